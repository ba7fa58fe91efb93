/*
 * Binds the empty-result layout and the SwipeRefreshLayout of SearchZixunFragment to its
 * package-private fields by id; a view that is missing or of the wrong type makes
 * findRequiredViewAsType fail.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SearchZixunFragment_ViewBinding implements Unbinder {
  private SearchZixunFragment target;

  public SearchZixunFragment_ViewBinding(SearchZixunFragment target, View source) {
    this.target = target;

    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchZixunFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchEmpty = null;
    target.swipeRefresh = null;
  }
}
