/*
 * Fills the fragment's viewList and swipeLayout from the inflated layout by id, and unbind sets
 * both back to null.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class NewReleaseVideoFragment_ViewBinding implements Unbinder {
  private NewReleaseVideoFragment target;

  public NewReleaseVideoFragment_ViewBinding(NewReleaseVideoFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.viewList = Utils.findRequiredViewAsType(source, R.id.release_view_list, "field 'viewList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewReleaseVideoFragment target = this.target;
    // Calling unbind a second time throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewList = null;
    target.swipeLayout = null;
  }
}
