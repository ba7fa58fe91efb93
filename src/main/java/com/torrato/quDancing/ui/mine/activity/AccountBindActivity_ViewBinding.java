/*
 * Wires AccountBindActivity to its layout: the three platform rows and the phone row are each
 * found by id and stored in the activity's fields. Each also gets a debounced listener that calls
 * the matching click handler. The row views are held here as well, so unbind can later detach the
 * listeners and drop the references.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  private View tvBindQqView;
  private View tvBindWxView;
  private View tvBindSinaView;
  private View tvBindPhoneView;

  public AccountBindActivity_ViewBinding(AccountBindActivity activity) {
    // Searches the window's decor view, so the layout must be set before this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;
    
    // Each row is both a field and a click target, so it is looked up once, cast to TextView and
    // reused for the listener; a missing id or wrong type throws with the quoted description.
    View view = Utils.findRequiredView(source, R.id.tv_bind_qq, "field 'tvBindQq' and method 'onTvBindQqClicked'");
    target.tvBindQq = Utils.castView(view, R.id.tv_bind_qq, "field 'tvBindQq'", TextView.class);
    tvBindQqView = view;
    // Debouncing keeps a quick double tap from starting two authorization or bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onTvBindQqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_wx, "field 'tvBindWx' and method 'onTvBindWxClicked'");
    target.tvBindWx = Utils.castView(view, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    tvBindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onTvBindWxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_sina, "field 'tvBindSina' and method 'onTvBindSinaClicked'");
    target.tvBindSina = Utils.castView(view, R.id.tv_bind_sina, "field 'tvBindSina'", TextView.class);
    tvBindSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onTvBindSinaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone' and method 'onTvBindPhoneClicked'");
    target.tvBindPhone = Utils.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    tvBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onTvBindPhoneClicked();
      }
    });
  }

  /**
   * A binding can be cleared once; a second call throws because target is already null.
   */
  public void unbind() {
    AccountBindActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tvBindQq = null;
      target.tvBindWx = null;
      target.tvBindSina = null;
      target.tvBindPhone = null;
      // Listeners are detached through the views held here, after the activity's fields are
      // nulled, so the views stop referencing the activity.
      this.tvBindQqView.setOnClickListener(null);
      this.tvBindQqView = null;
      this.tvBindWxView.setOnClickListener(null);
      this.tvBindWxView = null;
      this.tvBindSinaView.setOnClickListener(null);
      this.tvBindSinaView = null;
      this.tvBindPhoneView.setOnClickListener(null);
      this.tvBindPhoneView = null;
    }
  }
}
