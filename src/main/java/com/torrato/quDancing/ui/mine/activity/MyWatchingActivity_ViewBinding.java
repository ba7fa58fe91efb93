/*
 * Looks up the two views MyWatchingActivity uses by id, assigns them to its fields and clears them
 * again in unbind. findRequiredViewAsType fails if a view is absent or of the wrong type.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MyWatchingActivity_ViewBinding implements Unbinder {
  private MyWatchingActivity target;

  public MyWatchingActivity_ViewBinding(MyWatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWatchingActivity_ViewBinding(MyWatchingActivity target, View source) {
    this.target = target;

    target.rvWatch = Utils.findRequiredViewAsType(source, R.id.rv_watch, "field 'rvWatch'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyWatchingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWatch = null;
    target.swipeRefreshLayout = null;
  }
}
