/*
 * Connects VideoCollectFragment to its layout: the constructor finds each required view by id,
 * casts it and stores it in the fragment's fields, and attaches debounced click listeners that
 * call onRlCheckedAllClicked and onBtnDeleteClicked. unbind reverses this by clearing the fields
 * and listeners.
 */
package com.torrato.quDancing.ui.mine.fragment;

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

public class VideoCollectFragment_ViewBinding implements Unbinder {
  private VideoCollectFragment target;

  /**
   * Views holding click listeners, kept so unbind can detach them.
   */
  private View rlCheckedAllClickView;
  private View btnDeleteClickView;

  public VideoCollectFragment_ViewBinding(final VideoCollectFragment target, View source) {
    this.target = target;

    target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onRlCheckedAllClicked'");
    target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
    rlCheckedAllClickView = view;
    // DebouncingOnClickListener ignores a second click that comes before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCheckedAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeleteClicked();
      }
    });
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.rvVideoCollct = Utils.findRequiredViewAsType(source, R.id.rv_video_collct, "field 'rvVideoCollct'", RecyclerView.class);
    target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoCollectFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igAllCheck = null;
    target.rlCheckedAll = null;
    target.btnDelete = null;
    target.rlEdit = null;
    target.rvVideoCollct = null;
    target.superSwipeView = null;

    // Listeners are detached so the views no longer call back into the fragment.
    rlCheckedAllClickView.setOnClickListener(null);
    rlCheckedAllClickView = null;
    btnDeleteClickView.setOnClickListener(null);
    btnDeleteClickView = null;
  }
}
