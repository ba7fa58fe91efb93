/*
 * Binds AuthSuccessActivity's image and text views and makes the text a click target that calls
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

public class AuthSuccessActivity_ViewBinding implements Unbinder {
  private AuthSuccessActivity target;
  /**
   * Kept apart from the activity field so unbind can still remove the listener after it clears
   * tvAuthSuccess.
   */
  private View tvAuthSuccessView;

  public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthSuccessActivity_ViewBinding(final AuthSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.igAuthSuccess = Utils.findRequiredViewAsType(source, R.id.ig_auth_success, "field 'igAuthSuccess'", ImageView.class);
    // Throws if tv_auth_success is missing, and castView then throws if that view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_auth_success, "field 'tvAuthSuccess' and method 'onViewClicked'");
    target.tvAuthSuccess = Utils.castView(view, R.id.tv_auth_success, "field 'tvAuthSuccess'", TextView.class);
    tvAuthSuccessView = view;
    tvAuthSuccessView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthSuccessActivity target = this.target;
    // A second call throws, as target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igAuthSuccess = null;
    target.tvAuthSuccess = null;

    tvAuthSuccessView.setOnClickListener(null);
    tvAuthSuccessView = null;
  }
}
