/*
 * Shows one video trace from the server: the embedded player, author block, description, like,
 * favourite and follow state, an album strip, a related list and a paged comment list with
 * posting, replying, deleting and reporting. Everything hangs on trace_id: initData loads the
 * trace into mDatas and redraws views and lists, while reloadComments restarts comment paging.
 * Album taps, related taps and NextVideoNotificationBean switch videos in place by running that
 * same pair. onViewClicked routes taps, and most server actions first pass networkErrorDeal, then
 * patch mDatas and the views and post EventBus events on success.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.LikeNotificationBean;
import com.torrato.quDancing.bean.eventbean.NextVideoNotificationBean;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.bean.eventbean.ReplyCommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.VideoLoveNotificationBean;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Adapter.AlbumVideoAdapter;
import com.torrato.quDancing.ui.home.Adapter.CommentAdapter;
import com.torrato.quDancing.ui.home.Adapter.RelatedVideoAdapter;
import com.torrato.quDancing.ui.home.utils.DealUpEditTextView;
import com.torrato.quDancing.videoview.QuCustomVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.DpUtil;
import foundation.util.KeyBoardUtils;
import foundation.util.PreferencesUtils;
import foundation.util.ScreenUtils;
import foundation.widget.scrolllview.SupportLowScrollView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频详情页.
 */
public class VideoDetailsActivity extends GSYBaseActivityDetail<QuCustomVideoPlayer> {

