/*
 * Binds the comment-reply screen's views into the fields of a CommentReplyActivity, wires four of
 * them to click handlers, and undoes all of it on unbind. The constructor finds each view in a
 * source root, which is the window's decor view when only the activity is given, and stores it on
 * the target. For the avatar, content, state and send views it also keeps a private reference and
 * installs a DebouncingOnClickListener that calls the matching target method. unbind nulls the
 * target's view fields, detaches the four listeners and drops the held references, so it may run
 * once; a second call throws IllegalStateException.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

/**
 * Description:评论回复详情页面
 */

public class CommentReplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CommentReplyActivity target;

  /**
   * This field and the three below hold the clickable avatar, content, state and send views only
   * so unbind can remove their listeners; all four are null after unbind.
   */
  private View view2131296363;

  private View view2131296528;

  private View view2131297613;

  private View view2131298008;

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method if the id is absent, so
    // a layout lacking any of these ids fails binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.avater_tv_video, "field 'avaterTvVideo' and method 'onAvatarClicked'");
    // castView checks the found view really is an ImageView and throws with the given description
    // otherwise.
    target.avaterTvVideo = Utils.castView(view, R.id.avater_tv_video, "field 'avaterTvVideo'", ImageView.class);
    view2131296363 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs onAvatarClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    // Views with no click handler are found and type-checked in a single call and are not kept in
    // a private field.
    target.nameTvVideo = Utils.findRequiredViewAsType(source, R.id.name_tv_video, "field 'nameTvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_tv_video, "field 'contentTvVideo' and method 'onContentClicked'");
    target.contentTvVideo = Utils.castView(view, R.id.content_tv_video, "field 'contentTvVideo'", TextView.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClicked();
      }
    });
    target.timeTvVideo = Utils.findRequiredViewAsType(source, R.id.time_tv_video, "field 'timeTvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.state_video, "field 'stateVideo' and method 'onViewClicked'");
    target.stateVideo = Utils.castView(view, R.id.state_video, "field 'stateVideo'", TextView.class);
    view2131297613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // itemDivider is bound as a plain View, so no type check is made.
    target.itemDivider = Utils.findRequiredView(source, R.id.item_divider, "field 'itemDivider'");
    target.rvReplyList = Utils.findRequiredViewAsType(source, R.id.rv_reply_list, "field 'rvReplyList'", RecyclerView.class);
    target.editVideoDetails = Utils.findRequiredViewAsType(source, R.id.edit_video_details, "field 'editVideoDetails'", EditText.class);
    target.collectVideoDetails = Utils.findRequiredViewAsType(source, R.id.collect_video_details, "field 'collectVideoDetails'", ImageView.class);
    target.shareVideoDetails = Utils.findRequiredViewAsType(source, R.id.share_video_details, "field 'shareVideoDetails'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onSendCommentClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    view2131298008 = view;
    // The send view gets the same debounced handling, calling onSendCommentClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCommentClicked();
      }
    });
    target.llPinlun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'llPinlun'", LinearLayout.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
    target.llAllReply = Utils.findRequiredViewAsType(source, R.id.ll_all_reply, "field 'llAllReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer refers to the activity even if
    // a later step throws.
    this.target = null;

    target.avaterTvVideo = null;
    target.nameTvVideo = null;
    target.contentTvVideo = null;
    target.timeTvVideo = null;
    target.stateVideo = null;
    target.itemDivider = null;
    target.rvReplyList = null;
    target.editVideoDetails = null;
    target.collectVideoDetails = null;
    target.shareVideoDetails = null;
    target.tvSendComment = null;
    target.llPinlun = null;
    target.tvAllComment = null;
    target.llAllReply = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131297613.setOnClickListener(null);
    view2131297613 = null;
    view2131298008.setOnClickListener(null);
    view2131298008 = null;
  }
}
