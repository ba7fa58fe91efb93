/*
 * Connects DynamicsFragment's two view fields to views in its inflated layout and clears them on
 * unbind; the fragment keeps this object as its Unbinder.
 */
package com.torrato.quDancing.ui.circle.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class DynamicsFragment_ViewBinding implements Unbinder {
  private DynamicsFragment target;

  public DynamicsFragment_ViewBinding(DynamicsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails at bind time.
    target.rvDynamics = Utils.findRequiredViewAsType(source, R.id.rv_dynamics, "field 'rvDynamics'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicsFragment target = this.target;
    // A second unbind throws, so unbind may run only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamics = null;
    target.swipeRefreshLayout = null;
  }
}
