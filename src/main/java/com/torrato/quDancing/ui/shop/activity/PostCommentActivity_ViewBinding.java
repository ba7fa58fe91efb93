/*
 * Binds PostCommentActivity's product list RecyclerView to the view with id rv_post_comment, and
 * clears it again on unbind.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PostCommentActivity_ViewBinding implements Unbinder {
  private PostCommentActivity target;

  @UiThread
  public PostCommentActivity_ViewBinding(PostCommentActivity target) {
    // Searches from the window's decor view, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCommentActivity_ViewBinding(PostCommentActivity target, View source) {
    this.target = target;

    target.rvPostComment = Utils.findRequiredViewAsType(source, R.id.rv_post_comment, "field 'rvPostComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPostComment = null;
  }
}
