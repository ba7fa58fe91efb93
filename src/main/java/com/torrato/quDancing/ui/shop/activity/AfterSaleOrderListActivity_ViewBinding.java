/*
 * Finds the TabLayout (tb_order) and the ViewPager (vp_order) in the given view tree and assigns
 * them to AfterSaleOrderListActivity's fields. This must happen before the activity's initTab uses
 * them. Unbind clears both fields and throws IllegalStateException if it is called twice.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AfterSaleOrderListActivity_ViewBinding implements Unbinder {
  private AfterSaleOrderListActivity target;

  @UiThread
  public AfterSaleOrderListActivity_ViewBinding(AfterSaleOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleOrderListActivity_ViewBinding(AfterSaleOrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tb_order, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
  }
}
