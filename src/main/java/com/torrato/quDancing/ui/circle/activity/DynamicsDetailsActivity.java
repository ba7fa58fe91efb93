/*
 * Shows one feed post with its author header, text, images or video, like, follow and share
 * controls and a paged comment list, and lets the user comment, reply, delete or report. The post
 * arrives serialized in the launching intent or, when only an id is given, is fetched from the
 * server, so snsTracelogModel stays null until then and networkErrorDeal gates the actions that
 * need it. Comments load page by page into the shared commentModel list behind a CommentAdapter,
 * with currPage and isBottomRequestEnd driving paging as the ScrollView reaches its bottom. Each
 * successful server change updates the local model and views, then posts an EventBus notification.
 * EventBus registration starts in onPostInject and ends in onDestroy, and the activity also
 * subscribes to reply and comment-send events.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.LikeNotificationBean;
import com.torrato.quDancing.bean.eventbean.ReplyCommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.ShareNotificationBean;
import com.torrato.quDancing.bean.eventbean.UpdateNotificationBean;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ninegridimage.MultiImageView;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.CommentReplyActivity;
import com.torrato.quDancing.ui.home.Activity.ReportActivity;
import com.torrato.quDancing.ui.home.Adapter.CommentAdapter;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.activity.PersonalPageActivity;
import com.torrato.quDancing.utils.ImageWidthUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import foundation.base.activity.BaseActivity;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.DpUtil;
import foundation.util.KeyBoardUtils;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail screen for a single post. Its state is split between the loaded post model, the
 * comment list with its paging counters, and the reply-mode fields that decide what the send
 * button does.
 */
public class DynamicsDetailsActivity extends BaseActivity {


    /**
     * Extra keys read by ImagePagerActivity when a thumbnail is tapped: the start index, the
     * full-size URL list, a save flag (sent as 0) and a boolean sent as false.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String CANSAVE = "cansave";
    public static final String NONE = "none";
    /**
     * True while the report/delete bubble popup is open, so the next tap on the right nav icon
     * closes it instead of opening another.
     */
    private boolean isPopShow;
    private PopupWindow popupWindow;

