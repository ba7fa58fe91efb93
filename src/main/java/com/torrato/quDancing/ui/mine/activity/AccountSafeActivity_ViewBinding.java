/*
 * Hooks the two menu entries of AccountSafeActivity to its single onViewClicked method. No views
 * are stored in the activity; only the two click views are kept here, so unbind can remove their
 * listeners.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View accountBindView;
  private View editPasswordView;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;
    
    // Both listeners pass the clicked view on, so onViewClicked tells the entries apart by id; a
    // missing id throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.account_bind, "method 'onViewClicked'");
    accountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_password, "method 'onViewClicked'");
    editPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  public void unbind() {
    // Only listeners are cleared, since no activity fields were bound; a second unbind throws.
    if(this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      this.accountBindView.setOnClickListener(null);
      this.accountBindView = null;
      this.editPasswordView.setOnClickListener(null);
      this.editPasswordView = null;
    }
  }
}
