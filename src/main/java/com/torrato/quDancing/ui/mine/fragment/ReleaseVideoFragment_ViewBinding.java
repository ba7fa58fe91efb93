/*
 * Butter Knife binding for ReleaseVideoFragment. The constructor finds the required list and
 * refresh views in the inflated layout and stores them in the fragment's fields, and unbind sets
 * those fields back to null. The fragment binds in onCreateView and unbinds in onDestroyView.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ReleaseVideoFragment_ViewBinding implements Unbinder {
  private ReleaseVideoFragment target;

  @UiThread
  public ReleaseVideoFragment_ViewBinding(ReleaseVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.viewList = Utils.findRequiredViewAsType(source, R.id.release_view_list, "field 'viewList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReleaseVideoFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewList = null;
    target.swipeLayout = null;
  }
}
