/*
 * Looks up DetailFragment's views by id, assigns them to the fragment's fields, and sends clicks
 * from eight views to DetailFragment.onViewClicked through debouncing listeners. Each clickable
 * view is also kept in a field of this class, so unbind can detach its listener. unbind sets every
 * assigned fragment field to null and clears those eight listeners. Each lookup is required, so a
 * layout lacking one of these ids, or holding a view of another type, fails at bind time.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

import foundation.widget.scrolllview.SupportLowScrollView;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * Kept separately from the fragment's fields so unbind can still reach each clicked view,
   * including ig_back, which has no fragment field.
   */
  private View ivRefreshView;
  private View tvRefreshView;
  private View collectVideoDetailsView;
  private View shareVideoDetailsView;
  private View tvSendCommentView;
  private View igReturnTopView;
  private View ivZanView;
  private View igBackView;

  /**
   * target is final because each anonymous listener captures it to call onViewClicked.
   */
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.titleVideoDetails = Utils.findRequiredViewAsType(source, R.id.title_video_details, "field 'titleVideoDetails'", TextView.class);
    target.avatarImgVideoDetails = Utils.findRequiredViewAsType(source, R.id.avatar_img_video_details, "field 'avatarImgVideoDetails'", ImageView.class);
    target.nameTvVideoDetails = Utils.findRequiredViewAsType(source, R.id.name_tv_video_details, "field 'nameTvVideoDetails'", TextView.class);
    target.layoutNameVideo = Utils.findRequiredViewAsType(source, R.id.layout_name_video, "field 'layoutNameVideo'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.name_tv_time, "field 'tvTime'", TextView.class);
    target.contentVideoDetails = Utils.findRequiredViewAsType(source, R.id.content_video_details, "field 'contentVideoDetails'", TextView.class);
    target.recyclerAlbum = Utils.findRequiredViewAsType(source, R.id.recycler_album_view, "field 'recyclerAlbum'", RecyclerView.class);
    target.related = Utils.findRequiredViewAsType(source, R.id.tv_related, "field 'related'", TextView.class);
    // The lookup and the cast are split, so the same view can both fill the field and take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onViewClicked'");
    target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    ivRefreshView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same method, which receives the clicked view as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClicked'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no type cast is checked.
    target.line1 = Utils.findRequiredView(source, R.id.view_item_line1, "field 'line1'");
    target.videoRecycleViewVideoDetails = Utils.findRequiredViewAsType(source, R.id.video_recycleView_video_details, "field 'videoRecycleViewVideoDetails'", RecyclerView.class);
    target.commentVideoDetails = Utils.findRequiredViewAsType(source, R.id.comment_video_details, "field 'commentVideoDetails'", TextView.class);
    target.videoCommentRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycleView_video_details, "field 'videoCommentRecycleView'", RecyclerView.class);
    // Collect, share, send-comment, return-top and like are wired the same way: the view is found,
    // cast into its field, kept here, and given a debouncing click listener.
    view = Utils.findRequiredView(source, R.id.collect_video_details, "field 'collectVideoDetails' and method 'onViewClicked'");
    target.collectVideoDetails = Utils.castView(view, R.id.collect_video_details, "field 'collectVideoDetails'", ImageView.class);
    collectVideoDetailsView = view;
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
    target.editVideoDetails = Utils.findRequiredViewAsType(source, R.id.edit_video_details, "field 'editVideoDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.detail_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
    // Typed as the app's SupportLowScrollView; a plain ScrollView in the layout would fail the
    // cast.
    target.nestSv = Utils.findRequiredViewAsType(source, R.id.nest_sv, "field 'nestSv'", SupportLowScrollView.class);
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ig_return_top, "field 'igReturnTop' and method 'onViewClicked'");
    target.igReturnTop = Utils.castView(view, R.id.ig_return_top, "field 'igReturnTop'", ImageView.class);
    igReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    ivZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_pinlun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'll_pinlun'", LinearLayout.class);
    target.downVideo = Utils.findRequiredViewAsType(source, R.id.down_video, "field 'downVideo'", ImageView.class);
    // ig_back only gets a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onViewClicked'");
    igBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is destroyed.
    target.titleVideoDetails = null;
    target.avatarImgVideoDetails = null;
    target.nameTvVideoDetails = null;
    target.layoutNameVideo = null;
    target.tvTime = null;
    target.contentVideoDetails = null;
    target.recyclerAlbum = null;
    target.related = null;
    target.iv_refresh = null;
    target.tv_refresh = null;
    target.line1 = null;
    target.videoRecycleViewVideoDetails = null;
    target.commentVideoDetails = null;
    target.videoCommentRecycleView = null;
    target.collectVideoDetails = null;
    target.shareVideoDetails = null;
    target.editVideoDetails = null;
    target.tvSendComment = null;
    target.rlRootView = null;
    target.llCommentEmpty = null;
    target.nestSv = null;
    target.rlActionBar = null;
    target.igReturnTop = null;
    target.commentNum = null;
    target.ivZan = null;
    target.ll_pinlun = null;
    target.downVideo = null;

    // The listeners capture target, so removing them stops the detached views from keeping the
    // fragment reachable and from calling onViewClicked after unbind.
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    collectVideoDetailsView.setOnClickListener(null);
    collectVideoDetailsView = null;
    shareVideoDetailsView.setOnClickListener(null);
    shareVideoDetailsView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    igReturnTopView.setOnClickListener(null);
    igReturnTopView = null;
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    igBackView.setOnClickListener(null);
    igBackView = null;
  }
}
