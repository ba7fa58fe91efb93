/*
 * ButterKnife binding for Teambmzragment. The constructor finds rv_event and smartRefreshLayout in
 * the source view and stores them in the fragment. unbind clears them again and drops the target.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

public class Teambmzragment_ViewBinding implements Unbinder {
  private Teambmzragment target;

  public Teambmzragment_ViewBinding(Teambmzragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails at this lookup, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Teambmzragment target = this.target;
    // unbind can run only once; after that, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
