/*
 * Connects NoPayFragment's five view fields to their ids and sends clicks on btn_pay and
 * rl_checked_all to onViewClicked. Each required lookup throws if the id is missing or the view
 * has another type. The click listeners are DebouncingOnClickListener instances, which drop a
 * click that follows too soon after another one. unbind nulls the fields, removes both listeners
 * and can run only once.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

public class NoPayFragment_ViewBinding implements Unbinder {
  private NoPayFragment target;

  /**
   * The two clickable views are kept so that unbind can take their listeners off again.
   */
  private View view2131296422;

  private View view2131297382;

  @UiThread
  public NoPayFragment_ViewBinding(final NoPayFragment target, View source) {
    this.target = target;

    View view;
    target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rvPay'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Both ids go to the same method, and onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_checked_all, "method 'onViewClicked'");
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPayFragment target = this.target;
    // target is cleared before anything else, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igAllCheck = null;
    target.tvPrice = null;
    target.btnDelete = null;
    target.rvPay = null;
    target.smartRefreshLayout = null;

    // With the listeners removed, a late click can no longer reach onViewClicked on a fragment
    // whose view fields are null.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
  }
}
