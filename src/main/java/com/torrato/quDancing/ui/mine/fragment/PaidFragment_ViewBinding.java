/*
 * Connects PaidFragment's two view fields to views in its layout and later clears them.
 * ButterKnife.bind constructs it, and the fragment's onDestroyView calls unbind.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

public class PaidFragment_ViewBinding implements Unbinder {
  private PaidFragment target;

  public PaidFragment_ViewBinding(PaidFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so the
    // layout must contain both views.
    target.rvPaid = Utils.findRequiredViewAsType(source, R.id.rv_paid, "field 'rvPaid'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PaidFragment target = this.target;
    // A second unbind throws rather than returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPaid = null;
    target.smartRefreshLayout = null;
  }
}
