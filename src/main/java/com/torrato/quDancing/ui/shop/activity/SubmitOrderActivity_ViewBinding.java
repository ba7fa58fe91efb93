/*
 * Connects three views of SubmitOrderActivity's layout to its fields and sends debounced clicks on
 * the pay button to onViewClicked. unbind clears those fields and the click listener, while the
 * other view fields are filled by the activity itself when it builds the list header and footer.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  private SubmitOrderActivity target;

  private View goPayView;

  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onViewClicked'");
    target.tvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    goPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.rv_submit_order, "field 'rvSubmitOrder'", RecyclerView.class);
    target.tvTotalOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_order_price, "field 'tvTotalOrderPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoPay = null;
    target.rvSubmitOrder = null;
    target.tvTotalOrderPrice = null;

    goPayView.setOnClickListener(null);
    goPayView = null;
  }
}
