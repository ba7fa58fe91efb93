/*
 * Looks up ZixunDetailsActivity's web view, comment list, input box and layout containers by id
 * and assigns them to its fields. Clicks on four of those views (collect, share, send comment and
 * back to top) are routed to the activity's onViewClicked, which gets the tapped view to tell them
 * apart. Those four views are also kept here so that unbind can detach their listeners after
 * nulling the activity's fields. Calling unbind a second time throws an exception.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.torrato.quDancing.R;

import foundation.widget.scrolllview.SupportLowScrollView;

public class ZixunDetailsActivity_ViewBinding implements Unbinder {
  private ZixunDetailsActivity target;

  /**
   * Held only so unbind can remove its click listener; the same holds for the three fields below.
   */
  private View collectVideoDetailsView;

  private View shareVideoDetailsView;

  private View tvSendCommentView;

  private View igReturnTopView;

  @UiThread
  public ZixunDetailsActivity_ViewBinding(ZixunDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZixunDetailsActivity_ViewBinding(final ZixunDetailsActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, which is found untyped, stored and given a
    // listener.
    View view;
    target.zixunWebview = Utils.findRequiredViewAsType(source, R.id.zixun_webview, "field 'zixunWebview'", WebView.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.editVideoDetails = Utils.findRequiredViewAsType(source, R.id.edit_video_details, "field 'editVideoDetails'", EditText.class);
    // Lookup and type check are separate steps so the untyped View can be kept for unbind while
    // the field gets the cast ImageView.
    view = Utils.findRequiredView(source, R.id.collect_video_details, "field 'collectVideoDetails' and method 'onViewClicked'");
    target.collectVideoDetails = Utils.castView(view, R.id.collect_video_details, "field 'collectVideoDetails'", ImageView.class);
    collectVideoDetailsView = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_video_details, "field 'shareVideoDetails' and method 'onViewClicked'");
    target.shareVideoDetails = Utils.castView(view, R.id.share_video_details, "field 'shareVideoDetails'", ImageView.class);
    shareVideoDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and typed in a single step.
    target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
    target.srZixun = Utils.findRequiredViewAsType(source, R.id.sr_zixun, "field 'srZixun'", SupportLowScrollView.class);
    target.llPinlun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'llPinlun'", LinearLayout.class);
    target.laPinlun = Utils.findRequiredViewAsType(source, R.id.layout_pinlun, "field 'laPinlun'", LinearLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ig_return_top, "field 'igReturnTop' and method 'onViewClicked'");
    target.igReturnTop = Utils.castView(view, R.id.ig_return_top, "field 'igReturnTop'", ImageView.class);
    igReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZixunDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zixunWebview = null;
    target.rvCommentList = null;
    target.editVideoDetails = null;
    target.collectVideoDetails = null;
    target.shareVideoDetails = null;
    target.tvSendComment = null;
    target.llCommentEmpty = null;
    target.srZixun = null;
    target.llPinlun = null;
    target.laPinlun = null;
    target.comment = null;
    target.igReturnTop = null;

    // Removing the listeners drops the references these views hold back to the activity through
    // the anonymous listeners.
    collectVideoDetailsView.setOnClickListener(null);
    collectVideoDetailsView = null;
    shareVideoDetailsView.setOnClickListener(null);
    shareVideoDetailsView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    igReturnTopView.setOnClickListener(null);
    igReturnTopView = null;
  }
}
