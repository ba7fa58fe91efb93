/*
 * Finds SignFeeActivity's two radio buttons, their RadioGroup and the NoScrollViewPager by id,
 * under the window decor view unless another root is given, and nulls them in unbind(). No
 * listeners are attached here, so unbind() only clears fields, and a second call throws because
 * target is already null.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

public class SignFeeActivity_ViewBinding implements Unbinder {
  private SignFeeActivity target;

  public SignFeeActivity_ViewBinding(SignFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignFeeActivity_ViewBinding(SignFeeActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails the whole bind with an exception naming the
    // field.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    SignFeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.orderRg = null;
    target.viewPager = null;
  }
}
