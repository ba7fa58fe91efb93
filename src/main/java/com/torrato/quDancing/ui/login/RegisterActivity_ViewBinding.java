/*
 * Connects RegisterActivity's fields to views in its layout and sends clicks back to the activity.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it.
 * For each clickable view it also keeps the view in a private field and installs a
 * DebouncingOnClickListener that calls onViewClicked(View); the area-code label calls the
 * no-argument onViewClicked() instead. unbind undoes this exactly once: it nulls the activity's
 * fields, then removes each listener and drops the views it kept.
 */
package com.torrato.quDancing.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private RegisterActivity target;

  /**
   * Each of these view fields keeps a clickable view so unbind can still remove its listener after
   * the activity's own field has been nulled.
   */
  private View view2131297899;

  private View view2131296409;

  private View view2131297900;

  private View view2131296412;

  private View view2131296410;

  private View view2131296888;

  private View view2131297972;

  private View view2131297756;

  /**
   * Binds against the activity window's decor view, so the content view must be in place before
   * this runs or the required lookups below throw.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source; the quoted
   * strings name the field and method for that error message.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edLoginPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_phone, "field 'edLoginPhone'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131297899 = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to onViewClicked,
    // so a quick double tap on a send button doesn't start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.edRealCode = Utils.findRequiredViewAsType(source, R.id.ed_real_code, "field 'edRealCode'", EditText.class);
    target.tvHintCode = Utils.findRequiredViewAsType(source, R.id.tv_hint_code, "field 'tvHintCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onViewClicked'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    view2131297900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_count_time, "field 'btnCountTime' and method 'onViewClicked'");
    target.btnCountTime = Utils.castView(view, R.id.btn_count_time, "field 'btnCountTime'", Button.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.tvHintPass = Utils.findRequiredViewAsType(source, R.id.tv_hint_pass, "field 'tvHintPass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete_login, "field 'btnCompleteLogin' and method 'onViewClicked'");
    target.btnCompleteLogin = Utils.castView(view, R.id.btn_complete_login, "field 'btnCompleteLogin'", Button.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlInputPassword = Utils.findRequiredViewAsType(source, R.id.rl_input_password, "field 'rlInputPassword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ig_protocol, "field 'igProtocol' and method 'onViewClicked'");
    target.igProtocol = Utils.castView(view, R.id.ig_protocol, "field 'igProtocol'", ImageView.class);
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view2131297972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    view2131297756 = view;
    // The area-code label is the only binding that calls the no-argument overload, which opens the
    // region picker instead of going through the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.llProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer holds any views after unbinding.
    target.edLoginPhone = null;
    target.tvHint = null;
    target.tvLogin = null;
    target.btnComplete = null;
    target.rlPhone = null;
    target.edRealCode = null;
    target.tvHintCode = null;
    target.tvLoginCode = null;
    target.btnCountTime = null;
    target.rlCode = null;
    target.edPassword = null;
    target.tvHintPass = null;
    target.btnCompleteLogin = null;
    target.rlInputPassword = null;
    target.igProtocol = null;
    target.tvProtocol = null;
    target.tvAreaCode = null;
    target.llProtocol = null;

    // Listeners are removed through the saved references because the activity's fields are already
    // null at this point.
    view2131297899.setOnClickListener(null);
    view2131297899 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131297900.setOnClickListener(null);
    view2131297900 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131297972.setOnClickListener(null);
    view2131297972 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
  }
}
