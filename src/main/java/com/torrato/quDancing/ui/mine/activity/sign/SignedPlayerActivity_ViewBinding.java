/*
 * Looks up SignedPlayerActivity's refresh layout, player RecyclerView and sum TextView by id,
 * under the window decor view or a given root, and nulls them again in unbind(). unbind() throws
 * if the bindings were already cleared.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

public class SignedPlayerActivity_ViewBinding implements Unbinder {
  private SignedPlayerActivity target;

  public SignedPlayerActivity_ViewBinding(SignedPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignedPlayerActivity_ViewBinding(SignedPlayerActivity target, View source) {
    this.target = target;

    // If any of these ids is missing from the layout, or belongs to a view of another type, the
    // bind fails with an exception naming the field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'sum'", TextView.class);
  }

  @Override
  public void unbind() {
    SignedPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvPlayer = null;
    target.sum = null;
  }
}
