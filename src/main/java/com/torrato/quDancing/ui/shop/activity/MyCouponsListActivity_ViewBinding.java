/*
 * Looks up the coupon screen's tab strip and pager inside a root view and stores them in the
 * activity's fields, then clears those fields on unbind.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MyCouponsListActivity_ViewBinding implements Unbinder {
  private MyCouponsListActivity target;

  public MyCouponsListActivity_ViewBinding(MyCouponsListActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponsListActivity_ViewBinding(MyCouponsListActivity target, View source) {
    this.target = target;

    target.tbCoupons = Utils.findRequiredViewAsType(source, R.id.tb_coupons, "field 'tbCoupons'", TabLayout.class);
    target.vpCoupons = Utils.findRequiredViewAsType(source, R.id.vp_coupons, "field 'vpCoupons'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCouponsListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCoupons = null;
    target.vpCoupons = null;
  }
}
