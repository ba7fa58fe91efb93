/*
 * Connects NewReleaseZiXunFragment's RecyclerView and SwipeRefreshLayout fields to the views with
 * those ids, and sets them back to null on unbind.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class NewReleaseZiXunFragment_ViewBinding implements Unbinder {
  private NewReleaseZiXunFragment target;

  @UiThread
  public NewReleaseZiXunFragment_ViewBinding(NewReleaseZiXunFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.ziXunList = Utils.findRequiredViewAsType(source, R.id.release_zi_xun_list, "field 'ziXunList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReleaseZiXunFragment target = this.target;
    // target is cleared before the fields are, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ziXunList = null;
    target.swipeLayout = null;
  }
}
