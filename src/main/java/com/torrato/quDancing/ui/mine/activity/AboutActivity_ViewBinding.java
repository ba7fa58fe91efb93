/*
 * Connects AboutActivity to its layout: the constructor finds each bound view by id and stores it
 * in the activity's fields. It also attaches debounced click listeners that call the activity's
 * two link handlers, and unbind reverses all of this. The two clickable views are kept here so
 * unbind can still detach their listeners after the activity's fields are cleared.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvAppInstrView;
  private View tvUserProtocolView;

  public AboutActivity_ViewBinding(AboutActivity activity) {
    // With only the activity given, the window's decor view is searched, so the content view must
    // already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;
    target.version_code = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'version_code'", TextView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    // The same view is both a field and a click target, so it is found once and then cast; a
    // missing id makes the lookup throw with the quoted description.
    View view = Utils.findRequiredView(source, R.id.tv_app_instr, "field 'tvAppInstr' and method 'onTvAppInstrClicked'");
    target.tvAppInstr = Utils.castView(view, R.id.tv_app_instr, "field 'tvAppInstr'", TextView.class);
    this.tvAppInstrView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onTvAppInstrClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onTvUserProtocolClicked'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    this.tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onTvUserProtocolClicked();
      }
    });
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
  }

  /**
   * Works once per binding; a second call finds target null and throws.
   */
  public void unbind() {
    AboutActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.version_code = null;
      target.appLogo = null;
      target.appName = null;
      target.tvAppInstr = null;
      target.tvUserProtocol = null;
      target.companyName = null;
      // Removing the listeners stops these views from holding the anonymous listeners, which
      // reference the activity.
      this.tvAppInstrView.setOnClickListener(null);
      this.tvAppInstrView = null;
      this.tvUserProtocolView.setOnClickListener(null);
      this.tvUserProtocolView = null;
    }
  }
}