    /**
     * Null until the post is either read from the intent or returned by getData; every method that
     * dereferences it runs only after networkErrorDeal has returned true, or from callbacks that
     * follow a load.
     */
    private SnsTracelogModel snsTracelogModel;
    /**
     * Post id from the "item_id" extra; 0 when the activity was started with a full model instead.
     */
    private int traceId;
    /**
     * Kept so onResume can remove the listener added on the previous resume before adding a new
     * one; without that, each resume would stack another keyboard listener on the decor view.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    @BindView(R.id.ig_avatar)
    ImageView igAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    ImageView igMore;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rv_images)
    MultiImageView rvImages;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.ig_video)
    ImageView igVideo;
    @BindView(R.id.ig_vauth)
    ImageView igVauth;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.ig_zan)
    ImageView igZan;
    @BindView(R.id.rl_zan)
    RelativeLayout rlZan;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ig_comment)
    ImageView igComment;
    @BindView(R.id.tv_share_num)
    TextView tvShareNum;
    @BindView(R.id.ig_share)
    ImageView igShare;
    private CommentAdapter videoDetailCommentAdapter;
    /**
     * The one list instance shared with the adapter; it is mutated in place, so each change must
     * be followed by a notify call for the RecyclerView to redraw.
     */
    private ArrayList<SnsCommentModel> commentModel = new ArrayList();
    /**
     * True when no comment page request is in flight; the scroll listener clears it before
     * requesting and both getComment callbacks set it back.
     */
    private boolean isBottomRequestEnd = true;
    /**
     * Next comment page to request, starting at 1 and advanced only by getComment.
     */
    private int currPage = 1;
    /**
     * Reply target: index 0 holds the adapter position of the tapped comment and index 1 its
     * comment id. Index 1 is set to -1 after a send, so the "> 0" check in the send paths falls
     * back to a plain comment.
     */
    private int[] commentOtherData = new int[2];
    /**
     * When true, the next send is a reply to commentOtherData; it is cleared on every send, on
     * tapping the post body, after a deletion and when the keyboard closes on an empty box.
     */
    private boolean isCommentOther = false;
    @BindView(R.id.sr_zixun)
    ScrollView srZixun;
    @BindView(R.id.item_devider)
    View itemDevider;
    @BindView(R.id.ll_commment_empty)
    LinearLayout llCommmentEmpty;
    @BindView(R.id.layout_pinlun)
    LinearLayout layoutPinlun;
    @BindView(R.id.collect_video_details)
    ImageView collectVideoDetails;
    @BindView(R.id.tv_comment)
    TextView commentVideoDetails;
    @BindView(R.id.share_video_details)
    ImageView shareVideoDetails;
    @BindView(R.id.edit_video_details)
    EditText editVideoDetails;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.ll_pinlun)
    LinearLayout llPinlun;
    @BindView(R.id.ig_returnTop)
    ImageView igReturnTop;
    @BindView(R.id.ig_add)
    ImageView igAdd;
    @BindView(R.id.rl_add_watch)
    RelativeLayout rlAddWatch;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    public AlertDialog deleteDialog;

    /**
     * Asks AppManager to finish any tracked DynamicsDetailsActivity, then starts a new one
     * carrying the whole post under "SnsTracelogModel", so onPostInject can draw it without a
     * network call.
     */
    public static void into(Context context, SnsTracelogModel snsTracelogModel) {
        if (AppManager.getAppManager().containsActivity(DynamicsDetailsActivity.class)) {
            AppManager.getAppManager().finishActivity(DynamicsDetailsActivity.class);
        }
        context.startActivity(new Intent(context, DynamicsDetailsActivity.class).putExtra("SnsTracelogModel", snsTracelogModel));
    }

    /**
     * Same as the other entry point, but only the post id is passed; onPostInject sees a null
     * model and fetches the post by this id.
     */
    public static void into(Context context, int item_id) {
        if (AppManager.getAppManager().containsActivity(DynamicsDetailsActivity.class)) {
            AppManager.getAppManager().finishActivity(DynamicsDetailsActivity.class);
        }
        context.startActivity(new Intent(context, DynamicsDetailsActivity.class).putExtra("item_id", item_id));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_dynamics_details);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        snsTracelogModel = (SnsTracelogModel) getIntent().getSerializableExtra("SnsTracelogModel");
        traceId = getIntent().getIntExtra("item_id", 0);
        registerBack();
        setRightImage();
        initCommentRecyclerView();
        initEditText();
        // Started with a model, traceId is 0 and the model is drawn at once. Started with id 42,
        // the model is null and getData fetches post 42, then calls initView on success.
        if (snsTracelogModel == null || traceId != 0) {
            getData();
        } else {
            initView();
        }
        // The first comment page is requested in both cases; getComment falls back to traceId
        // while the model is still null.
        getComment(currPage);
    }

    /**
     * Hides the divider and ties the send label's color to the box content: 666666 when it holds
     * at least one character, 999999 when it is empty.
     */
    private void initEditText() {
        itemDevider.setVisibility(View.GONE);
        editVideoDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });
    }

    /**
     * The list sits inside the ScrollView, so nested scrolling is turned off and the outer
     * ScrollView drives scrolling; that is also why paging is triggered from the ScrollView's
     * scroll listener rather than from the RecyclerView.
     */
    private void initCommentRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCommentList.setLayoutManager(layoutManager);
        rvCommentList.setHasFixedSize(true);
        rvCommentList.setNestedScrollingEnabled(false);
        videoDetailCommentAdapter = new CommentAdapter(DynamicsDetailsActivity.this, commentModel, new CommentAdapter.CommentOptionListener() {
            @Override
            public void onClick(boolean belong, final int comment_id, final int position) {
                // belong is true for the user's own comment, which gets a delete confirmation; for
                // anyone else's comment a report screen opens instead.
                if (belong) {
                    deleteDialog = new AlertDialog.Builder(mContext).setMessage(getString(R.string.delete_sure))
                            .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    delelteComment(comment_id, position);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteDialog.dismiss();
                                }
                            }).create();
                    deleteDialog.show();
                } else {
                    // Report type 3 with is_trace 1 marks the item as a comment on a post; the
                    // post report in showPopupWindow uses type 1.
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    intent.putExtra("item_id", comment_id);
                    intent.putExtra("item_type", 3);
                    intent.putExtra("is_trace", 1);
                    startActivity(intent);
                }
            }

            @Override
            public void onReplyClick(int position, int msg, String url) {
                // The "dynamics" tag sent here is the same tag replyCommentOption filters on when
                // the reply screen reports back; this reads snsTracelogModel, so it relies on the
                // post having loaded.
                CommentReplyActivity.into(mContext, "dynamics", snsTracelogModel.trace_id, commentModel.get(position));
            }
        });
        rvCommentList.setAdapter(videoDetailCommentAdapter);
        videoDetailCommentAdapter.setOnItemClickLitener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a comment switches to reply mode: its position and id are stored, the
                // hint names the commenter, and focus plus the keyboard go to the edit box.
                commentOtherData[0] = position;
                commentOtherData[1] = commentModel.get(position).comment_id;
                editVideoDetails.setHint(getString(R.string.reply_other, commentModel.get(position).comment_membername));
                isCommentOther = true;
                editVideoDetails.requestFocus();
                editVideoDetails.setFocusable(true);
                editVideoDetails.setFocusableInTouchMode(true);
                KeyBoardUtils.ShowKeyboard(editVideoDetails);
            }
        });
        if (srZixun != null) {
            srZixun.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals the child's height minus the
                    // viewport height. For example, 3000 px of content in an 1800 px ScrollView
                    // hits the bottom at scrollY 1200.
                    View contentView = ((ScrollView) v).getChildAt(0);

                    if (scrollY == (contentView.getMeasuredHeight() - v.getMeasuredHeight())) {
                        // The flag keeps repeated scroll events at the bottom from firing several
                        // requests for the same page.
                        if (isBottomRequestEnd) {
                            isBottomRequestEnd = false;
                            getComment(currPage);
                        }
                    }
                    Log.i("TAG======", oldScrollY + "+++" + scrollY);
                    // The return-to-top button appears past 200 dp of scroll and hides below it.
                    // The visibility checks keep the show animation from being restarted on every
                    // scroll event once the button is shown.
                    if (scrollY > DpUtil.dip2px(200)) {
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
    }

    /**
     * Binds the loaded model to the header, like state, media area and follow button; it needs
     * snsTracelogModel to be non-null, which both callers ensure.
     */
    private void initView() {
        llMore.setVisibility(View.GONE);
        GlideUtil.getInstance().loadCircleImage(mContext, igAvatar, snsTracelogModel.trace_memberavatar, R.mipmap.not_login_avatar, R.mipmap.not_login_avatar);
        tvName.setText(snsTracelogModel.trace_membername);
        tvTime.setText(snsTracelogModel.time);
        tvContent.setText(snsTracelogModel.trace_content);
        // auth_state 2 is the only value that shows the verification badge.
        if (snsTracelogModel.auth_state == 2) {
            igVauth.setVisibility(View.VISIBLE);
        } else {
            igVauth.setVisibility(View.GONE);
        }
        // Own posts get an INVISIBLE follow button, which keeps its layout space while hiding it.
        if (snsTracelogModel.trace_memberid == DatasStore.getCurMember().member_id) {
            rlAddWatch.setVisibility(View.INVISIBLE);
        } else {
            // is_friend 1 shows the gray "followed" style without the plus icon; any other value
            // shows the follow style. addWatch and delWatch set the same two styles.
            if (snsTracelogModel.is_friend == 1) {
                rlAddWatch.setVisibility(View.VISIBLE);
                rlAddWatch.setBackgroundResource(R.drawable.select_gray_bg);
                igAdd.setVisibility(View.GONE);
                tvWatch.setText(getString(R.string.focused));
            } else {
                rlAddWatch.setVisibility(View.VISIBLE);
                rlAddWatch.setBackgroundResource(R.drawable.dance_login_press_bg);
                igAdd.setVisibility(View.VISIBLE);
                tvWatch.setText(getString(R.string.focus));
            }
        }
        if (snsTracelogModel.is_like == 1) {
            collectVideoDetails.setImageResource(R.mipmap.icon_zan_red);
        } else {
            collectVideoDetails.setImageResource(R.mipmap.icon_zan);
        }
        tvZanNum.setText(snsTracelogModel.trace_likecount + "");
        // Images win over video: a post with images shows the grid even if trace_video is set, and
        // a post with neither hides both areas.
        if (snsTracelogModel.trace_img_list != null && snsTracelogModel.trace_img_list.size() != 0) {
            rvImages.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
            ArrayList<String> imgUrlList = new ArrayList<>();
            ArrayList<String> newImageList = new ArrayList<>();
            for (int i = 0; i < snsTracelogModel.trace_img_list.size(); i++) {
                imgUrlList.add(snsTracelogModel.trace_img_list.get(i).img_url);
            }
            for (int i = 0; i < imgUrlList.size(); i++) {
                // Grid thumbnails get ImageWidthUtils' small-width suffix, while the pager below
                // receives the unsuffixed imgUrlList.
                newImageList.add(imgUrlList.get(i) + ImageWidthUtils.getSmallImageWidthUrl());
            }
            rvImages.setList(newImageList);
            rvImages.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent mIntent = new Intent(mContext, ImagePagerActivity.class);
                    mIntent.putExtra(EXTRA_IMAGE_INDEX, position);
                    mIntent.putExtra(EXTRA_IMAGE_URLS, imgUrlList);
                    mIntent.putExtra(CANSAVE, 0);
                    mIntent.putExtra(NONE, false);
                    mContext.startActivity(mIntent);
                }
            });
        } else if (!TextUtils.isEmpty(snsTracelogModel.trace_video)) {
            rvImages.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);
            // For video posts, trace_img is used as the cover, and tapping it hands both cover and
            // video URL to VideoPlayActivity.
            GlideUtil.getInstance().loadImageCrop(mContext, igVideo, snsTracelogModel.trace_img, R.drawable.default_gray_image, R.mipmap.placeholder_hor);
            igVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayActivity.into(mContext, snsTracelogModel.trace_img, snsTracelogModel.trace_video);
                }
            });
        } else {
            rvImages.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
        }
        // Tapping the post body leaves reply mode, so the next send becomes a plain comment on the
        // post.
        RelativeLayout rl_dynamics_item = (RelativeLayout) findViewById(R.id.rl_dynamics_item);
        if (rl_dynamics_item != null) {
            rl_dynamics_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCommentOther = false;
                    editVideoDetails.setHint(getResourceString(R.string.write_comment));
                }
            });
        }
    }

    /**
     * Sets the nav bar's right icon and its padding; taps on it arrive in goNext.
     */
    private void setRightImage() {
        setRightImage(R.mipmap.music_share);
        _navBar.mIvRight.setPadding(DpUtil.dip2px(15), 0, DpUtil.dip2px(10), 0);
    }

    @Override
    protected void goNext() {
        super.goNext();
        if (isPopShow && popupWindow != null) {
            popupWindow.dismiss();
            isPopShow = false;
        } else {
            if (!networkErrorDeal()) {
                return;
            }
            showPopupWindow();
            isPopShow = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Keyboard visibility is inferred from decor layout changes. The previous listener is removed
     * first so repeated resumes leave exactly one attached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        getWindow().getDecorView().addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = getWindow().getDecorView().getHeight();
                // The keyboard counts as hidden when the visible frame reaches at least two thirds
                // of the decor height. With a 1920 px decor the threshold is 1280: rect.bottom
                // 1920 is hidden, 1100 is shown. Zero bottoms are skipped so the first layout pass
                // is ignored.
                if (bottom != 0 && oldBottom != 0 && screenHeight * 2 / 3 <= rect.bottom) {
                    // Share and like only come back, and reply mode only ends, when the box is
                    // blank; typed text keeps the send button showing after the keyboard closes.
                    if (editVideoDetails.getText() == null || editVideoDetails.getText().toString().trim().length() == 0) {
                        shareVideoDetails.setVisibility(View.VISIBLE);
                        rlZan.setVisibility(View.VISIBLE);
                        tvSendComment.setVisibility(View.GONE);
                        isCommentOther = false;
                        editVideoDetails.setHint(getString(R.string.write_comment));
                    }
                } else {
                    // While the keyboard is up, share and like give way to the send button.
                    shareVideoDetails.setVisibility(View.GONE);
                    rlZan.setVisibility(View.GONE);
                    tvSendComment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the post by traceId. A null result is ignored and leaves the model null, so later
     * actions go through networkErrorDeal's retry again; failures show the server message.
     */
    private void getData() {
        new SnsTracelogModel().sns_info(traceId + "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                if (object == null) {
                    return;
                }
                snsTracelogModel = (SnsTracelogModel) object;
                initView();
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    /**
     * position is the adapter index captured when the dialog was built; on success that entry is
     * removed and the whole list redrawn.
     */
    private void delelteComment(int comment_id, final int position) {
        new MemberModel().del_comment(comment_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                commentModel.remove(position);
                videoDetailCommentAdapter.notifyDataSetChanged();
                // Deleting the last comment hides the comment section.
                if (commentModel.size() == 0) {
                    layoutPinlun.setVisibility(View.GONE);
                }
                isCommentOther = false;
                editVideoDetails.setHint(getString(R.string.write_comment));
                // A count of 0 with "del_comment" tells other screens that a comment was removed
                // from this post.
                EventBus.getDefault().post(new CommentNotificationBean(0, snsTracelogModel.trace_id, "del_comment"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    /**
     * Uses the loaded post's id when present, or the intent id otherwise, so it can run before
     * getData returns.
     */
    private void getComment(int page) {
        new SnsCommentModel()
                .comment_list(DatasStore.getCurMember().key, snsTracelogModel == null ? traceId : snsTracelogModel.trace_id, page, new BaseModel.BaseModelIB() {

                    @Override
                    public void successful(Object object) {
                        ArrayList<SnsCommentModel> snsCommentModels = (ArrayList<SnsCommentModel>) object;
                        // A non-empty page is appended and currPage moves on; an empty later page
                        // leaves currPage as is, so the next bottom scroll asks for the same page
                        // again.
                        if (snsCommentModels != null && snsCommentModels.size() != 0) {
                            commentModel.addAll(snsCommentModels);
                            videoDetailCommentAdapter.notifyDataSetChanged();
                            currPage++;
                            llCommmentEmpty.setVisibility(View.GONE);
                            layoutPinlun.setVisibility(View.VISIBLE);
                        } else if (currPage == 1) {
                            currPage++;
                        }
                        if (commentModel == null || commentModel.size() == 0) {
                            layoutPinlun.setVisibility(View.GONE);
                        }
                        // Re-enables bottom paging on success; the failure callback does the same.
                        isBottomRequestEnd = true;
                    }

                    @Override
                    public void failed(ResultsModel results) {
                        isBottomRequestEnd = true;
                        // The section is hidden on failure only when nothing has loaded yet; a
                        // failed later page keeps the comments already shown.
                        if (currPage == 1 && (commentModel == null || commentModel.size() == 0)) {
                            layoutPinlun.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void StartOp() {
                    }
                });
    }

    /**
     * Used after posting a top-level comment: it refetches page 1 and inserts only that page's
     * first entry at the head of the list, leaving currPage and the rest of the list untouched.
     */
    private void getFirstComment() {
        new HomeModel().comment_list(DatasStore.getCurMember().key, snsTracelogModel.trace_id, 1, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object object) {
                ArrayList<SnsCommentModel> snsCommentModels = (ArrayList<SnsCommentModel>) object;
                if (snsCommentModels != null && snsCommentModels.size() != 0) {
                    commentModel.add(0, snsCommentModels.get(0));
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    llCommmentEmpty.setVisibility(View.GONE);
                    layoutPinlun.setVisibility(View.VISIBLE);
                }
                if (commentModel == null || commentModel.size() == 0) {
                    layoutPinlun.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(ResultsModel results) {
                if (currPage == 1 && (commentModel == null || commentModel.size() == 0)) {
                    layoutPinlun.setVisibility(View.GONE);
                }
            }

            @Override
            public void StartOp() {
            }
        });
    }

    /**
     * Builds the bubble popup each time it opens. Report is always offered; the delete entry and
     * its divider are shown only when the current member wrote the post.
     */
    private void showPopupWindow() {
        BubbleLayout bl = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.pop_delete_report, null);
        View report = bl.findViewById(R.id.tv_report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPopShow = false;
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("item_id", snsTracelogModel.trace_id);
                // Type 1 with is_trace 1 reports the post itself, unlike the comment report, which
                // uses type 3.
                intent.putExtra("item_type", 1);
                intent.putExtra("is_trace", 1);
                startActivity(intent);
            }
        });
        if (snsTracelogModel.trace_memberid == DatasStore.getCurMember().member_id) {
            bl.findViewById(R.id.pop_divider).setVisibility(View.VISIBLE);
            View delete = bl.findViewById(R.id.tv_delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed and the flag reset before deleting, so a failed delete
                    // leaves the popup in a consistent closed state.
                    isPopShow = false;
                    popupWindow.dismiss();
                    if (snsTracelogModel == null) {
                        return;
                    }
                    delete(snsTracelogModel.trace_id);
                }
            });
        }
        popupWindow = BubblePopupHelper.create(this, bl);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup is placed at 125 dp from the screen's right edge and 60 dp from the top; on a
        // 1080 px wide screen where 125 dp is 375 px, x comes out as 705.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        //显示PopupWindow
        popupWindow.showAtLocation(_navBar.mIvRight, Gravity.NO_GRAVITY, screenWidth - ScreenUtils.dip2px(125), ScreenUtils.dip2px(60));
    }

    /**
     * On success it shows the server's message, posts a "delete" update with the post id so other
     * lists can drop it, and closes this screen; on failure the screen stays open.
     */
    private void delete(final int item_id) {
        new MemberModel().tracelog_del(item_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ToastUtil.showShortToast((String) object);
                EventBus.getDefault().post(new UpdateNotificationBean(0, item_id, "delete"));
                finish();
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showToast(results.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Returns false while the trace is not yet loaded and uses the call to request the trace and
     * the current comment page again. Callers must stop when it returns false, because
     * snsTracelogModel is still null.
     */
    boolean networkErrorDeal() {
        if (snsTracelogModel == null) {
            getData();
            getComment(currPage);
            return false;
        } else {
            return true;
        }
    }

    private void addLike() {
        // The like state and count change only in the success callback, so a failed request leaves
        // the icon and number as they were.
        new SnsTracelogModel().like_add(snsTracelogModel.trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                snsTracelogModel.is_like = 1;
                collectVideoDetails.setImageResource(R.mipmap.icon_zan_red);
                snsTracelogModel.trace_likecount++;
                tvZanNum.setText(snsTracelogModel.trace_likecount + "");
                // State 1 with "like_add" tells other screens that this post gained a like.
                EventBus.getDefault().post(new LikeNotificationBean(1, snsTracelogModel.trace_id, "like_add"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
            }

            @Override
            public void StartOp() {
            }
        });
    }

    private void delLike() {
        new SnsTracelogModel().like_del(snsTracelogModel.trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                snsTracelogModel.is_like = 0;
                collectVideoDetails.setImageResource(R.mipmap.icon_zan);
                snsTracelogModel.trace_likecount--;
                // The count is clamped at 0, so an unlike on a post already showing 0 still
                // displays 0 rather than -1.
                snsTracelogModel.trace_likecount = snsTracelogModel.trace_likecount < 0 ? 0 : snsTracelogModel.trace_likecount;
                tvZanNum.setText(snsTracelogModel.trace_likecount + "");
                EventBus.getDefault().post(new LikeNotificationBean(0, snsTracelogModel.trace_id, "like_del"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
            }

            @Override
            public void StartOp() {
            }
        });
    }

    /**
     * The share thumbnail is the author avatar for trace_type 2 or when there are no images, else
     * the first image. A null trace_img_list counts as no images.
     */
    private void shareVideo() {
        String url = "";
        if (snsTracelogModel.trace_type == 2 || snsTracelogModel.trace_img_list == null || snsTracelogModel.trace_img_list.size() == 0) {
            url = snsTracelogModel.trace_memberavatar;
        } else {
            url = snsTracelogModel.trace_img_list.get(0).img_url;
        }
        // Passes the post text, a "from user" line built from the author name, share_url and the
        // chosen thumbnail to UmengShareUtils; the listener only toasts, except on a successful
        // share.
        UmengShareUtils.shareUrl(DynamicsDetailsActivity.this, snsTracelogModel.trace_content, getString(R.string.come_from_user, snsTracelogModel.trace_membername), snsTracelogModel.share_url, url, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showShortToast(getString(R.string.share_success));
                // A completed share is also reported to the server through traceShare.
                traceShare(snsTracelogModel.trace_id);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showShortToast(getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showShortToast(getString(R.string.share_cancel));
            }
        });
    }

    /**
     * Reports a share to the server and, on success, posts a ShareNotificationBean with state 1
     * for this post. Failures are ignored and nothing is shown.
     */
    private void traceShare(final int trace_id) {
        new MemberPoints().trace_share(trace_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                EventBus.getDefault().post(new ShareNotificationBean(1, trace_id, ""));
            }

            @Override
            public void failed(ResultsModel results) {

            }
        });
    }

    private void addWatch() {
        // Follows the post's author; the follow styling changes only after the server accepts.
        new MemberSnsfriend().addfollow(snsTracelogModel.trace_memberid, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                snsTracelogModel.is_friend = 1;
                rlAddWatch.setVisibility(View.VISIBLE);
                rlAddWatch.setBackgroundResource(R.drawable.select_gray_bg);
                igAdd.setVisibility(View.GONE);
                tvWatch.setText(getString(R.string.focused));
                // State 1 with "addfollow" and the author's member id let other screens update
                // their follow buttons.
                EventBus.getDefault().post(new WatchNotificationBean(1, snsTracelogModel.trace_memberid, "addfollow"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    private void delWatch() {
        // Unfollows the author and restores the unfollowed style, posting state 0 with
        // "delfollow".
        new MemberSnsfriend().delfollow(snsTracelogModel.trace_memberid, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                snsTracelogModel.is_friend = 0;
                rlAddWatch.setVisibility(View.VISIBLE);
                rlAddWatch.setBackgroundResource(R.drawable.dance_login_press_bg);
                igAdd.setVisibility(View.VISIBLE);
                tvWatch.setText(getString(R.string.focus));
                EventBus.getDefault().post(new WatchNotificationBean(0, snsTracelogModel.trace_memberid, "delfollow"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
            }
        });
    }

    /**
     * Posts a top-level comment, with parent id 0.
     */
    private void addComment(final String content) {
        new MemberModel().add_comment(snsTracelogModel.trace_id, 0, content, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                isCommentOther = false;
                // Setting -1 makes the send paths' "> 0" check fail until another comment is
                // tapped, so the next send is a plain comment.
                commentOtherData[1] = -1;
                shareVideoDetails.setVisibility(View.VISIBLE);
                collectVideoDetails.setVisibility(View.VISIBLE);
                editVideoDetails.setHint(getString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                // The new comment is fetched rather than built locally, and the view scrolls to
                // the nav bar's height so the list head comes into view.
                getFirstComment();
                srZixun.smoothScrollTo(0, _navBar.getHeight());
                ToastUtil.showShortToast((String) object);
                EventBus.getDefault().post(new CommentNotificationBean(1, snsTracelogModel.trace_id, "add_comment"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
                // The send paths clear the box before calling here, so on failure the text is
                // restored and the cursor put at its end.
                editVideoDetails.setText(content);
                editVideoDetails.setSelection(content.length());
            }
        });
    }

    /**
     * Posts a reply under comment field_id. On success it hands the adapter a local model holding
     * only the text and the current member's nick for position pos, instead of refetching.
     */
    private void addComment(final int pos, int field_id, final String content) {
        new MemberModel().add_comment(snsTracelogModel.trace_id, field_id, content, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                isCommentOther = false;
                commentOtherData[1] = -1;
                shareVideoDetails.setVisibility(View.VISIBLE);
                collectVideoDetails.setVisibility(View.VISIBLE);
                editVideoDetails.setHint(getString(R.string.write_comment));
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm != null) {
                    imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
                }
                SnsCommentModel snsCommentModel = new SnsCommentModel();
                snsCommentModel.comment_content = content;
                snsCommentModel.comment_membername = DatasStore.getCurMember().member_nick;
                videoDetailCommentAdapter.notifyCommentItem(pos, snsCommentModel);
                ToastUtil.showShortToast((String) object);
                EventBus.getDefault().post(new CommentNotificationBean(1, snsTracelogModel.trace_id, "add_comment"));
            }

            @Override
            public void failed(ResultsModel results) {
                ToastUtil.showShortToast(results.getErrorMsg());
                editVideoDetails.setText(content);
                editVideoDetails.setSelection(content.length());
            }
        });
    }

    /**
     * Slides the view up 40 dp while fading alpha from 0.2 to 1 over 800 ms. The view becomes
     * VISIBLE when the animation starts.
     */
    public void startShowAnim(final View delayView) {
        delayView.setVisibility(View.VISIBLE);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(delayView, "translationY", DpUtil.dip2px(40), 0);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(delayView, "alpha", 0.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oa1, oa2);
        // The listener is added after start, but the animation ends asynchronously on the UI
        // thread, so onAnimationEnd is still delivered.
        set.setDuration(800).start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                delayView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Moves the view down 50 dp while fading it from 1 to 0.2 over 800 ms; it stays VISIBLE during
     * the animation and becomes GONE only at the end.
     */
    public void startHideAnim(final View delayView) {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(delayView, "translationY", 0, DpUtil.dip2px(50));
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(delayView, "alpha", 1f, 0.2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oa1, oa2);
        set.setDuration(800).start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                delayView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles results from the reply screen. Only events tagged "dynamics" are used, and only the
     * comment whose id matches is changed; the loop returns after the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentOption(ReplyCommentNotificationBean replyCommentNotificationBean) {
        if ("dynamics".equals(replyCommentNotificationBean.getMsg())) {
            for (int i = 0; i < commentModel.size(); i++) {
                SnsCommentModel model = commentModel.get(i);
                if (model.comment_id == replyCommentNotificationBean.getCommentId()) {
                    // A non-zero trace id in the event means the comment was deleted there, so it
                    // is removed here and reply mode ends.
                    if (replyCommentNotificationBean.getTraceId() != 0) {
                        commentModel.remove(i);
                        videoDetailCommentAdapter.notifyDataSetChanged();
                        isCommentOther = false;
                        editVideoDetails.setHint(getString(R.string.write_comment));
                        return;
                    }
                    // mId 1 means a reply was added, so comment_count goes up by one; either way,
                    // the reply list is replaced by the event's list, in place when one already
                    // exists.
                    if (replyCommentNotificationBean.getmId() == 1) {
                        model.comment_count++;
                        if (model.reply != null) {
                            model.reply.clear();
                            model.reply.addAll(replyCommentNotificationBean.getSnsCommentModels());
                        } else {
                            model.reply = replyCommentNotificationBean.getSnsCommentModels();
                        }
                    } else {
                        // Any other mId means a reply was removed; the count drops by one but
                        // never below 0, so a count of 0 stays 0.
                        model.comment_count = model.comment_count > 0 ? model.comment_count - 1 : model.comment_count;
                        if (model.reply != null && model.reply.size() != 0) {
                            model.reply.clear();
                            model.reply.addAll(replyCommentNotificationBean.getSnsCommentModels());
                        } else {
                            model.reply = replyCommentNotificationBean.getSnsCommentModels();
                        }
                    }
                    videoDetailCommentAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Toggles like: is_like 1 removes the like, any other value adds one.
     */
    @OnClick(R.id.collect_video_details)
    public void onCollectVideoDetailsClicked() {
        if (!networkErrorDeal()) {
            return;
        }
        if (snsTracelogModel.is_like == 1) {
            delLike();
        } else {
            addLike();
        }
    }

    @OnClick(R.id.share_video_details)
    public void onShareVideoDetailsClicked() {
        if (!networkErrorDeal()) {
            return;
        }
        shareVideo();
    }

    /**
     * The trimmed text must be non-empty and the post loaded. A logged-out user is sent to login
     * with the text kept; otherwise the box is cleared before the request and the reply path is
     * taken only when reply mode is on and the stored id is positive.
     */
    @OnClick(R.id.tv_send_comment)
    public void onTvSendCommentClicked() {
        final String content = editVideoDetails.getText().toString().trim();
        if (content == null || content.length() == 0) {
            ToastUtil.showShortToast(getString(R.string.not_empty_comment));
        } else {
            if (!networkErrorDeal()) {
                return;
            }
            if (DatasStore.isLogin()) {
                editVideoDetails.getText().clear();
                if (isCommentOther && commentOtherData[1] > 0) {
                    addComment(commentOtherData[0], commentOtherData[1], content);
                } else {
                    addComment(content);
                }
            } else {
                LoginActivity.into(DynamicsDetailsActivity.this, 1);
            }
        }
    }

    /**
     * The Comment_callback event triggers the same send path as the send button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Comment_callback(CommonEventBean event) {
        // Only the Comment_callback event type is acted on; other CommonEventBean events pass
        // through untouched.
        if (event.event == CommonEventBean.Comment_callback) {
            final String content = editVideoDetails.getText().toString().trim();
            if (content==null||content.length()==0){
                ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                return;
            }
            if (!networkErrorDeal()) {
                return;
            }
            if (DatasStore.isLogin()) {
                editVideoDetails.getText().clear();
                if (isCommentOther && commentOtherData[1] > 0) {
                    addComment(commentOtherData[0], commentOtherData[1], content);
                } else {
                    addComment(content);
                }
            } else {
                // Unlike the send button, this path opens login through the one-argument entry
                // point.
                LoginActivity.into(DynamicsDetailsActivity.this);
            }
        }
    }

    @OnClick(R.id.rl_add_watch)
    public void onRlAddWatchClicked() {
        if (!networkErrorDeal()) {
            return;
        }
        // is_friend 0 follows the author; any other value unfollows.
        if (snsTracelogModel.is_friend == 0) {
            addWatch();
        } else {
            delWatch();
        }
    }

    @OnClick(R.id.ig_returnTop)
    public void onViewClicked() {
        // Posted to the ScrollView so the scroll to top runs after pending layout; the hide
        // animation starts together with it.
        srZixun.post(new Runnable() {
            @Override
            public void run() {
                srZixun.fullScroll(View.FOCUS_UP);
                startHideAnim(igReturnTop);
            }
        });
    }

    @OnClick({R.id.ig_avatar, R.id.tv_name})
    public void onViewClicked(View view) {
        // Both the avatar and the name open the author's personal page, which needs the loaded
        // post for trace_memberid.
        if (!networkErrorDeal()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ig_avatar:
            case R.id.tv_name:
                PersonalPageActivity.into(mContext, snsTracelogModel.trace_memberid + "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no further events are delivered to the destroyed activity;
        // the check keeps a second unregister from being attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
