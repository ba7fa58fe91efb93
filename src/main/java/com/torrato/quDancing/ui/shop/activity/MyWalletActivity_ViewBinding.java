/*
 * Finds the wallet's RecyclerView inside a root view, stores it in the activity's field and clears
 * that field on unbind.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Throws if no view with that id exists or if it is not a RecyclerView, so a layout mismatch
    // fails at bind time.
    target.rvAccountDetails = Utils.findRequiredViewAsType(source, R.id.rv_account_details, "field 'rvAccountDetails'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccountDetails = null;
  }
}
