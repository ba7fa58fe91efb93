/*
 * Binds AuthFailedActivity's image and text views and makes the text a click target that calls
 * onViewClicked. Unbinding clears both fields and the listener and may run only once.
 */
package com.torrato.quDancing.ui.mine.activity.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AuthFailedActivity_ViewBinding implements Unbinder {
  private AuthFailedActivity target;
  /**
   * Kept apart from the activity field so unbind can still remove the listener after it clears
   * tvAuthFailed.
   */
  private View tvAuthFailedView;

  public AuthFailedActivity_ViewBinding(AuthFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthFailedActivity_ViewBinding(final AuthFailedActivity target, View source) {
    this.target = target;

    View view;
    target.igAuthFailed = Utils.findRequiredViewAsType(source, R.id.ig_auth_failed, "field 'igAuthFailed'", ImageView.class);
    // Throws if tv_auth_failed is missing, and castView then throws if that view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_auth_failed, "field 'tvAuthFailed' and method 'onViewClicked'");
    target.tvAuthFailed = Utils.castView(view, R.id.tv_auth_failed, "field 'tvAuthFailed'", TextView.class);
    tvAuthFailedView = view;
    tvAuthFailedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthFailedActivity target = this.target;
    // A second call throws, as target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igAuthFailed = null;
    target.tvAuthFailed = null;

    tvAuthFailedView.setOnClickListener(null);
    tvAuthFailedView = null;
  }
}
