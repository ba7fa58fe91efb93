/*
 * Connects OrderDetialActivity to its layout: looks up the list and the three bottom buttons under
 * a root view, stores them in the activity's fields, and sends every button tap to onViewClicked.
 * unbind undoes all of this.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class OrderDetialActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second call.
   */
  private OrderDetialActivity target;

  /**
   * Each of these three fields keeps one button view so unbind can detach its click listener.
   */
  private View view2131298065;

  private View view2131298001;

  private View view2131297852;

  public OrderDetialActivity_ViewBinding(OrderDetialActivity target) {
    // Without an explicit root view, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetialActivity_ViewBinding(final OrderDetialActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout makes the lookup throw instead of leaving
    // the field null.
    target.rvOrderDetial = Utils.findRequiredViewAsType(source, R.id.rv_order_detial, "field 'rvOrderDetial'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_third_btn, "field 'tvThirdBtn' and method 'onViewClicked'");
    target.tvThirdBtn = Utils.castView(view, R.id.tv_third_btn, "field 'tvThirdBtn'", TextView.class);
    view2131298065 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_btn, "field 'tvSecondBtn' and method 'onViewClicked'");
    target.tvSecondBtn = Utils.castView(view, R.id.tv_second_btn, "field 'tvSecondBtn'", TextView.class);
    view2131298001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_btn, "field 'tvFirstBtn' and method 'onViewClicked'");
    target.tvFirstBtn = Utils.castView(view, R.id.tv_first_btn, "field 'tvFirstBtn'", TextView.class);
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetialActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderDetial = null;
    target.tvThirdBtn = null;
    target.tvSecondBtn = null;
    target.tvFirstBtn = null;

    // Listeners are detached so the button views stop calling into the activity.
    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
  }
}
