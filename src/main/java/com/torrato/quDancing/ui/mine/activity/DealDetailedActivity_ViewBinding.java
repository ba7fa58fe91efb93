/*
 * Connects DealDetailedActivity's refresh layout and list fields to the views with ids
 * swipe_refresh and deal_list, and nulls them again on unbind.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class DealDetailedActivity_ViewBinding implements Unbinder {
  private DealDetailedActivity target;

  @UiThread
  public DealDetailedActivity_ViewBinding(DealDetailedActivity target) {
    // With no root view given, the ids are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealDetailedActivity_ViewBinding(DealDetailedActivity target, View source) {
    this.target = target;

    // Throws with the field's name in the message if the id is missing or the view is of another
    // type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.dealListRecycleView = Utils.findRequiredViewAsType(source, R.id.deal_list, "field 'dealListRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealDetailedActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.dealListRecycleView = null;
  }
}
