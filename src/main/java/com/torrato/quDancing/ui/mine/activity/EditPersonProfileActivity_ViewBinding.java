/*
 * Binds EditPersonProfileActivity's button, layouts and text fields to their views by id and
 * routes taps on btn_sure to onViewClicked. The button view is kept in btnSureView so that unbind
 * can remove its click listener as well as clear the fields. unbind may run only once per binding.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class EditPersonProfileActivity_ViewBinding implements Unbinder {
  private EditPersonProfileActivity target;

  /**
   * Held only so that unbind can detach the click listener set in the constructor.
   */
  private View btnSureView;

  @UiThread
  public EditPersonProfileActivity_ViewBinding(EditPersonProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonProfileActivity_ViewBinding(final EditPersonProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // The button is looked up once and used both as the field and as the click target, so the
    // error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup is required and throws, naming the field, if the id is missing or the
    // view has another class.
    target.llNick = Utils.findRequiredViewAsType(source, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    target.edProfileContent = Utils.findRequiredViewAsType(source, R.id.ed_profile_content, "field 'edProfileContent'", EditText.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.edNick = Utils.findRequiredViewAsType(source, R.id.ed_nick, "field 'edNick'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonProfileActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSure = null;
    target.llNick = null;
    target.edProfileContent = null;
    target.tvInputNum = null;
    target.rlEdit = null;
    target.edNick = null;

    // Removing the listener drops its reference to the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
