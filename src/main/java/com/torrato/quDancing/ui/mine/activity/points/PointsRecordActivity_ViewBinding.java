/*
 * Connects PointsRecordActivity to its layout: the constructor finds the RecyclerView and the
 * SwipeRefreshLayout by id and stores them in the activity's fields, and unbind nulls both.
 * Lookups throw if an id is missing, and unbind may run only once.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PointsRecordActivity_ViewBinding implements Unbinder {
  private PointsRecordActivity target;

  public PointsRecordActivity_ViewBinding(PointsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointsRecordActivity_ViewBinding(PointsRecordActivity target, View source) {
    this.target = target;

    target.rvPointRecord = Utils.findRequiredViewAsType(source, R.id.rv_point_record, "field 'rvPointRecord'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PointsRecordActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPointRecord = null;
    target.swipeRefreshLayout = null;
  }
}
