/*
 * Binds MessageComFragment's view fields and click handlers from a source view and undoes that
 * binding on unbind. The constructor looks up each required view by id, casts it to the field's
 * type and attaches debouncing click listeners that call onRlCheckedAllClicked and
 * onBtnDeleteClicked. unbind sets those fields to null, detaches the listeners and may run only
 * once.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Keeps the target and the two clickable views so unbind can detach their listeners.
 */
public class MessageComFragment_ViewBinding implements Unbinder {
  private MessageComFragment target;

  private View rlCheckedAllView;
  private View btnDeleteView;

  @UiThread
  public MessageComFragment_ViewBinding(final MessageComFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the layout, and the description
    // string names the field in that error.
    target. igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onRlCheckedAllClicked'");
    target. rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
    rlCheckedAllView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCheckedAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
    target. btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDeleteClicked();
      }
    });
    target. rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target. messageCommentList = Utils.findRequiredViewAsType(source, R.id.message_comment_list, "field 'messageCommentList'", RecyclerView.class);
    target. superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageComFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target. igAllCheck = null;
    target. rlCheckedAll = null;
    target. btnDelete = null;
    target. rlEdit = null;
    target. messageCommentList = null;
    target. superSwipeView = null;

    // Removing the listeners drops the references to target that the anonymous listener classes
    // hold.
    rlCheckedAllView.setOnClickListener(null);
    rlCheckedAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
