/*
 * Connects a DynamicsDetailsActivity to the views of its layout. The constructor looks up each
 * required view by resource id, stores it in the matching activity field, and gives some views
 * debounced click listeners that call the activity's handler methods. The seven view fields keep
 * the views that got listeners so that unbind can detach them later. Binding must happen after the
 * layout is in place, because every lookup is required and fails on a missing view. unbind
 * reverses the work and may run only once.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ninegridimage.MultiImageView;

public class DynamicsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DynamicsDetailsActivity target;

  /**
   * This field and the six like it each hold one view that got a click listener. They exist only
   * so unbind can remove that listener. The name suffixes are used as they stand.
   */
  private View view2131296828;

  private View view2131296508;

  private View view2131297562;

  private View view2131298008;

  private View view2131296893;

  private View view2131297919;

  private View view2131297373;

  /**
   * Binds against the activity window's decor view, so the content view must already be set or the
   * required lookups throw.
   */
  public DynamicsDetailsActivity_ViewBinding(DynamicsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view tree that contains all the listed ids can serve as source. The order of the lookups
   * does not matter to the result, because each one is independent.
   */
  public DynamicsDetailsActivity_ViewBinding(final DynamicsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step. The quoted description is used only
    // in the exception message when the id is missing or the view has the wrong type.
    target.editVideoDetails = Utils.findRequiredViewAsType(source, R.id.edit_video_details, "field 'editVideoDetails'", EditText.class);
    // Views that also get a listener are fetched untyped first and then cast. This lets the same
    // View reference be cast into the field, saved for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.collect_video_details, "field 'collectVideoDetails' and method 'onCollectVideoDetailsClicked'");
    target.collectVideoDetails = Utils.castView(view, R.id.collect_video_details, "field 'collectVideoDetails'", ImageView.class);
    view2131296508 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the pending one has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter, not the field. It still reaches the
        // activity after unbind clears this.target, which is why unbind must detach it.
        target.onCollectVideoDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_video_details, "field 'shareVideoDetails' and method 'onShareVideoDetailsClicked'");
    target.shareVideoDetails = Utils.castView(view, R.id.share_video_details, "field 'shareVideoDetails'", ImageView.class);
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareVideoDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onTvSendCommentClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    view2131298008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSendCommentClicked();
      }
    });
    // Plain views without handlers need only the typed lookup and store nothing in this binding.
    target.llPinlun = Utils.findRequiredViewAsType(source, R.id.ll_pinlun, "field 'llPinlun'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ig_avatar, "field 'igAvatar' and method 'onViewClicked'");
    target.igAvatar = Utils.castView(view, R.id.ig_avatar, "field 'igAvatar'", ImageView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The avatar and the name share the onViewClicked(View) handler. Passing v lets that one
        // handler receive either view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131297919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.igAdd = Utils.findRequiredViewAsType(source, R.id.ig_add, "field 'igAdd'", ImageView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
    // The whole rlAddWatch layout is the click target, not the igAdd or tvWatch views found just
    // above it.
    view = Utils.findRequiredView(source, R.id.rl_add_watch, "field 'rlAddWatch' and method 'onRlAddWatchClicked'");
    target.rlAddWatch = Utils.castView(view, R.id.rl_add_watch, "field 'rlAddWatch'", RelativeLayout.class);
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlAddWatchClicked();
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", MultiImageView.class);
    target.igVideo = Utils.findRequiredViewAsType(source, R.id.ig_video, "field 'igVideo'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.igZan = Utils.findRequiredViewAsType(source, R.id.ig_zan, "field 'igZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.igComment = Utils.findRequiredViewAsType(source, R.id.ig_comment, "field 'igComment'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.igShare = Utils.findRequiredViewAsType(source, R.id.ig_share, "field 'igShare'", ImageView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.igMore = Utils.findRequiredViewAsType(source, R.id.ig_more, "field 'igMore'", ImageView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.commentVideoDetails = Utils.findRequiredViewAsType(source, R.id.comment_video_details, "field 'commentVideoDetails'", TextView.class);
    target.layoutPinlun = Utils.findRequiredViewAsType(source, R.id.layout_pinlun, "field 'layoutPinlun'", LinearLayout.class);
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    target.llCommmentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_commment_empty, "field 'llCommmentEmpty'", LinearLayout.class);
    target.srZixun = Utils.findRequiredViewAsType(source, R.id.sr_zixun, "field 'srZixun'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ig_return_top, "field 'igReturnTop' and method 'onViewClicked'");
    target.igReturnTop = Utils.castView(view, R.id.ig_return_top, "field 'igReturnTop'", ImageView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the avatar and name bindings, this calls the no-argument onViewClicked overload.
        target.onViewClicked();
      }
    });
    target.rlZan = Utils.findRequiredViewAsType(source, R.id.rl_zan, "field 'rlZan'", RelativeLayout.class);
    target.igVauth = Utils.findRequiredViewAsType(source, R.id.ig_vauth, "field 'igVauth'", ImageView.class);
    // Kept as a plain View because no type is requested for this field.
    target.itemDevider = Utils.findRequiredView(source, R.id.item_devider, "field 'itemDevider'");
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DynamicsDetailsActivity target = this.target;
    // A second call throws here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the activity even if a
    // later step throws.
    this.target = null;

    // Nulling each field lets the views be released along with the old layout. Activity code that
    // reads these fields after unbind will get null.
    target.editVideoDetails = null;
    target.collectVideoDetails = null;
    target.shareVideoDetails = null;
    target.tvSendComment = null;
    target.llPinlun = null;
    target.igAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.igAdd = null;
    target.tvWatch = null;
    target.rlAddWatch = null;
    target.rlHead = null;
    target.tvContent = null;
    target.rvImages = null;
    target.igVideo = null;
    target.rlVideo = null;
    target.igZan = null;
    target.tvZanNum = null;
    target.igComment = null;
    target.tvCommentNum = null;
    target.igShare = null;
    target.tvShareNum = null;
    target.igMore = null;
    target.llMore = null;
    target.commentVideoDetails = null;
    target.layoutPinlun = null;
    target.rvCommentList = null;
    target.llCommmentEmpty = null;
    target.srZixun = null;
    target.igReturnTop = null;
    target.rlZan = null;
    target.igVauth = null;
    target.itemDevider = null;
    target.rlAvatar = null;

    // Each listener holds the activity through its captured target, so it is removed before this
    // binding drops its own reference to the view. If a listener were left attached, the view
    // would keep the activity reachable.
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131298008.setOnClickListener(null);
    view2131298008 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
  }
}
