/*
 * Binds the order-detail list and its three action buttons to the activity's fields with
 * ButterKnife, and routes every button click to the activity's single onViewClicked handler. The
 * constructor finds each view by id, stores it on the target and keeps its own reference to each
 * button. unbind must then be called exactly once to clear the fields and detach the listeners.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BusAfterOrderDetialActivity_ViewBinding implements Unbinder {
  private BusAfterOrderDetialActivity target;

  /**
   * Kept only so unbind can remove the third button's listener; the next two fields do the same
   * for the second and first buttons.
   */
  private View view2131298065;

  private View view2131298001;

  private View view2131297852;

  public BusAfterOrderDetialActivity_ViewBinding(BusAfterOrderDetialActivity target) {
    // Searching from the window's decor view covers the whole activity layout, so the content must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BusAfterOrderDetialActivity_ViewBinding(final BusAfterOrderDetialActivity target, View source) {
    this.target = target;

    View view;
    target.rvOrderDetial = Utils.findRequiredViewAsType(source, R.id.rv_order_detial, "field 'rvOrderDetial'", RecyclerView.class);
    // Binding fails with this description if the id is missing from the source view, so a layout
    // without any bound button stops here.
    view = Utils.findRequiredView(source, R.id.tv_third_btn, "field 'tvThirdBtn' and method 'onViewClicked'");
    target.tvThirdBtn = Utils.castView(view, R.id.tv_third_btn, "field 'tvThirdBtn'", TextView.class);
    view2131298065 = view;
    // All three buttons call the same onViewClicked with the clicked view, so the handler has to
    // tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_btn, "field 'tvSecondBtn' and method 'onViewClicked'");
    target.tvSecondBtn = Utils.castView(view, R.id.tv_second_btn, "field 'tvSecondBtn'", TextView.class);
    view2131298001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_btn, "field 'tvFirstBtn' and method 'onViewClicked'");
    target.tvFirstBtn = Utils.castView(view, R.id.tv_first_btn, "field 'tvFirstBtn'", TextView.class);
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BusAfterOrderDetialActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderDetial = null;
    target.tvThirdBtn = null;
    target.tvSecondBtn = null;
    target.tvFirstBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131298001.setOnClickListener(null);
    view2131298001 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
  }
}
