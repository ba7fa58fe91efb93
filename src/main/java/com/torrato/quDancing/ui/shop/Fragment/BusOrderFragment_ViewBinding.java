/*
 * Looks up the swipe-refresh layout and recycler view by id in the given root view and assigns
 * them to BusOrderFragment's fields; unbind clears those fields and throws IllegalStateException
 * if it is called a second time.
 */
package com.torrato.quDancing.ui.shop.Fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BusOrderFragment_ViewBinding implements Unbinder {
  private BusOrderFragment target;

  @UiThread
  public BusOrderFragment_ViewBinding(BusOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the view is
    // missing or of another type.
    target.srlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'srlOrder'", SwipeRefreshLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlOrder = null;
    target.rvOrder = null;
  }
}
