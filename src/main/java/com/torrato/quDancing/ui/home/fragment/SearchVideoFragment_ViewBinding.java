/*
 * Binds the empty-result layout and the SwipeRefreshLayout of SearchVideoFragment to its
 * package-private fields, looking each one up by id in the inflated view; findRequiredViewAsType
 * fails if a view is missing or of another type.
 */
package com.torrato.quDancing.ui.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SearchVideoFragment_ViewBinding implements Unbinder {
  private SearchVideoFragment target;

  public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
    this.target = target;

    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchVideoFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchEmpty = null;
    target.swipeRefresh = null;
  }
}
