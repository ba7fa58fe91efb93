/*
 * Finds the activity's views by id inside a source view and assigns them to its package-private
 * fields, and sends clicks on the select-all row and the delete button to onViewClicked. The
 * one-argument constructor uses the window's decor view as the source, so the content must be set
 * before binding. unbind nulls the fields and detaches the click listeners, and may run only once.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ZixunCollectActivity_ViewBinding implements Unbinder {
  private ZixunCollectActivity target;

  private View rlCheckedAllView;
  private View btnDeleteView;

  public ZixunCollectActivity_ViewBinding(ZixunCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZixunCollectActivity_ViewBinding(final ZixunCollectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type,
    // naming the field in the message.
    target.rvZixunCollect = Utils.findRequiredViewAsType(source, R.id.rv_zixun_collect, "field 'rvZixunCollect'", RecyclerView.class);
    target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onViewClicked'");
    target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
    rlCheckedAllView = view;
    // A DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZixunCollectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvZixunCollect = null;
    target.igAllCheck = null;
    target.rlCheckedAll = null;
    target.btnDelete = null;
    target.rlEdit = null;
    target.superSwipeView = null;

    // The clicked views were kept in fields so their listeners can be removed here.
    rlCheckedAllView.setOnClickListener(null);
    rlCheckedAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
