/*
 * Connects ApplyAuthActivity's fields to views in its layout and routes clicks to its handler
 * methods. The constructor looks up each id under the source view and stores the cast results in
 * the activity's fields. It also keeps the four clickable views in its own fields so unbind can
 * detach their listeners. unbind clears the activity fields and the listeners; a second call
 * throws.
 */
package com.torrato.quDancing.ui.mine.activity.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ApplyAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ApplyAuthActivity target;
  private View photoButtonView;
  private View infoButtonView;
  private View pblishZixunButtonView;
  private View submitButtonView;

  public ApplyAuthActivity_ViewBinding(ApplyAuthActivity target) {
    // For an activity the lookup root is the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyAuthActivity_ViewBinding(final ApplyAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_photo is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onBtnPhotoClicked'");
    // castView throws if the found view is not a Button.
    target.btnPhoto = Utils.castView(view, R.id.btn_photo, "field 'btnPhoto'", Button.class);
    photoButtonView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnPhotoClicked();
      }
    });
    target.rlProfilePhoto = Utils.findRequiredViewAsType(source, R.id.rl_profile_photo, "field 'rlProfilePhoto'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'onBtnInfoClicked'");
    target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", Button.class);
    infoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnInfoClicked();
      }
    });
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pblish_zixun, "field 'btnPblishZixun' and method 'onBtnPblishZixunClicked'");
    target.btnPblishZixun = Utils.castView(view, R.id.btn_pblish_zixun, "field 'btnPblishZixun'", Button.class);
    pblishZixunButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnPblishZixunClicked();
      }
    });
    target.rlPblishZixun = Utils.findRequiredViewAsType(source, R.id.rl_pblish_zixun, "field 'rlPblishZixun'", RelativeLayout.class);
    target.igMore = Utils.findRequiredViewAsType(source, R.id.ig_more, "field 'igMore'", ImageView.class);
    target.edAuthName = Utils.findRequiredViewAsType(source, R.id.ed_auth_name, "field 'edAuthName'", EditText.class);
    target.rlAuthName = Utils.findRequiredViewAsType(source, R.id.rl_auth_name, "field 'rlAuthName'", RelativeLayout.class);
    // The submit button is needed only for its listener, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "method 'onViewClicked'");
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyAuthActivity target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhoto = null;
    target.rlProfilePhoto = null;
    target.btnInfo = null;
    target.rlInfo = null;
    target.btnPblishZixun = null;
    target.rlPblishZixun = null;
    target.igMore = null;
    target.edAuthName = null;
    target.rlAuthName = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so a view kept
    // elsewhere cannot keep the activity alive.
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;
    pblishZixunButtonView.setOnClickListener(null);
    pblishZixunButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
