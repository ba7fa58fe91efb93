/*
 * Binds AfterOrderDetialActivity's order RecyclerView and three TextView buttons from a view tree.
 * Clicks on all three buttons go to the activity's single onViewClicked method through debouncing
 * listeners. The three button views are also kept here so unbind can detach their listeners after
 * the activity's fields have been cleared. A binding may be unbound once only.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AfterOrderDetialActivity_ViewBinding implements Unbinder {
  private AfterOrderDetialActivity target;

  /**
   * One field per clickable view (third, second, first button). Unbind needs them to remove the
   * listeners because the target reference is nulled first.
   */
  private View view2131298065;
  private View view2131298001;
  private View view2131297852;

  @UiThread
  public AfterOrderDetialActivity_ViewBinding(AfterOrderDetialActivity target) {
    // Uses the window's decor view as the lookup root, so this only works once the activity's
    // content view has been set. Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterOrderDetialActivity_ViewBinding(final AfterOrderDetialActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of another type throws, with the quoted field name
    // in the message.
    target.rvOrderDetial = Utils.findRequiredViewAsType(source, R.id.rv_order_detial, "field 'rvOrderDetial'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_third_btn, "field 'tvThirdBtn' and method 'onViewClicked'");
    target.tvThirdBtn = Utils.castView(view, R.id.tv_third_btn, "field 'tvThirdBtn'", TextView.class);
    view2131298065 = view;
    // Debounced, so a rapid repeat tap is dropped. Because all three buttons share onViewClicked,
    // the activity has to tell them apart by the clicked view's id.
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
  @CallSuper
  public void unbind() {
    AfterOrderDetialActivity target = this.target;
    // Guards against a second unbind. The target is cleared before the fields so a repeated call
    // fails fast instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderDetial = null;
    target.tvThirdBtn = null;
    target.tvSecondBtn = null;
    target.tvFirstBtn = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity.
    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
  }
}
