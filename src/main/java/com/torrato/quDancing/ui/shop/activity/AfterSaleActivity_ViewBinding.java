/*
 * Finds the RecyclerView with id rv_after_sales in the given view tree (the window's decor view by
 * default) and assigns it to AfterSaleActivity.rvAfterSales. The footer's return and exchange
 * views are looked up by hand in the activity instead. Unbind clears the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target, View source) {
    this.target = target;

    target.rvAfterSales = Utils.findRequiredViewAsType(source, R.id.rv_after_sales, "field 'rvAfterSales'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAfterSales = null;
  }
}
