/*
 * Binds the fragment's srlOrder and rvOrder fields to views in the inflated layout, failing if
 * either id is missing, and clears them again on unbind.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AfterSoldOrderFragment_ViewBinding implements Unbinder {
  private AfterSoldOrderFragment target;

  @UiThread
  public AfterSoldOrderFragment_ViewBinding(AfterSoldOrderFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message.
    target.srlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'srlOrder'", SwipeRefreshLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AfterSoldOrderFragment target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlOrder = null;
    target.rvOrder = null;
  }
}
