/*
 * Finds the time view and the AutoSplitTextView for the message body in the given root and assigns
 * them to the activity. unbind nulls both fields and throws if called a second time. No click
 * listeners are attached, so there is nothing else to release.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.videoview.AutoSplitTextView;

public class MessageAdvDetailActivity_ViewBinding implements Unbinder {
  private MessageAdvDetailActivity target;

  public MessageAdvDetailActivity_ViewBinding(MessageAdvDetailActivity target) {
    // The decor view root lets the lookups see the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MessageAdvDetailActivity_ViewBinding(MessageAdvDetailActivity target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_mes_content, "field 'content'", AutoSplitTextView.class);
  }

  @Override
  public void unbind() {
    MessageAdvDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
  }
}
