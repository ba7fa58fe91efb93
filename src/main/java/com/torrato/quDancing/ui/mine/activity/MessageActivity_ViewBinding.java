/*
 * Looks up the message screen's views in a given root view, stores them in the activity's fields,
 * and wires the editor text and back icon to the activity's click handlers. The constructor must
 * run after the activity's layout is set, because every lookup is required and fails if its id is
 * absent. unbind undoes both steps: it nulls each field, detaches both listeners and can succeed
 * only once.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so unbind can remove the editor's click listener; the same view is also stored as
   * tvEditor.
   */
  private View view2131297834;

  /**
   * Kept only for unbind, since the back icon has a click handler but no field in the activity.
   */
  private View view2131296832;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // The window's decor view is the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
    // One lookup serves both the field and the click binding, so the error text names both if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onTvEditorClicked'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    view2131297834 = view;
    // The debouncing listener drops a repeat click that comes before the first one is handled, so
    // a double tap reaches onTvEditorClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvEditorClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvMessageNum1 = Utils.findRequiredViewAsType(source, R.id.tv_message_num1, "field 'tvMessageNum1'", TextView.class);
    target.tvMessageNum2 = Utils.findRequiredViewAsType(source, R.id.tv_message_num2, "field 'tvMessageNum2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onIgBackClicked'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIgBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws here instead of dereferencing the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.orderRg = null;
    target.tvEditor = null;
    target.viewPager = null;
    target.tvMessageNum1 = null;
    target.tvMessageNum2 = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive the binding no longer reach it.
    view2131297834.setOnClickListener(null);
    view2131297834 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
