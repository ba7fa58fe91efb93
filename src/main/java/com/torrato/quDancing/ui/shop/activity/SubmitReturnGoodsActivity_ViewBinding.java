/*
 * Wires the goods RecyclerView of SubmitReturnGoodsActivity to the rv_exchange_goods view in its
 * layout and clears that reference on unbind; the other form views are found in code instead.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SubmitReturnGoodsActivity_ViewBinding implements Unbinder {
  private SubmitReturnGoodsActivity target;

  public SubmitReturnGoodsActivity_ViewBinding(SubmitReturnGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitReturnGoodsActivity_ViewBinding(SubmitReturnGoodsActivity target, View source) {
    this.target = target;

    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_exchange_goods, "field 'rvGoodsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubmitReturnGoodsActivity target = this.target;
    // A second unbind call throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsList = null;
  }
}
