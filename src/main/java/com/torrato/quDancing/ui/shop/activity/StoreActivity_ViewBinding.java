/*
 * Binds StoreActivity's product list and refresh layout to views in the activity layout, and
 * unbind clears them again; the header views are looked up by the activity itself.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws.
   */
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Each lookup is required and raises an error naming the field if the id is missing from the
    // layout.
    target.rvStore = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rvStore'", RecyclerView.class);
    target.srlStore = Utils.findRequiredViewAsType(source, R.id.srl_store, "field 'srlStore'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStore = null;
    target.srlStore = null;
  }
}
