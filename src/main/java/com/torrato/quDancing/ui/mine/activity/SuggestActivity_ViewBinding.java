/*
 * Connects SuggestActivity's input field, counter and submit button to the views under a root
 * view, and disconnects them again in unbind.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View suggestSubmitView;

  public SuggestActivity_ViewBinding(SuggestActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is absent or the view has the wrong
    // type.
    target.suggest = Utils.findRequiredViewAsType(source, R.id.suggest_content, "field 'suggest'", EditText.class);
    target.input_num = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'input_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suggest_submit, "method 'onViewClicked'");
    suggestSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, which helps
    // keep a quick double tap from sending two reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestActivity target = this.target;
    // Unbinding twice is an error; clearing target and the click listener drops the references
    // back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggest = null;
    target.input_num = null;

    suggestSubmitView.setOnClickListener(null);
    suggestSubmitView = null;
  }
}
