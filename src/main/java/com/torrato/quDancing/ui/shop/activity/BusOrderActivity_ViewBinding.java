/*
 * Connects the two menu rows of BusOrderActivity to its fields and makes a click on either row
 * call the activity's onViewClicked; unbind undoes both. Each row's view is also kept here so its
 * listener can be detached later, and the binding can be unbound only once.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BusOrderActivity_ViewBinding implements Unbinder {
  private BusOrderActivity target;

  private View view2131296440;

  private View view2131296333;

  /**
   * Lookups start from the window's decor view, so the activity's content view must be in place
   * before this constructor is called.
   */
  public BusOrderActivity_ViewBinding(BusOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusOrderActivity_ViewBinding(final BusOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bus_order, "field 'bus_order' and method 'onViewClicked'");
    target.bus_order = Utils.castView(view, R.id.bus_order, "field 'bus_order'", RelativeLayout.class);
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both rows pass the clicked view itself, so onViewClicked chooses the screen to open by its
    // id.
    view = Utils.findRequiredView(source, R.id.after_order, "field 'after_order' and method 'onViewClicked'");
    target.after_order = Utils.castView(view, R.id.after_order, "field 'after_order'", RelativeLayout.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BusOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.bus_order = null;
    target.after_order = null;

    // Detaching the listeners drops their hidden reference to the activity.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}
