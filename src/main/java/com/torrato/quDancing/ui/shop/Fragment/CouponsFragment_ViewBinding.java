/*
 * Binds the coupon fragment's swipe-refresh layout and recycler view from an inflated view by
 * resource id, throwing if either view is missing or has the wrong type. unbind clears both fields
 * again.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  @UiThread
  public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
    this.target = target;

    target.srlCoupons = Utils.findRequiredViewAsType(source, R.id.srl_coupons, "field 'srlCoupons'", SwipeRefreshLayout.class);
    target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsFragment target = this.target;
    // unbind works only once per binding: target is set to null before the fields are cleared, so
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlCoupons = null;
    target.rvCoupons = null;
  }
}
