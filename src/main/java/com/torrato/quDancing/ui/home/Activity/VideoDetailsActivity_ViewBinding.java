/*
 * Connects the views of a video details screen to fields of VideoDetailsActivity and routes the
 * clicks of fourteen views to that activity's single onViewClicked method. The constructor finds
 * each view in a source view tree and stores it on the target. For each clickable view, it also
 * keeps its own reference so the listener can be removed later. unbind() reverses this: it clears
 * every field the constructor set on the activity and detaches every listener it attached. The
 * target reference is the state the two share, and unbind() treats a null target as already
 * cleared, so it may run only once and only after construction.
 */
package com.torrato.quDancing.ui.home.Activity;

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
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;

import foundation.widget.scrolllview.SupportLowScrollView;

/**
 * Implements Unbinder so the code that creates the binding can later release it through unbind()
 * alone, without knowing which fields or listeners were involved.
 */
public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() uses null here as its marker that the
     * bindings are gone.
     */
    private VideoDetailsActivity target;

    /**
     * References to the fourteen views that got click listeners, kept only so unbind() can detach
     * them. For the six views bound only for a click, the activity has no field, so these are the
     * only references held to them.
     */
    private View view2131296508;
    private View view2131297562;
    private View view2131297203;
    private View view2131298008;
    private View view2131296893;
    private View view2131297373;
    private View view2131296849;
    private View view2131297043;
    private View view2131296832;
    private View view2131297445;
    private View view2131297384;
    private View view2131297434;
    private View view2131297010;
    private View view2131297981;

    /**
     * Uses the window's decor view as the search root. The activity's content must already be in
     * its window when this runs, or the required lookups below fail.
     */
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: findRequiredView and its typed variants throw if the id is not
     * under source, and the quoted description names the field or method that needed it. Lookups
     * run in this fixed sequence and stop at the first failure, so fields assigned before it stay
     * set.
     */
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The view is found untyped first so it
        // can receive a listener and, where the activity has a field for it, be cast to that
        // field's type.
        View view;
        target.land_video = Utils.findRequiredViewAsType(source, R.id.land_video, "field 'land_video'", QuCustomVideoPlayer.class);
        target.titleVideoDetails = Utils.findRequiredViewAsType(source, R.id.title_video_details, "field 'titleVideoDetails'", TextView.class);
        target.avatarImgVideoDetails = Utils.findRequiredViewAsType(source, R.id.avatar_img_video_details, "field 'avatarImgVideoDetails'", ImageView.class);
        target.nameTvVideoDetails = Utils.findRequiredViewAsType(source, R.id.name_tv_video_details, "field 'nameTvVideoDetails'", TextView.class);
        target.layoutNameVideo = Utils.findRequiredViewAsType(source, R.id.layout_name_video, "field 'layoutNameVideo'", RelativeLayout.class);
        target.contentVideoDetails = Utils.findRequiredViewAsType(source, R.id.content_video_details, "field 'contentVideoDetails'", TextView.class);
        target.recyclerAlbum = Utils.findRequiredViewAsType(source, R.id.recycler_album_view, "field 'recyclerAlbum'", RecyclerView.class);
        target.related = Utils.findRequiredViewAsType(source, R.id.tv_related, "field 'related'", TextView.class);
        // Kept as a plain View, so no type check is made for line1.
        target.line1 = Utils.findRequiredView(source, R.id.view_item_line1, "field 'line1'");
        target.videoRecycleViewVideoDetails = Utils.findRequiredViewAsType(source, R.id.video_recycleView_video_details, "field 'videoRecycleViewVideoDetails'", RecyclerView.class);
        target.commentVideoDetails = Utils.findRequiredViewAsType(source, R.id.comment_video_details, "field 'commentVideoDetails'", TextView.class);
        target.videoCommentRecycleView = Utils.findRequiredViewAsType(source, R.id.comment_recycleView_video_details, "field 'videoCommentRecycleView'", RecyclerView.class);
        // For a view that is both a field and a click target, the view is looked up once, and
        // castView checks its class. A layout using a different widget class throws here rather
        // than at first use.
        view = Utils.findRequiredView(source, R.id.collect_video_details, "field 'collectVideoDetails' and method 'onViewClicked'");
        target.collectVideoDetails = Utils.castView(view, R.id.collect_video_details, "field 'collectVideoDetails'", ImageView.class);
        view2131296508 = view;
        // Every listener forwards to the same onViewClicked with the clicked view, so the activity
        // must tell the sources apart by that view, for example by its id.
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_video_details, "field 'shareVideoDetails' and method 'onViewClicked'");
        target.shareVideoDetails = Utils.castView(view, R.id.share_video_details, "field 'shareVideoDetails'", ImageView.class);
        view2131297562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The comment input is bound as a field only. Sending goes through the tv_send_comment
        // click below, not through any listener on the EditText.
        target.editVideoDetails = Utils.findRequiredViewAsType(source, R.id.edit_video_details, "field 'editVideoDetails'", EditText.class);
        view = Utils.findRequiredView(source, R.id.more_option, "field 'moreOption' and method 'onViewClicked'");
        target.moreOption = Utils.castView(view, R.id.more_option, "field 'moreOption'", ImageView.class);
        view2131297203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
        target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
        view2131298008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These four views get no listener here, so a tap on them is not routed to onViewClicked
        // by this class.
        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        target.llCommentEmpty = Utils.findRequiredViewAsType(source, R.id.ll_comment_empty, "field 'llCommentEmpty'", LinearLayout.class);
        target.nestSv = Utils.findRequiredViewAsType(source, R.id.nest_sv, "field 'nestSv'", SupportLowScrollView.class);
        target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ig_return_top, "field 'igReturnTop' and method 'onViewClicked'");
        target.igReturnTop = Utils.castView(view, R.id.ig_return_top, "field 'igReturnTop'", ImageView.class);
        view2131296893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
        target.numFun = Utils.findRequiredViewAsType(source, R.id.tv_num_fun, "field 'numFun'", TextView.class);
        // addWatch is typed as a RelativeLayout, so the whole row is the click target, while igAdd
        // inside it is bound separately without a listener.
        view = Utils.findRequiredView(source, R.id.rl_add_watch, "field 'addWatch' and method 'onViewClicked'");
        target.addWatch = Utils.castView(view, R.id.rl_add_watch, "field 'addWatch'", RelativeLayout.class);
        view2131297373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.igAdd = Utils.findRequiredViewAsType(source, R.id.ig_add, "field 'igAdd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ig_down, "field 'igDown' and method 'onViewClicked'");
        target.igDown = Utils.castView(view, R.id.ig_down, "field 'igDown'", ImageView.class);
        view2131296849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.igZan = Utils.findRequiredViewAsType(source, R.id.ig_zan, "field 'igZan'", ImageView.class);
        target.igCollect = Utils.findRequiredViewAsType(source, R.id.ig_collect, "field 'igCollect'", ImageView.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'commentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
        target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        view2131297043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound for its click only. The activity has no field for this view, so view2131296832 is
        // the only reference to it kept here.
        view = Utils.findRequiredView(source, R.id.ig_back, "method 'onViewClicked'");
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // rl_zan, rl_collect and rl_share are also click-only bindings. Like every other listener,
        // each call reaches onViewClicked with its own view.
        view = Utils.findRequiredView(source, R.id.rl_zan, "method 'onViewClicked'");
        view2131297445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collect, "method 'onViewClicked'");
        view2131297384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
        view2131297434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // iv_refresh and tv_refresh both call onViewClicked. Whether they behave alike depends on
        // how the activity handles each id.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
        view2131297010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        view2131297981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the check so the steps below can still reach the activity after
        // the field is cleared.
        VideoDetailsActivity target = this.target;
        // A second call throws instead of doing nothing, because the first call left the field
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so from here on this binding no longer refers to the activity.
        this.target = null;

        // Nulls each of the 31 fields the constructor assigned. Activity code that reads these
        // views after unbind() gets null.
        target.land_video = null;
        target.titleVideoDetails = null;
        target.avatarImgVideoDetails = null;
        target.nameTvVideoDetails = null;
        target.layoutNameVideo = null;
        target.contentVideoDetails = null;
        target.recyclerAlbum = null;
        target.related = null;
        target.line1 = null;
        target.videoRecycleViewVideoDetails = null;
        target.commentVideoDetails = null;
        target.videoCommentRecycleView = null;
        target.collectVideoDetails = null;
        target.shareVideoDetails = null;
        target.editVideoDetails = null;
        target.moreOption = null;
        target.tvSendComment = null;
        target.rlRootView = null;
        target.llCommentEmpty = null;
        target.nestSv = null;
        target.rlActionBar = null;
        target.igReturnTop = null;
        target.tvWatch = null;
        target.numFun = null;
        target.addWatch = null;
        target.igAdd = null;
        target.igDown = null;
        target.igZan = null;
        target.igCollect = null;
        target.commentNum = null;
        target.ivZan = null;

        // Each listener holds the final target captured in the constructor, so a view that
        // outlives the activity would keep it reachable until the listener is removed. After a
        // completed constructor none of these fields can be null here, because required lookups
        // throw instead of returning null.
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131297562.setOnClickListener(null);
        view2131297562 = null;
        view2131297203.setOnClickListener(null);
        view2131297203 = null;
        view2131298008.setOnClickListener(null);
        view2131298008 = null;
        view2131296893.setOnClickListener(null);
        view2131296893 = null;
        view2131297373.setOnClickListener(null);
        view2131297373 = null;
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
        view2131297043.setOnClickListener(null);
        view2131297043 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
        view2131297445.setOnClickListener(null);
        view2131297445 = null;
        view2131297384.setOnClickListener(null);
        view2131297384 = null;
        view2131297434.setOnClickListener(null);
        view2131297434 = null;
        view2131297010.setOnClickListener(null);
        view2131297010 = null;
        // tv_refresh is the last of the fourteen. Adding a click binding needs its field, its
        // listener in the constructor and a matching pair of lines here.
        view2131297981.setOnClickListener(null);
        view2131297981 = null;
    }
}
