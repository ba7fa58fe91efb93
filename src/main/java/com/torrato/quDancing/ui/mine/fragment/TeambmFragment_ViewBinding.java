/*
 * Looks up the team fragment's RecyclerView and SmartRefreshLayout by id, and clears both on
 * unbind.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

public class TeambmFragment_ViewBinding implements Unbinder {
  private TeambmFragment target;

  @UiThread
  public TeambmFragment_ViewBinding(TeambmFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeambmFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target. Afterwards both view fields of
    // the fragment are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
