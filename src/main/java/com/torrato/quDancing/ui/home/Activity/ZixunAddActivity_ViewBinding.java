/*
 * Looks up the four views ZixunAddActivity needs by resource id, assigns them to its fields, and
 * clears those fields again on unbind.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ZixunAddActivity_ViewBinding implements Unbinder {
  private ZixunAddActivity target;

  @UiThread
  public ZixunAddActivity_ViewBinding(ZixunAddActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZixunAddActivity_ViewBinding(ZixunAddActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.titleEtZixun = Utils.findRequiredViewAsType(source, R.id.title__zixun_add_et, "field 'titleEtZixun'", EditText.class);
    target.contentEtZixun = Utils.findRequiredViewAsType(source, R.id.content__zixun_add_et, "field 'contentEtZixun'", EditText.class);
    target.zixunRecyclerview = Utils.findRequiredViewAsType(source, R.id.zixun_add_recyclerview, "field 'zixunRecyclerview'", RecyclerView.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZixunAddActivity target = this.target;
    // The target is nulled before its fields, so unbinding works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleEtZixun = null;
    target.contentEtZixun = null;
    target.zixunRecyclerview = null;
    target.tvLabelName = null;
  }
}
