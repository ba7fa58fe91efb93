/*
 * Fills WatchDynamicsFragment's list and refresh-layout fields from the inflated view by id, and
 * sets both back to null on unbind.
 */
package com.torrato.quDancing.ui.circle.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class WatchDynamicsFragment_ViewBinding implements Unbinder {
  private WatchDynamicsFragment target;

  public WatchDynamicsFragment_ViewBinding(WatchDynamicsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type.
    target.rvDynamics = Utils.findRequiredViewAsType(source, R.id.rv_dynamics, "field 'rvDynamics'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchDynamicsFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamics = null;
    target.swipeRefreshLayout = null;
  }
}
