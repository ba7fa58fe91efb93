/*
 * Wires an activity's tab strip and pager fields to the views found under a root view, and later
 * clears them; unbind may run only once.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AfterBusActivity_ViewBinding implements Unbinder {
  private AfterBusActivity target;

  public AfterBusActivity_ViewBinding(AfterBusActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AfterBusActivity_ViewBinding(AfterBusActivity target, View source) {
    this.target = target;

    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tb_order, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AfterBusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
  }
}
