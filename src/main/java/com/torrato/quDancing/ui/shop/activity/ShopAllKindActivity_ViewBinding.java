/*
 * Finds the activity's two RecyclerViews by id under a root view, by default the window's decor
 * view, and stores them in its fields; unbind clears those fields and drops the stored activity.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShopAllKindActivity_ViewBinding implements Unbinder {
  private ShopAllKindActivity target;

  @UiThread
  public ShopAllKindActivity_ViewBinding(ShopAllKindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAllKindActivity_ViewBinding(ShopAllKindActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or is not a RecyclerView; the quoted field name goes into that
    // error.
    target.rvShopKindFirst = Utils.findRequiredViewAsType(source, R.id.rv_shop_kind_first, "field 'rvShopKindFirst'", RecyclerView.class);
    target.rvShopSecond = Utils.findRequiredViewAsType(source, R.id.rv_shop_second, "field 'rvShopSecond'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopAllKindActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShopKindFirst = null;
    target.rvShopSecond = null;
  }
}
