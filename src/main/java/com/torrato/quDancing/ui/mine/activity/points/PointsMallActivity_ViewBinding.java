/*
 * Binds PointsMallActivity's grid and refresh layout from the window's decor view for ButterKnife;
 * unbind clears both fields and throws if called twice.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PointsMallActivity_ViewBinding implements Unbinder {
  private PointsMallActivity target;

  @UiThread
  public PointsMallActivity_ViewBinding(PointsMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointsMallActivity_ViewBinding(PointsMallActivity target, View source) {
    this.target = target;

    // Either lookup throws an exception naming the field when its id is missing from the layout.
    target.rvMall = Utils.findRequiredViewAsType(source, R.id.rv_mall, "field 'rvMall'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call fails the check above.
    this.target = null;

    target.rvMall = null;
    target.swipeRefreshLayout = null;
  }
}
