/*
 * Connects SubmitSuccessActivity to its layout: the constructor finds six views by id, stores them
 * in the activity's fields and wires two debounced click listeners. The back icon calls
 * onIgBackClicked and the main button calls onBtnBackMainClicked. unbind nulls every field and
 * removes both listeners, and a second call throws.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

import foundation.widget.imageview.CircleImageView;

public class SubmitSuccessActivity_ViewBinding implements Unbinder {
  private SubmitSuccessActivity target;

  /**
   * The back icon, kept so unbind can remove its listener.
   */
  private View view2131296832;

  /**
   * The main button, kept so unbind can remove its listener.
   */
  private View view2131296405;

  public SubmitSuccessActivity_ViewBinding(SubmitSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitSuccessActivity_ViewBinding(final SubmitSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id throws IllegalStateException naming the field and its click
    // method.
    view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onIgBackClicked'");
    target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
    view2131296832 = view;
    // Debounced, so a quick double tap triggers goBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackClicked();
      }
    });
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rlNav'", RelativeLayout.class);
    target.igSuccess = Utils.findRequiredViewAsType(source, R.id.ig_success, "field 'igSuccess'", ImageView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.igGoods = Utils.findRequiredViewAsType(source, R.id.ig_goods, "field 'igGoods'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_main, "field 'btnBackMain' and method 'onBtnBackMainClicked'");
    target.btnBackMain = Utils.castView(view, R.id.btn_back_main, "field 'btnBackMain'", Button.class);
    view2131296405 = view;
    // Debounced as well, so a quick double tap calls the AppManager method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackMainClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igBack = null;
    target.rlNav = null;
    target.igSuccess = null;
    target.tvSuccess = null;
    target.igGoods = null;
    target.btnBackMain = null;

    // Detaches both listeners so the views no longer point back to the activity after unbinding.
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
