/*
 * Binds EnrollActivity's back image, list, refresh layout, title text, header, search box, search
 * icon and root layout by id. It also hooks taps on bm_back to onIgBackClicked. unbind nulls every
 * bound field, removes the back listener, and may run only once per binding.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class EnrollActivity_ViewBinding implements Unbinder {
  private EnrollActivity target;

  /**
   * Kept so that unbind can detach the listener set on the back image.
   */
  private View igBackView;

  @UiThread
  public EnrollActivity_ViewBinding(EnrollActivity target) {
    // Without an explicit root, the ids are resolved in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnrollActivity_ViewBinding(final EnrollActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same instance serves both as the igBack field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.bm_back, "field 'igBack' and method 'onIgBackClicked'");
    target.igBack = Utils.castView(view, R.id.bm_back, "field 'igBack'", ImageView.class);
    igBackView = view;
    // The debouncing listener runs onIgBackClicked once for a quick double tap, ignoring a repeat
    // that arrives before the first click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.enroll, "field 'recyclerView'", RecyclerView.class);
    // Every lookup is required, so a missing id or a view of the wrong class throws with the
    // field's name in the message.
    target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
    target.bmSaishi = Utils.findRequiredViewAsType(source, R.id.bm_saishi, "field 'bmSaishi'", TextView.class);
    target.enrollRela = Utils.findRequiredViewAsType(source, R.id.enroll_rela, "field 'enrollRela'", RelativeLayout.class);
    target.batchSearch = Utils.findRequiredViewAsType(source, R.id.batch_search, "field 'batchSearch'", EditText.class);
    target.batchGroupSearch = Utils.findRequiredViewAsType(source, R.id.batch_group_search, "field 'batchGroupSearch'", ImageView.class);
    target.batchRoot = Utils.findRequiredViewAsType(source, R.id.batch_root, "field 'batchRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnrollActivity target = this.target;
    // Guards against a second unbind; the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igBack = null;
    target.recyclerView = null;
    target.superSwipeView = null;
    target.bmSaishi = null;
    target.enrollRela = null;
    target.batchSearch = null;
    target.batchGroupSearch = null;
    target.batchRoot = null;

    // Detaching the listener drops its reference to the activity, so the listener no longer holds
    // it.
    igBackView.setOnClickListener(null);
    igBackView = null;
  }
}
