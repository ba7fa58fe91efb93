/*
 * Looks up the fragment's list and swipe layout in the inflated view, and clears them again on
 * unbind.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ReleaseZiXunFragment_ViewBinding implements Unbinder {
  private ReleaseZiXunFragment target;

  @UiThread
  public ReleaseZiXunFragment_ViewBinding(ReleaseZiXunFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.ziXunList = Utils.findRequiredViewAsType(source, R.id.release_zi_xun_list, "field 'ziXunList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReleaseZiXunFragment target = this.target;
    // A second unbind throws, because the first call nulled target. After unbind both view fields
    // of the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ziXunList = null;
    target.swipeLayout = null;
  }
}
