/*
 * Finds the comment screen's two count texts, comment list and pull-down layout by id under a root
 * view, by default the window's decor view, and stores them in the activity's fields. unbind nulls
 * those fields and drops the activity; the activity's list setup dereferences the list and the
 * pull-down layout, so the binding has to exist before that setup runs.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShopCommentListActivity_ViewBinding implements Unbinder {
  private ShopCommentListActivity target;

  @UiThread
  public ShopCommentListActivity_ViewBinding(ShopCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCommentListActivity_ViewBinding(ShopCommentListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has the wrong type, naming the field in the
    // message.
    target.tvAllCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_num, "field 'tvAllCommentNum'", TextView.class);
    target.tvNumGoodComment = Utils.findRequiredViewAsType(source, R.id.tv_num_good_comment, "field 'tvNumGoodComment'", TextView.class);
    target.rvShopCommentList = Utils.findRequiredViewAsType(source, R.id.rv_shop_comment_list, "field 'rvShopCommentList'", RecyclerView.class);
    target.srlShopCommentList = Utils.findRequiredViewAsType(source, R.id.srl_shop_comment_list, "field 'srlShopCommentList'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopCommentListActivity target = this.target;
    // Unbinding a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllCommentNum = null;
    target.tvNumGoodComment = null;
    target.rvShopCommentList = null;
    target.srlShopCommentList = null;
  }
}
