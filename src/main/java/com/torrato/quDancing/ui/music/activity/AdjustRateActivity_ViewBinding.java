/*
 * Connects AdjustRateActivity's four view fields to views found under a root view, and routes
 * clicks on the review view to onViewClicked. unbind undoes this, and the one-argument constructor
 * uses the activity window's decor view as the root.
 */
package com.torrato.quDancing.ui.music.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.music.view.RateView;

public class AdjustRateActivity_ViewBinding implements Unbinder {
  private AdjustRateActivity target;

  private View view2131297363;

  public AdjustRateActivity_ViewBinding(AdjustRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdjustRateActivity_ViewBinding(final AdjustRateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not of the requested type; the quoted
    // text names the field in that error.
    target.numPercent = Utils.findRequiredViewAsType(source, R.id.num_percent, "field 'numPercent'", TextView.class);
    target.viewRd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewRd'", RateView.class);
    view = Utils.findRequiredView(source, R.id.review, "field 'review' and method 'onViewClicked'");
    target.review = Utils.castView(view, R.id.review, "field 'review'", TextView.class);
    // Kept so unbind can remove the click listener it attaches below.
    view2131297363 = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap resets only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'llRate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdjustRateActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numPercent = null;
    target.viewRd = null;
    target.review = null;
    target.llRate = null;

    view2131297363.setOnClickListener(null);
    view2131297363 = null;
  }
}