    @BindView(R.id.recycler_album)
    RecyclerView recyclerAlbum;
    @BindView(R.id.ig_down)
    ImageView igDown;
    @BindView(R.id.rl_add_watch)
    RelativeLayout addWatch;
    @BindView(R.id.ig_add)
    ImageView igAdd;
    @BindView(R.id.ig_collect)
    ImageView igCollect;
    @BindView(R.id.ig_zan)
    ImageView igZan;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.avatar_img_video_details)
    ImageView avatarImgVideoDetails;
    @BindView(R.id.name_tv_video_details)
    TextView nameTvVideoDetails;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.more_option)
    ImageView moreOption;
    @BindView(R.id.content_video_details)
    TextView contentVideoDetails;
    @BindView(R.id.num_fun)
    TextView numFun;
    @BindView(R.id.title_video_details)
    TextView titleVideoDetails;
    @BindView(R.id.share_video_details)
    ImageView shareVideoDetails;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.collect_video_details)
    ImageView collectVideoDetails;
    @BindView(R.id.comment_video_details)
    TextView commentVideoDetails;
    @BindView(R.id.edit_video_details)
    EditText editVideoDetails;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.video_recycle_view_video_details)
    RecyclerView videoRecycleViewVideoDetails;
    @BindView(R.id.nest_sv)
    SupportLowScrollView nestSv;
    @BindView(R.id.land_video)
    QuCustomVideoPlayer land_video;
    @BindView(R.id.video_comment_recycleView)
    RecyclerView videoCommentRecycleView;
    @BindView(R.id.ll_comment_empty)
    LinearLayout llCommentEmpty;
    @BindView(R.id.ig_return_top)
    ImageView igReturnTop;
    @BindView(R.id.related)
    TextView related;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @BindView(R.id.line1)
    View line1;
    RelativeLayout layoutNameVideo;

    /**
     * Set at the end of onCreate, after initData and reloadComments have been started; the dialog,
     * report and reply code that reads it runs from later callbacks.
     */
    private Context mContext;
    /**
     * Set true in onPause; onConfigurationChanged ignores rotation while it is true.
     */
    private boolean isPause;
    /**
     * Must be true, together with isPause being false, for onConfigurationChanged to enter or
     * leave fullscreen on rotation.
     */
    private boolean isPlay;
    /**
     * Kept so onResume can remove the listener added at the previous resume before adding a new
     * one, leaving one listener on the decor view.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    private OrientationUtils orientationUtils;
    /**
     * Current trace; null until the first video_info call succeeds, which is why networkErrorDeal,
     * addFocus and addCollect check it. Like, follow, comment-count and fan handlers edit its
     * fields in place, so later taps see the new state.
     */
    private SnsTracelogModel mDatas;
    /**
     * The three lists are handed to their adapters when created and afterwards only changed in
     * place with clear, addAll, add and remove, each followed by a notify call, so the adapters
     * keep reading the same objects.
     */
    private ArrayList<SnsCommentModel> commentModel = new ArrayList<>();
    private ArrayList<SnsTracelogModel> tracelogModels = new ArrayList<SnsTracelogModel>();
    private ArrayList<SnsTracelogModel> albumModels = new ArrayList<SnsTracelogModel>();
    /**
     * Mirrors mDatas.is_favorite and decides whether a favourite tap adds or removes; set by
     * initView and by the two favourite callbacks.
     */
    private boolean isAddCollect = false;
    /**
     * Id of the trace on screen; -1 when the launching intent had no trace_id extra.
     */
    private int trace_id;
    CommentAdapter videoDetailCommentAdapter;
    AlbumVideoAdapter albumVideoAdapter;
    RelatedVideoAdapter relatedVideoAdapter;
    /**
     * Next comment page to request, starting at 1; getComment advances it only in the cases
     * described there.
     */
    private int currPage = 1;
    /**
     * True while no getComment request is in flight; the bottom-of-scroll check requires it, so
     * one scroll to the end fires one request.
     */
    private boolean isBottomRequestEnd = true;
    /**
     * Whether the description text is expanded; toggled by the ig_down arrow.
     */
    private boolean idShow = true;
    public AlertDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        DealUpEditTextView.assistActivity(findViewById(android.R.id.content));
        // Views must be bound before the init methods below, which all touch bound views.
        ButterKnife.bind(this);
        ScreenUtils.fullScreen(this);

        // The adapters are created before initData and reloadComments start, so the callbacks of
        // those requests find adapters to notify.
        initCommentRecyclerView();
        initVideoRecyclerView();
        initEditText();
        // Defaults to -1 when the extra is missing, as it is for pages opened through
        // into(Context); the server calls then receive -1.
        trace_id = getIntent().getIntExtra("trace_id", -1);
        initData(trace_id);
        reloadComments();


        AppManager.getAppManager().addActivity(this);
        AppManager.getAppManager().addMemory(this);

        mContext = this;
        // Registration is guarded so the bus never gets a second register call for this instance;
        // onDestroy unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context through MultiLanguageUtil so resources such as getString resolve
        // in the language chosen inside the app.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(context));
    }

    private void initEditText() {
        editVideoDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label turns darker (666666) once the box holds any character, spaces
                // included, and goes back to 999999 when emptied; sending itself trims and rejects
                // whitespace-only text.
                if (s != null && s.length() > 0) {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
    }

    /**
     * Builds the horizontal album strip and the related-video list; tapping an item in either
     * replaces trace_id and reloads this page in place rather than opening a new activity.
     */
    private void initVideoRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAlbum.setLayoutManager(layoutManager);
        albumVideoAdapter = new AlbumVideoAdapter(this, albumModels);
        recyclerAlbum.setAdapter(albumVideoAdapter);
        albumVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // albumModels is cleared and refilled by initData, so position indexes the list as
                // last drawn.
                trace_id = albumModels.get(position).trace_id;
                initData(trace_id);
                reloadComments();
            }
        });

        // Vertical scrolling is switched off for the related list so that the outer nestSv alone
        // handles vertical scrolling.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecycleViewVideoDetails.setLayoutManager(layoutManager2);
        relatedVideoAdapter = new RelatedVideoAdapter(this, tracelogModels);
        videoRecycleViewVideoDetails.setAdapter(relatedVideoAdapter);
        relatedVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                trace_id = tracelogModels.get(position).trace_id;

                initData(trace_id);
                reloadComments();
            }
        });


    }

    /**
     * Sets up the comment list, its delete, report and reply callbacks, and the scroll listener
     * that drives comment paging and the back-to-top button.
     */
    private void initCommentRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoCommentRecycleView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the comment list moves with nestSv instead of on its own;
        // paging therefore depends on nestSv reaching its bottom.
        videoCommentRecycleView.setHasFixedSize(true);
        videoCommentRecycleView.setNestedScrollingEnabled(false);
        videoDetailCommentAdapter = new CommentAdapter(this, commentModel, new CommentAdapter.CommentOptionListener() {
            @Override
            public void onClick(boolean isDelete, final int comment_id, final int position) {
                // isDelete picks between a confirm-then-delete dialog and opening ReportActivity
                // for this comment.
                if (isDelete) {
                    deleteDialog = new AlertDialog.Builder(mContext).setMessage(getString(R.string.confirm_delete))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // comment_id and position are captured when the dialog is
                                    // built; delelteComment removes the entry at that index once
                                    // the server agrees.
                                    delelteComment(comment_id,position);
                                }
                            }).setNegativeButton(getString(R.string.cancel),null).create();
                    deleteDialog.show();
                } else {
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    intent.putExtra("item_id", comment_id);
                    // Reports a comment with item_type 3 and is_trace 0; the whole-trace report in
                    // showPopupWindow uses item_type 1 instead.
                    intent.putExtra("item_type",3);
                    intent.putExtra("is_trace",0);
                    startActivity(intent);
                }
            }

            @Override
            public void onReplyClick(int position, int replyPosition, String replyCommentName) {
                // The position argument is used as an index into commentModel to pick the comment
                // being replied to.
                CommentReplyActivity.into(mContext,"video",trace_id,commentModel.get(position));
            }
        });
        videoCommentRecycleView.setAdapter(videoDetailCommentAdapter);

        // Tapping a comment switches the edit box into reply mode: commentOtherData keeps the row
        // index and comment id, the hint names the author, and focus and the keyboard are forced
        // on. The layout listener in onResume leaves reply mode again if the keyboard closes with
        // the box empty.
        videoDetailCommentAdapter.setOnItemClickLitener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                commentOtherData[0] = position;//表示第几项
                commentOtherData[1] = commentModel.get(position).comment_id;//表示评论的id
                editVideoDetails.setHint(getString(R.string.reply_other, commentModel.get(position).comment_membername));
                // tv_send_comment reads this flag together with commentOtherData[1] > 0 to choose
                // the reply form of addComment.
                isCommentOther = true;
                editVideoDetails.requestFocus();
                editVideoDetails.setFocusable(true);
                editVideoDetails.setFocusableInTouchMode(true);
                KeyBoardUtils.ShowKeyboard(editVideoDetails);
            }
        });

        nestSv.setScrollViewListener(new SupportLowScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(SupportLowScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when scrolled exactly to the end: for content 3000 px tall inside an
                // 1800 px view, that is scrollY 1200.
                if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    // The flag is cleared before the request and set back in both getComment
                    // callbacks, so further bottom events are ignored until the request finishes.
                    if (isBottomRequestEnd) {
                        isBottomRequestEnd = false;
                        getComment(currPage);
                    }
                }

                Log.i("TAG======", oldScrollY + "+++" + scrollY);
                // The back-to-top button appears once scrolled past 200 dp and hides below it;
                // checking visibility first keeps each scroll event from starting the same
                // animation again.
                if (scrollY > DpUtil.dip2px(200f)) {
                    if (igReturnTop.getVisibility() == View.GONE) {
                        startShowAnim(igReturnTop);
                    }
                } else {
                    if (igReturnTop.getVisibility() == View.VISIBLE) {
                        startHideAnim(igReturnTop);
                    }
                }

            }
        });
    }

    /**
     * Fills the author block and the favourite flag from mDatas; initData calls it after the like
     * and follow views have been set.
     */
    private void initView() {
        // Keeps isAddCollect in step with the server so the next favourite tap goes in the right
        // direction.
        isAddCollect = mDatas.is_favorite == 1;
        if (mDatas.is_favorite == 1) {
            collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
        }
        titleVideoDetails.setText(mDatas.trace_title);
        // The avatar is cropped to a circle, with avater1 as both placeholder and error image.
        GlideUtil.getInstance().loadImage(this, avatarImgVideoDetails, mDatas.trace_memberavatar, R.mipmap.avater1, R.mipmap.avater1, new CropCircleTransformation(this));
        nameTvVideoDetails.setText(mDatas.trace_membername);
        contentVideoDetails.setText(mDatas.trace_content);
        contentVideoDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the trace by id for the current member and, on success, stores it in mDatas,
     * rebuilds the player and redraws all trace state; it is the shared reload for first open,
     * item taps, next-video events and networkErrorDeal.
     */
    private void initData(int trace_id) {
        new HomeModel().video_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                mDatas = (SnsTracelogModel) result;
                // A null result closes the page after a toast, so the rest of this callback can
                // read mDatas.
                if (mDatas == null) {
                    ToastUtil.showToast(getString(R.string.ask_data_failed));
                    finish();
                    return;
                }
                // initVideo2 has to run after mDatas is assigned, because resolveNormalVideoUI and
                // getGSYVideoOptionBuilder read its title, image and video url.
                initVideo2();
                if (TextUtils.isEmpty(mDatas.trace_content)) {
                    contentVideoDetails.setVisibility(View.GONE);
                } else {
                    contentVideoDetails.setVisibility(View.VISIBLE);
                }

                // Fan and comment totals come from the trace itself; the follow, comment and reply
                // handlers later adjust these same fields and rewrite the labels.
                numFun.setText(getString(R.string.fans_num, mDatas.trace_memberfansnum));
                commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));

                // is_follow 0 shows the highlighted follow button with the plus icon; any other
                // value shows the grey followed state without it.
                if (mDatas.is_follow == 0) {
                    addWatch.setBackground(getResources().getDrawable(R.drawable.dance_login_press_bg));
                    tvWatch.setText(getString(R.string.focus));
                    tvWatch.setTextColor(getResources().getColor(R.color.white));
                    igAdd.setVisibility(View.VISIBLE);
                } else {
                    addWatch.setBackground(getResources().getDrawable(R.drawable.bg_circle_light_grey));
                    tvWatch.setText(getString(R.string.focused));
                    tvWatch.setTextColor(getResources().getColor(R.color.text_color1));
                    igAdd.setVisibility(View.GONE);
                }
                // The two like icons, ivZan and igZan, are kept in the same state here and in
                // addLike and delLike.
                if (mDatas.is_like == 1) {
                    ivZan.setImageResource(R.mipmap.icon_zan_red);
                    igZan.setImageResource(R.mipmap.icon_zan_red);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_zan);
                    igZan.setImageResource(R.mipmap.icon_zan);
                }
                if (mDatas.is_favorite == 1) {
                    igCollect.setImageResource(R.mipmap.like_bar_select);
                    collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
                } else {
                    igCollect.setImageResource(R.mipmap.like_bar1);
                    collectVideoDetails.setImageResource(R.mipmap.like_bar1);
                }
                initView();

                if (mDatas != null) {
                    //相册
                    if (mDatas.album_list != null) {
                        albumModels.clear();
                        albumModels.addAll(mDatas.album_list);
                        if (albumModels != null && albumModels.size() != 0) {
                            albumVideoAdapter.notifyDataSetChanged();
                        }

                        //相关推荐
                        tracelogModels.clear();
                        tracelogModels.addAll(mDatas.recommend_list);
                        // With no related videos, the list, its heading and the divider line are
                        // hidden together; otherwise all three are shown.
                        if (tracelogModels != null && tracelogModels.size() != 0) {
                            videoRecycleViewVideoDetails.setVisibility(View.VISIBLE);
                            related.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                            relatedVideoAdapter.notifyDataSetChanged();
                        } else {
                            videoRecycleViewVideoDetails.setVisibility(View.GONE);
                            related.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }

                    }

                }

                // The player receives the related list as it stands after the step above.
                land_video.initData(tracelogModels);
            }

            @Override
            public void failed(ResultsModel model) {
                // The error text is toasted; the page closes only when it equals the no_video
                // string, and other failures leave the current content in place.
                ToastUtil.showToast(model.getErrorMsg());
                if (getString(R.string.no_video).equals(model.getErrorMsg())) {
                    finish();
                }
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Thumbnail view for the player, replaced on every option build.
     */
    private ImageView imageView;
    @Override
    public QuCustomVideoPlayer getGSYVideoPlayer() {
        return land_video;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A fresh thumbnail is made on each call and filled from mDatas.trace_img, so this must
        // only run once mDatas is set.
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.getInstance().loadImage(this, imageView, mDatas.trace_img, false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Options: cache while playing, touch gestures on, no automatic rotation and no landscape
        // lock from the builder, controls hidden after 4000 ms, no fullscreen animation, a lock
        // button in fullscreen, and seek ratio 1.
        gsyVideoOption.setThumbImageView(imageView)
                .setUrl(mDatas.trace_video)
                .setCacheWithPlay(true)
                .setVideoTitle(mDatas.trace_title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setDismissControlTime(4000)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);

        return gsyVideoOption;
    }

    @Override
    public void clickForFullScreen() {
    }


    /**
     * 是否启动旋转横屏，true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returning true lets the base activity rotate the player automatically.
        return true;
    }


    /**
     * Resets the inline player's controls and then rebuilds it for the current mDatas; called on
     * every successful initData.
     */
    private void initVideo2() {
        resolveNormalVideoUI();
        initVideoBuilderMode();// 显示图片和设置缓存
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on onConfigurationChanged stops reacting to rotation.
        isPause = true;
        // Umeng page and session timing are closed here and reopened in onResume under the same
        // page name.
        MobclickAgent.onPageEnd(getString(R.string.video_detail));
        MobclickAgent.onPause(this);
        // Releases every player held by GSYVideoManager when the page leaves the foreground.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives focus to the scroll view rather than leaving it on the comment box.
        nestSv.requestFocus();

        MobclickAgent.onPageStart(getString(R.string.video_detail));
        MobclickAgent.onResume(this);
        // The listener from the previous resume is removed first, so repeated resumes keep a
        // single listener instead of stacking them.
        getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: a decor height of 1920 gives a threshold of 1280; a visible bottom of
                // 1920 counts as keyboard closed, while a keyboard 800 px tall leaves r.bottom at
                // 1120 and counts as open. Layout passes where bottom or oldBottom is 0 fall into
                // the open branch.
                Rect r = new Rect();
                //判断窗口可见区域大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getHeight();

                //可见区域底部不低于屏幕高度的2/3时视为键盘已收起
                if (bottom != 0 && oldBottom != 0 && screenHeight * 2 / 3 <= (r.bottom)) {
                    //键盘收起且没有输入内容时恢复分享和收藏按钮
                    if (editVideoDetails.getText() == null || editVideoDetails.getText().toString().trim().length() == 0) {
                        // Closing the keyboard with text still in the box keeps the send button
                        // and reply mode, so a half-written reply survives.
                        shareVideoDetails.setVisibility(View.VISIBLE);
                        collectVideoDetails.setVisibility(View.VISIBLE);
                        tvSendComment.setVisibility(View.GONE);
                        isCommentOther = false;
                        editVideoDetails.setHint(getString(R.string.write_comment));
                    }
                } else {
                    //键盘弹出时显示发送按钮
                    shareVideoDetails.setVisibility(View.GONE);
                    collectVideoDetails.setVisibility(View.GONE);
                    tvSendComment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Resets the video_rate preference to 1.0 each time this page is destroyed.
        PreferencesUtils.putFloat(mContext, "video_rate", 1.0f);
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is acted on only while isPlay is true and isPause false; landscape enters
        // window fullscreen if not already there, and any other orientation leaves fullscreen and
        // re-enables orientationUtils when it exists.
        if (isPlay && !isPause) {
            //configuration的newConfig.orientation= 2表示横屏，其他的就当做是竖屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!land_video.isIfCurrentIsFullscreen()) {
                    land_video.startWindowFullscreen(mContext, true, true);
                }
            } else {
                if (land_video.isIfCurrentIsFullscreen()) {
                    GSYVideoManager.backFromWindowFull(this);
                }
                if (this.orientationUtils != null) {
                    this.orientationUtils.setEnable(true);
                }
            }
        }

    }


    /**
     * Hides the title, circle, speed, related, previous, next and replay controls of the inline
     * player; the title text is still filled in while hidden.
     */
    private void resolveNormalVideoUI() {
        land_video.getTitleTextView().setVisibility(View.GONE);
        land_video.getTitleTextView().setText(mDatas.trace_title);
        land_video.getCircleTextView().setVisibility(View.GONE);
        land_video.getSpeedTextView().setVisibility(View.GONE);
        land_video.getTvRelated().setVisibility(View.GONE);
        land_video.getBefore().setVisibility(View.GONE);
        land_video.getNext().setVisibility(View.GONE);
        land_video.getReplay().setVisibility(View.GONE);
    }

    /**
     * 跳转到视频详情页.
     */
    public static void into(Context mContext) {
        // No trace_id extra is added, so the opened page reads trace_id as -1 in onCreate.
        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which the Umeng share flow in shareVideo needs to
        // deliver outcomes to its UMShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ig_back, R.id.rl_add_watch, R.id.collect_video_details, R.id.rl_collect, R.id.rl_share, R.id.rl_zan, R.id.share_video_details, R.id.iv_refresh, R.id.more_option, R.id.tv_send_comment, R.id.ig_return_top, R.id.tv_refresh, R.id.ig_down, R.id.iv_zan})
    public void onViewClicked(View view) {
        // Most actions first call networkErrorDeal, which returns false and retries loading while
        // mDatas is null; the tap is then dropped rather than queued.
        switch (view.getId()) {
            case R.id.iv_refresh:
            case R.id.tv_refresh:
                // Asks the server for another set of related videos for the same trace and swaps
                // them into tracelogModels in place.
                new HomeModel().recommend_transform(trace_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void successful(Object result) {
                        tracelogModels.clear();
                        tracelogModels.addAll((ArrayList) result);
                        relatedVideoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(ResultsModel model) {
                        ToastUtil.showToast(model.getErrorMsg());
                    }

                    @Override
                    public void StartOp() {

                    }
                });
                break;
            case R.id.ig_down:
                // Arrow down with the text hidden, arrow up with the text shown.
                if (idShow) {
                    igDown.setImageResource(R.mipmap.icon_down);
                    contentVideoDetails.setVisibility(View.GONE);
                    idShow = !idShow;
                } else {
                    igDown.setImageResource(R.mipmap.icon_up);
                    contentVideoDetails.setVisibility(View.VISIBLE);
                    idShow =! idShow;
                }
                break;
            case R.id.ig_return_top:
                // Posted so the scroll runs after pending layout; the button starts hiding right
                // away instead of waiting for the scroll listener to pass below 200 dp.
                nestSv.post(new Runnable() {
                    @Override
                    public void run() {
                        nestSv.fullScroll(nestSv.FOCUS_UP);
                        startHideAnim(igReturnTop);
                    }
                });
                break;
            case R.id.ig_back:
                //返回上一个页面
                finish();
                break;

            case R.id.iv_zan:
            case R.id.rl_zan:
                if (!networkErrorDeal()) return;
                // is_like decides the direction; the callbacks flip it only after the server
                // succeeds, so a second tap before then repeats the same request.
                if (mDatas.is_like == 0) {
                    addLike();
                } else {
                    delLike();
                }
                break;
            case R.id.rl_share:
            case R.id.share_video_details:
                //分享视频逻辑
                if (!networkErrorDeal()) return;
                shareVideo();
                break;
            case R.id.collect_video_details:
            case R.id.rl_collect:
                //收藏视频逻辑
                if (ClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                if (!networkErrorDeal()) return;
                if (isAddCollect) {
                    deleteCollect();
                } else {
                    addCollect();
                }
                break;
            case R.id.rl_add_watch:
                //关注或取消关注
                if (!networkErrorDeal()) return;
                // is_follow decides between follow and unfollow; like the like flag, it flips only
                // in the success callbacks.
                if (mDatas.is_follow == 0) {
                    addFocus();
                } else {
                    delFocus();
                }
                break;
            case R.id.more_option:
                //更多操作
                if (isPopShow && popupWindow != null) {
                    popupWindow.dismiss();
                    isPopShow = false;
                    break;
                }
                if (!networkErrorDeal()) return;
                showPopupWindow();
                isPopShow = true;
                break;
            case R.id.tv_send_comment:
                //发送评论的逻辑
                String content = editVideoDetails.getText().toString().trim();
                if (content != null && content.length() != 0) {

                    if (!networkErrorDeal()) return;
                    // The box is cleared before the request; both addComment forms put the text
                    // back if the server fails.
                    editVideoDetails.getText().clear();
                    // Reply mode needs both the flag and a positive stored comment id; otherwise
                    // the text is posted as a top-level comment.
                    if (isCommentOther && commentOtherData[1] > 0) {
                        addComment(commentOtherData[0], commentOtherData[1], content);
                    } else {
                        addComment(content);
                    }
                } else {
                    ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                }
                break;
        }
    }

    /**
     * Deletes a comment on the server, then removes the row at position, leaves reply mode and
     * lowers the trace's comment total without going below zero.
     */
    private void delelteComment(int comment_id, final int position) {
        new MemberModel().del_comment(comment_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                // position is the index captured when the delete dialog opened and is removed as
                // is.
                commentModel.remove(position);
                videoDetailCommentAdapter.notifyDataSetChanged();
                isCommentOther = false;
                editVideoDetails.setHint(getString(R.string.write_comment));
                if (mDatas.trace_commentcount > 0) {
                    mDatas.trace_commentcount = mDatas.trace_commentcount - 1;
                    commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));

                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Restarts comment paging for the current trace_id: empties the list, goes back to page 1 and
     * marks a request as running before fetching.
     */
    private void reloadComments() {
        commentModel.clear();
        videoDetailCommentAdapter.notifyDataSetChanged();
        currPage = 1;
        // Marked busy before the call so the bottom-of-scroll listener does not start a second
        // page-1 request meanwhile.
        isBottomRequestEnd = false;
        getComment(currPage);
    }

    /**
     * Requests one page of comments and appends it. A non-empty page advances currPage; an empty
     * page 1 also moves currPage to 2, while an empty later page leaves it unchanged, so the next
     * bottom scroll asks for that page again. Success and failure both clear the busy flag.
     */
    private void getComment(final int page) {
        new HomeModel().comment_list(DatasStore.getCurMember().key, trace_id, page, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                ArrayList<SnsCommentModel> data = (ArrayList<SnsCommentModel>) result;
                if (data != null && data.size() != 0) {
                    commentModel.addAll(data);
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    currPage++;
                    llCommentEmpty.setVisibility(View.GONE);
                } else {
                    if (currPage == 1) {
                        currPage++;
                    }
                }
                isBottomRequestEnd = true;
            }

            @Override
            public void failed(ResultsModel model) {
                isBottomRequestEnd = true;
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Fetches page 1 again after a new top-level comment and inserts only its first entry at the
     * top of the list; failures are ignored.
     */
    private void getFirstComment() {
        new HomeModel().comment_list(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                ArrayList<SnsCommentModel> data = (ArrayList<SnsCommentModel>) result;
                if (data != null && data.size() != 0) {
                    commentModel.add(0,data.get(0));
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    llCommentEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel model) {
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /*
     * 添加关注
     */
    private void addFocus() {
        // Follow only runs once the trace is loaded, since it needs the author id.
        if (mDatas == null) {
            return;
        }
        new MemberSnsfriend().addfollow(mDatas.trace_memberid, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                // Other listeners learn of the change through WatchNotificationBean, with 1 for
                // follow and 0 for unfollow, carrying the author id.
                EventBus.getDefault().post(new WatchNotificationBean(1, mDatas.trace_memberid, "addfollow"));
                addWatch.setBackground(getResources().getDrawable(R.drawable.bg_circle_light_grey));
                igAdd.setVisibility(View.GONE);
                tvWatch.setText(getString(R.string.focused));
                tvWatch.setTextColor(getResources().getColor(R.color.text_color1));
                mDatas.is_follow = 1;
                //粉丝加1
                mDatas.trace_memberfansnum = mDatas.trace_memberfansnum + 1;
                numFun.setText(getString(R.string.fans_num, mDatas.trace_memberfansnum));
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showShortToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }



    /*
     * 取消关注
     */
    private void delFocus() {
        if (mDatas == null) {
            return;
        }
        new MemberSnsfriend().delfollow(mDatas.trace_memberid, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new WatchNotificationBean(0, mDatas.trace_memberid, "delfollow"));
                addWatch.setBackground(getResources().getDrawable(R.drawable.dance_login_press_bg));
                igAdd.setVisibility(View.VISIBLE);
                tvWatch.setText(getString(R.string.focus));
                tvWatch.setTextColor(getResources().getColor(R.color.white));
                mDatas.is_follow = 0;
                // The fan count never drops below zero: with 0 fans the number and label are left
                // alone.
                if (mDatas.trace_memberfansnum > 0) {
                    mDatas.trace_memberfansnum = mDatas.trace_memberfansnum - 1;
                    numFun.setText(getString(R.string.fans_num, mDatas.trace_memberfansnum));
                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showShortToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void addLike() {
        // The trace id is sent as a string; on success a LikeNotificationBean with 1 is posted and
        // both like icons turn red.
        new SnsTracelogModel().like_add("" + mDatas.trace_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new LikeNotificationBean(1, mDatas.trace_id, "like_add"));
                ivZan.setImageResource(R.mipmap.icon_zan_red);
                igZan.setImageResource(R.mipmap.icon_zan_red);
                mDatas.is_like = 1;
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showShortToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void delLike() {
        new SnsTracelogModel().like_del("" + mDatas.trace_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new LikeNotificationBean(0, mDatas.trace_id, "like_del"));
                ivZan.setImageResource(R.mipmap.icon_zan);
                igZan.setImageResource(R.mipmap.icon_zan);
                mDatas.is_like = 0;
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showShortToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /*
     * 收藏视频
     */
    private void addCollect() {
        if (mDatas == null) {
            return;
        }
        // Type 2 is passed here and in the matching favorites_del call in deleteCollect.
        new MemberModel().favorites_add(mDatas.trace_id, 2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                isAddCollect = true;
                collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
                igCollect.setImageResource(R.mipmap.like_bar_select);
                // The success result is cast to String and shown as the toast.
                ToastUtil.showToast((String) result);
                // VideoLoveNotificationBean is posted only when trace_state is not 5; the state
                // change on this page happens either way.
                if (mDatas.trace_state != 5) {
                    EventBus.getDefault().post(new VideoLoveNotificationBean(1, mDatas.trace_id, "add"));
                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /*
     * 取消收藏
     */
    private void deleteCollect() {
        new MemberModel().favorites_del("" + mDatas.trace_id, 2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                isAddCollect = false;
                collectVideoDetails.setImageResource(R.mipmap.like_bar1);
                igCollect.setImageResource(R.mipmap.like_bar1);
                ToastUtil.showShortToast(getString(R.string.cancel_collected));
                if (mDatas.trace_state != 5) {
                    EventBus.getDefault().post(new VideoLoveNotificationBean(0, mDatas.trace_id, "delete"));
                }
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }




    private boolean isPopShow;
    private PopupWindow popupWindow;
    /**
     * Inflates the bubble menu with a report entry always and a delete entry only when
     * trace_is_own is 1, then shows it at a fixed offset from the screen's top right.
     */
    private void showPopupWindow() {
        BubbleLayout contentView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.pop_delete_report, null);
        contentView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPopShow = false;
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("item_id", mDatas.trace_id);
                intent.putExtra("item_type", 1);
                startActivity(intent);
            }
        });
        if (mDatas.trace_is_own == 1) {
            contentView.findViewById(R.id.pop_divider).setVisibility(View.VISIBLE);
            View tv_delete = contentView.findViewById(R.id.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPopShow = false;
                    popupWindow.dismiss();
                    if (mDatas == null) return;
                    delete(mDatas.trace_id);
                }
            });
        }
        popupWindow = BubblePopupHelper.create(this,contentView);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // x is screen width minus 125 dp and y is 60 dp: with 3 px per dp on a 1080 px wide screen
        // that gives 705 px and 180 px. moreOption only supplies the window token for
        // showAtLocation.
        popupWindow.showAtLocation(moreOption,Gravity.NO_GRAVITY,screenWidth-ScreenUtils.dip2px(125),ScreenUtils.dip2px(60));
    }

    /**
     * Deletes the whole trace; on success it toasts the server text, posts NotificationBean with
     * the id as a string, and closes the page.
     */
    private void delete(final int item_id) {
        new MemberModel().tracelog_del("" + item_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                ToastUtil.showShortToast((String) result);
                EventBus.getDefault().post(new NotificationBean(0, 1, item_id + ""));
                finish();
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Posts a top-level comment with parent id 0. On success it leaves reply mode, restores the
     * share and favourite buttons, closes the keyboard, prepends via getFirstComment, scrolls to
     * the comment area and raises the count. On failure the text is put back with the cursor at
     * its end.
     */
    private void addComment(final String content) {
        new MemberModel().add_comment(mDatas.trace_id, 0, content, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                isCommentOther = false;
                commentOtherData[1] = -1;
                shareVideoDetails.setVisibility(View.VISIBLE);
                collectVideoDetails.setVisibility(View.VISIBLE);
                editVideoDetails.setHint(getString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                //评论后自动回滚
                getFirstComment();
                // The scroll target is the summed height of the action bar, the title and the
                // related list, measured when the success arrives.
                nestSv.smoothScrollTo(0, rlActionBar.getHeight() + titleVideoDetails.getHeight() + videoRecycleViewVideoDetails.getHeight());
                ToastUtil.showShortToast((String) result);
                mDatas.trace_commentcount = mDatas.trace_commentcount + 1;
                commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showToast(model.getErrorMsg());
                editVideoDetails.setText(content);
                editVideoDetails.setSelection(content.length());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Posts a reply to comment_id and updates only row pos locally through notifyCommentItem
     * instead of refetching the list.
     */
    private void addComment(final int pos, int comment_id, final String content) {
        new MemberModel().add_comment(mDatas.trace_id, comment_id, content, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                isCommentOther = false;
                commentOtherData[1] = -1;
                shareVideoDetails.setVisibility(View.VISIBLE);
                collectVideoDetails.setVisibility(View.VISIBLE);
                editVideoDetails.setHint(getString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                // This local shadows the commentModel list field; it is a minimal reply carrying
                // only the text and the current member's nickname.
                SnsCommentModel commentModel = new SnsCommentModel();
                commentModel.comment_content = content;
                commentModel.comment_membername = DatasStore.getCurMember().member_nick;
                videoDetailCommentAdapter.notifyCommentItem(pos, commentModel);
                ToastUtil.showShortToast((String) result);
                // Unlike the top-level form, a reply also posts CommentNotificationBean with the
                // trace id.
                EventBus.getDefault().post(new CommentNotificationBean(1, mDatas.trace_id, "add_comment"));
                mDatas.trace_commentcount = mDatas.trace_commentcount + 1;
                commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
            }

            @Override
            public void failed(ResultsModel model) {
                ToastUtil.showShortToast(model.getErrorMsg());
                editVideoDetails.setText(content);
                editVideoDetails.setSelection(content.length());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Reply state: when true, commentOtherData[0] is the row index and [1] the id of the comment
     * being answered; [1] is set to -1 after each successful post.
     */
    private boolean isCommentOther = false;
    private int[] commentOtherData = new int[2];

    /**
     * Shares the title, content, share url and image through Umeng; a reported success also
     * submits daily task 3, errors show a toast and cancels do nothing.
     */
    private void shareVideo() {
        UmengShareUtils.shareUrl(this,mDatas.trace_title,mDatas.trace_content,mDatas.share_url,mDatas.trace_img, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showShortToast(getString(R.string.share_success));
                submitDaily();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showShortToast(getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
    }

    private void submitDaily() {
        new MemberPoints().daily_task(3, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object result) {
                // Failures of the daily task are silent; only a success message is shown.
                ToastUtil.showShortToast((String) result);
            }

            @Override
            public void failed(ResultsModel model) {

            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Checks only whether the trace has loaded. While mDatas is null it restarts initData and a
     * comment fetch for currPage and returns false so the caller drops the action; once loaded it
     * returns true.
     */
    boolean networkErrorDeal() {
        if (mDatas == null) {
            initData(trace_id);
            // This fetch neither checks nor sets isBottomRequestEnd.
            getComment(currPage);
            return false;
        }
        return true;
    }

    /**
     * The view slides up from 40 dp below and fades from 0.2 to full over 800 ms. It becomes
     * VISIBLE when the animation starts.
     */
    public void startShowAnim(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
                DpUtil.dip2px(40f), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, alpha);
        animatorSet.setDuration(800).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Slides the view down by 50 dp while fading it from full to 0.2 over 800 ms, and sets GONE
     * only at the end; until then visibility stays VISIBLE, which is what the scroll listener
     * reads.
     */
    public void startHideAnim(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
                0, DpUtil.dip2px(50f));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, alpha);
        animatorSet.setDuration(800).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Applies results from CommentReplyActivity, which this page opens with the "video" tag;
     * events with other tags are ignored. The comment is found by id and only the first match is
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentOption(ReplyCommentNotificationBean replyCommentNotificationBean) {
        if ("video".equals(replyCommentNotificationBean.getMsg())) {
            for (int i = 0; i < commentModel.size(); i++) {
                SnsCommentModel snsCommentModel = commentModel.get(i);
                if (snsCommentModel.comment_id == replyCommentNotificationBean.getCommentId()) {
                    // A non-zero trace id marks removal of the whole comment: the row goes away
                    // and reply mode ends, with no counter change.
                    if (replyCommentNotificationBean.getTraceId() != 0) {//删除回复单独处理
                        commentModel.remove(i);
                        videoDetailCommentAdapter.notifyDataSetChanged();
                        isCommentOther = false;
                        editVideoDetails.setHint(getString(R.string.write_comment));
                        break;
                    }
                    // mId 1 means a reply was added, so the row's reply count and the trace total
                    // both go up; any other mId lowers both, never below zero.
                    if (replyCommentNotificationBean.getmId() == 1) {//回复评论
                        snsCommentModel.comment_count++;
                        // The reply list is refilled in place when one already exists, otherwise
                        // the event's list is taken over as the row's list.
                        if (snsCommentModel.reply != null) {
                            snsCommentModel.reply.clear();
                            snsCommentModel.reply.addAll(replyCommentNotificationBean.getSnsCommentModels());
                        } else {
                            snsCommentModel.reply = replyCommentNotificationBean.getSnsCommentModels();
                        }
                    } else {
                        snsCommentModel.comment_count = snsCommentModel.comment_count > 0 ? snsCommentModel.comment_count - 1 : 0;
                        if (snsCommentModel.reply != null && snsCommentModel.reply.size() != 0) {
                            snsCommentModel.reply.clear();
                            snsCommentModel.reply.addAll(replyCommentNotificationBean.getSnsCommentModels());
                        } else {
                            snsCommentModel.reply = replyCommentNotificationBean.getSnsCommentModels();
                        }
                    }
                    // Only the changed row is redrawn.
                    videoDetailCommentAdapter.notifyItemChanged(i);
                    if (replyCommentNotificationBean.getmId() == 1) {
                        mDatas.trace_commentcount++;
                        commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                    } else if (mDatas.trace_commentcount > 0) {
                        mDatas.trace_commentcount--;
                        commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                    }
                    break;
                }
            }
        }
    }


    /**
     * Switches to the video named in the event on this same page, using the same reload as album
     * and related taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextVideo(NextVideoNotificationBean nextVideoNotificationBean) {
        trace_id = nextVideoNotificationBean.getTrace_id();
        initData(trace_id);
        reloadComments();
    }

}
