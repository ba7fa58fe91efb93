/*
 * Butter Knife binding for the fragment: the constructor finds the swipe layout and the order list
 * by id in the inflated view, and an absent or wrong-typed view throws. unbind nulls both fields
 * and its own target reference, so the views can be released. A second unbind throws
 * IllegalStateException.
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

public class BusAfterSoldOrderFragment_ViewBinding implements Unbinder {
  private BusAfterSoldOrderFragment target;

  @UiThread
  public BusAfterSoldOrderFragment_ViewBinding(BusAfterSoldOrderFragment target, View source) {
    this.target = target;

    target.srlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'srlOrder'", SwipeRefreshLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusAfterSoldOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlOrder = null;
    target.rvOrder = null;
  }
}
