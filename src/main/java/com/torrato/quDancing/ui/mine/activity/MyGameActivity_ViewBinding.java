/*
 * Assigns the two radio buttons and the pager from the root view to the activity, and sends clicks
 * on the back view to onIgBackClicked through a debouncing listener. Every lookup is required, so
 * a missing id fails at construction. unbind clears the three fields and the listener, and throws
 * if the binding was already cleared.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

public class MyGameActivity_ViewBinding implements Unbinder {
  private MyGameActivity target;

  /**
   * Kept so unbind can remove the back view's listener, since the back view has no field in the
   * activity.
   */
  private View view2131296388;

  public MyGameActivity_ViewBinding(MyGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGameActivity_ViewBinding(final MyGameActivity target, View source) {
    this.target = target;

    View view;
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // The back view's id here is bm_back; the error text names only the method, because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.bm_back, "method 'onIgBackClicked'");
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.viewPager = null;

    view2131296388.setOnClickListener(null);
    view2131296388 = null;
  }
}
