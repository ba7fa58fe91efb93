/*
 * Shows the details of one video: title, author, time, text, like and favourite state, a paged
 * comment list, album videos and related videos, with actions to comment, reply, like, favourite,
 * share and download. Loading a video runs through initData, whose success callback stores the
 * details in mDatas, refills the first comment page, binds the fields in initView, replaces the
 * album list and marks the current related item in adjustVideo. Album and related clicks and the
 * MessageBean and NextVideoNotificationBean events all set trace_id and go through initData, while
 * the fragment posts its own EventBus events for playing, likes, favourites and comments. Paging
 * keeps shared state in currPage and isBottomRequestEnd, and reply mode keeps it in isCommentOther
 * and commentOtherData. Actions that need loaded details first call networkErrorDeal, which
 * reloads everything when mDatas is null.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.SyncVideoBean;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.LikeNotificationBean;
import com.torrato.quDancing.bean.eventbean.MessageBean;
import com.torrato.quDancing.bean.eventbean.NextVideoNotificationBean;
import com.torrato.quDancing.bean.eventbean.ReplyCommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.VideoLoveNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.HomeModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.SnsCommentModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.CommentReplyActivity;
import com.torrato.quDancing.ui.home.Activity.ReportActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.Adapter.AlbumVideoAdapter;
import com.torrato.quDancing.ui.home.Adapter.CommentAdapter;
import com.torrato.quDancing.ui.home.Adapter.RelatedVideoAdapter;
import com.torrato.quDancing.ui.login.LoginActivity;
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
import foundation.widget.scrolllview.SupportLowScrollView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to EventBus from onCreate until onDestroy and registers a download receiver once
 * details have loaded. onCreateView requests comment page 1 for whatever trace_id holds at that
 * moment; for a new instance that is 0 until a click or event sets it.
 */
public class DetailFragment extends Fragment {

    /**
     * Holds the most recent delete confirmation, rebuilt each time the option button is pressed on
     * the user's own comment.
     */
    public AlertDialog deleteDialog;

    @BindView(R.id.ig_return_top)
    ImageView igReturnTop;
    @BindView(R.id.nestSv)
    SupportLowScrollView nestSv;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.title_video_details)
    TextView titleVideoDetails;

    @BindView(R.id.rlRootView)
    RelativeLayout rlRootView;
    @BindView(R.id.llCommentEmpty)
    LinearLayout llCommentEmpty;
    @BindView(R.id.collect_video_details)
    ImageView collectVideoDetails;
    @BindView(R.id.share_video_details)
    ImageView shareVideoDetails;
    @BindView(R.id.edit_video_details)
    EditText editVideoDetails;
    @BindView(R.id.related)
    TextView related;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.video_recycle_view_video_details)
    RecyclerView videoRecycleViewVideoDetails;
    @BindView(R.id.video_comment_recycle_view)
    RecyclerView videoCommentRecycleView;
    @BindView(R.id.name_rv_video_details)
    RelativeLayout layoutNameVideo;
    @BindView(R.id.avatar_img_video_details)
    ImageView avatarImgVideoDetails;
    @BindView(R.id.name_tv_video_details)
    TextView nameTvVideoDetails;
    @BindView(R.id.content_video_details)
    TextView contentVideoDetails;
    /**
     * Handed to CommentAdapter in initCommentRecyclerView; the field is never reassigned, and
     * every update clears, adds or removes in place and is followed by an adapter notify call.
     */
    private ArrayList<SnsCommentModel> commentModel = new ArrayList<>();
    @BindView(R.id.comment_num)
    TextView commentNum;
    TextView commentVideoDetails;
    @BindView(R.id.ll_pinlun)
    LinearLayout ll_pinlun;
    /**
     * Shows albumModels in the horizontal album row; only the success callback of initData refills
     * that list.
     */
    AlbumVideoAdapter albumVideoAdapter;
    @BindView(R.id.recycler_album)
    RecyclerView recyclerAlbum;
    @BindView(R.id.down_video)
    ImageView downVideo;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    /**
     * Fetched again from the context on every initView call.
     */
    private DownloadManager downloadManager;
    /**
     * Id returned by the latest enqueue; each new download overwrites it, so the receiver only
     * follows the most recent one.
     */
    private long reference;
    /**
     * Created and registered at most once, on the first initView, and unregistered in onDestroy
     * only if it exists.
     */
    private CompleteReceiver completeReceiver;
    /**
     * The video id at enqueue time; the receiver compares it with the current details so that a
     * download finishing after a video switch does not mark the new video as downloaded.
     */
    private int referenceTraceId;
    /**
     * Kept in a field so that onPause removes the same instance that onResume added; each resume
     * creates a fresh listener.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Details of the current video from video_info, null until the first successful load. A null
     * result in initData also writes null here, and networkErrorDeal treats null as a failed load.
     */
    public SnsTracelogModel mDatas;
    /**
     * Id of the video being shown; set before each initData call and read by the comment requests
     * and the reply screen.
     */
    private int trace_id;
    /**
     * Copied from the details in initView and then posted as a bare String event.
     */
    private String trace_title;
    RelatedVideoAdapter relatedVideoAdapter;
    /**
     * Related videos shown in the vertical list; adjustVideo hides the whole related section when
     * this is empty.
     */
    private ArrayList<SnsTracelogModel> tracelogModels = new ArrayList<>();
    private ArrayList<SnsTracelogModel> albumModels = new ArrayList<>();
    /**
     * Local favourite flag that decides between favorites_add and favorites_del. It changes only
     * on a server success or when initView reads is_favorite.
     */
    private boolean isAddCollect = false;
    /**
     * Next comment page to request. Starts at 1 and advances after every non-empty page; an empty
     * first page still moves it to 2, while a later empty page leaves it unchanged, so the next
     * bottom hit asks for the same page again.
     */
    private int currPage = 1;
    CommentAdapter videoDetailCommentAdapter;
    /**
     * Paging guard: false while a bottom-triggered getComment is running. Both getComment
     * callbacks and the initData success reset it to true, so several scroll events at the bottom
     * start only one request.
     */
    private boolean isBottomRequestEnd = true;
    private MediaStore.Video currentVideo;
    /**
     * Result of ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Whether a local copy of the current video is believed to exist; set by the MediaStore scan
     * in initView and by CompleteReceiver. While true, the download button only shows a toast.
     */
    boolean exist = false;

    /**
     * The comment_id slot is set to -1 after every successful send, so the positive check on the
     * send path fails until another comment row is tapped.
     */
    private int[] commentOtherData = new int[2];// 0:下标 1:comment_id
    /**
     * Cleared after a successful send, a deleted comment, a removal event from the reply screen,
     * or when the keyboard closes with an empty draft.
     */
    private boolean isCommentOther = false; // 回复评论还是回复其他人

    /**
     * Passes an empty arguments bundle; the video to show is chosen later through initData.
     */
    public static DetailFragment newInstance() {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        super.onCreate(bundle);
        // EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All @BindView fields stay null until bind runs on the inflated view, so no view is
        // touched before this line.
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Posted so the scroll happens after the first layout pass, when the scroll view's
        // children have sizes.
        nestSv.post(new Runnable() {
            public void run() {
                nestSv.scrollTo(0, 0);
            }
        });
        editVideoDetails.setText("");
        currPage = 1;
        // getComment is called before the comment adapter exists; its success callback notifies
        // videoDetailCommentAdapter, so it relies on running after initCommentRecyclerView below
        // has returned.
        getComment(1);
        initCommentRecyclerView();
        initVideoRecyclerView();
        initEditText();
        return view;
    }

    /**
     * Wires the comment box: a text watcher that recolours the send label, and a keyboard send
     * action that runs the same send flow as the send button.
     */
    private void initEditText() {

        editVideoDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts untrimmed characters, so spaces alone darken the label even though
                // sending trims them and then refuses.
                if (editable != null && editable.length() > 0) {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_666666));
                } else {
                    tvSendComment.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        });

        editVideoDetails.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard send action is handled; every other action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = editVideoDetails.getText().toString().trim();
                    if (text != null && text.length() != 0) {
                        // With no details loaded, networkErrorDeal starts a reload and returns
                        // false, so nothing is sent and the draft stays in the box.
                        if (!networkErrorDeal()) {
                            return false;
                        }
                        // 发布评论
                        if (DatasStore.isLogin()) {
                            // The box is cleared before the request; both addComment failure
                            // callbacks put the text back.
                            editVideoDetails.getText().clear();
                            // A reply needs both reply mode and a stored positive comment_id;
                            // otherwise the text goes out as a top-level comment.
                            if (isCommentOther && commentOtherData[1] > 0) {
                                addComment(commentOtherData[0], commentOtherData[1], text);
                            } else {
                                addComment(text);
                            }
                        } else {
                            LoginActivity.into(getContext(), 1);
                        }
                        // Returning true marks the send action as handled.
                        return true;
                    } else {
                        ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sets up the horizontal album row and the vertical related list, both backed by lists owned
     * by this fragment.
     */
    private void initVideoRecyclerView() {
        // 'My Album' video
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAlbum.setLayoutManager(layoutManager);
        albumVideoAdapter = new AlbumVideoAdapter(getContext(), albumModels);
        recyclerAlbum.setAdapter(albumVideoAdapter);
        albumVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An album tap only reloads the details; unlike a related tap it posts no play
                // events and changes no selection.
                trace_id = albumModels.get(position).trace_id;
                initData(trace_id);
            }
        });

        // Related VideoDetails
        LinearLayoutManager relatedLayoutManager = new LinearLayoutManager(getContext()) {
            // Vertical scrolling is disabled so the list lays out inside nestSv and scrolls
            // together with the page.
            public boolean canScrollVertically() {
                return false;
            }
        };
        relatedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecycleViewVideoDetails.setLayoutManager(relatedLayoutManager);
        relatedVideoAdapter = new RelatedVideoAdapter(getContext(), tracelogModels);
        videoRecycleViewVideoDetails.setAdapter(relatedVideoAdapter);
        // item事件
        relatedVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Sets trace_id before initData, and the two events below carry the same new id to
                // whoever plays and syncs the video.
                trace_id = tracelogModels.get(position).trace_id;
                initData(trace_id);
                EventBus.getDefault().post(new CommonBean("PLAY_VIDEO", DetailFragment.this.trace_id));
                EventBus.getDefault().post(new SyncVideoBean(DetailFragment.this.trace_id));
                // Marks the tapped item, then redraws every row of the related list.
                relatedVideoAdapter.selected(tracelogModels.get(position));
                relatedVideoAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Sets up the comment list, the adapter's delete, report and reply callbacks, reply mode on
     * row tap, and the scroll listener that drives paging and the back-to-top button.
     */
    private void initCommentRecyclerView() {
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(getContext());
        commentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoCommentRecycleView.setLayoutManager(commentLayoutManager);

        // Nested scrolling is turned off so the list does not scroll by itself; nestSv scrolls it,
        // and the bottom check below loads more pages.
        videoCommentRecycleView.setHasFixedSize(true);
        videoCommentRecycleView.setNestedScrollingEnabled(false);
        videoDetailCommentAdapter = new CommentAdapter(getContext(), commentModel, new CommentAdapter.CommentOptionListener() {
            // isMyComment picks the branch: the user's own comment gets a delete confirmation, any
            // other comment opens the report screen.
            public void onClick(boolean isMyComment, final int comment_id, final int position) {
                if (isMyComment) {
                    deleteDialog = new AlertDialog.Builder(getContext())
                            .setMessage(getString(R.string.confirm_delete))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by the id and position captured when the option
                                    // button was pressed.
                                    deleteComment(comment_id, position);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .create();
                    deleteDialog.show();
                } else {
                    // The report screen receives the comment id with item_type 3 and is_trace 0.
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("item_id", comment_id);
                    intent.putExtra("item_type", 3);
                    intent.putExtra("is_trace", 0);
                    startActivity(intent);
                }
            }

            public void onReplyClick(int position, int count, String data) {

                // Replies made on that screen come back as ReplyCommentNotificationBean events
                // tagged "video", handled in replyCommentOption.
                CommentReplyActivity.into(getActivity(), "video", trace_id, commentModel.get(position));
            }
        });
        videoCommentRecycleView.setAdapter(videoDetailCommentAdapter);
        videoDetailCommentAdapter.setOnItemClickLitener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 记录评论某人的相关数据
                commentOtherData[0] = position;
                commentOtherData[1] = commentModel.get(position).comment_id;
                editVideoDetails.setHint(getString(R.string.reply_other, commentModel.get(position).comment_membername));
                isCommentOther = true;

                // 编辑框获取焦点，并显示软件盘
                editVideoDetails.requestFocus();
                editVideoDetails.setFocusable(true);
                editVideoDetails.setFocusableInTouchMode(true);
                KeyBoardUtils.ShowKeyboard(editVideoDetails);
            }
        });

        nestSv.setScrollViewListener(new SupportLowScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(SupportLowScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Fires only at the exact maximum scroll offset: a 3000px child in a 1200px scroll
                // view triggers at y = 1800.
                if (y == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    if (isBottomRequestEnd) {
                        isBottomRequestEnd = false;
                        // Requests currPage, the next unloaded page; the guard above stays false
                        // until that request answers.
                        getComment(currPage);
                    }
                }
                Log.i("TAG======", oldy + "+++" + y);
                // The visibility checks stop every scroll event from restarting an animation; the
                // button shows past 200dp and hides at or below it.
                if (y > DpUtil.dip2px(200)) {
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
     * 初始化一些控件的数据
     */
    private void initView() {

        nestSv.post(new Runnable() {
            public void run() {
                nestSv.scrollTo(0, 0);
            }
        });
        editVideoDetails.setText("");
        currPage = 1;
        // Sets the favourite flag from the loaded details.
        if (mDatas.is_favorite == 1) {
            isAddCollect = true;
            collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
        } else {
            isAddCollect = false;
        }
        // title
        trace_title=mDatas.trace_title;
        titleVideoDetails.setText(mDatas.trace_title);
        // Any subscriber for String events receives the title.
        EventBus.getDefault().post(trace_title);
        //头像
        GlideUtil.getInstance().loadImage(getContext(), avatarImgVideoDetails, mDatas.trace_memberavatar, R.mipmap.avater1, R.mipmap.avater1, new CropCircleTransformation(getContext()));
        // name
        nameTvVideoDetails.setText(mDatas.trace_membername);
        // trace_addtime holds seconds, so it is multiplied by 1000 for Date. The pattern has no
        // year and uses the device's default time zone. A non-numeric value throws
        // NumberFormatException out of initView, and nothing after this line runs.
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd HH:mm");
        Long timelong = Long.valueOf(mDatas.trace_addtime);
        String mTime = simpleDate.format(new Date(timelong * 1000L));
        tvTime.setText(mTime);

        contentVideoDetails.setText(mDatas.trace_content);
        contentVideoDetails.setVisibility(View.VISIBLE);

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        String videoAdd = String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        String filedir = getContext().getExternalCacheDir() + "/";
        String localurl =  videoAdd + "/" + mDatas.trace_title + "qwd" + ".mp4";
        final File videoFileTest = new File(localurl);
        // Reset before the scan so that the previous video's download state does not carry over.
        exist = false;
        downVideo.setImageResource(R.mipmap.download_gray_icon);
        Cursor cursor = null;
        try {
            // Sorted by title. The loop stops at the first display name that contains trace_title.
            // If the cursor has no rows, the icon and exist stay at not downloaded.
            cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.TITLE);
            // 查找本地是否已有该视频，找到即停止
            while (cursor.moveToNext()) {
                // The test is a substring match: a title "Dance" also matches a file named
                // "Dance2qwd.mp4".
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                if (displayName.contains(mDatas.trace_title)) {
                    downVideo.setImageResource(R.mipmap.downloaded_gray_icon);
                    exist = true;
                    break;
                }else {
                    downVideo.setImageResource(R.mipmap.download_gray_icon);
                    exist = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on both normal exit and exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Set again on every load. The handler reads the mDatas field when clicked, so it always
        // acts on the currently loaded video.
        downVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DatasStore.isLogin()) {
                    if (exist) {
                        ToastUtil.showShortToast("视频已经下载");
                    }else {
                        ToastUtil.showShortToast("开始下载...");
                        // The target file name is the title followed by "qwd.mp4". The file
                        // goes to the public movies directory.
                        Uri uri = Uri.parse(mDatas.trace_video);
                        //创建下载任务
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        //指定下载过程中和下载完成后通知栏的显示
                        request.setTitle(mDatas.trace_title);
                        request.setDescription("视频下载");
                        request.setVisibleInDownloadsUi(true);
                        //指定下载的目录
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, mDatas.trace_title + "qwd" + ".mp4");
                        //将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
                        //通过该id可以取消任务
                        reference = downloadManager.enqueue(request);
                        // Taken with reference so that a completion can be tied to the video that
                        // started it.
                        referenceTraceId = mDatas.trace_id;
                        Log.i("111111", "onClick: " + reference);
                    }
                    } else {
                        // A guest tap opens the login screen, and no download is queued.
                        LoginActivity.into(getContext());
                    }
                }
            });
            // initView runs on every video load, but the receiver is registered only on the first
            // one; the filter takes download-complete and notification-click broadcasts.
            if (completeReceiver == null) {
            completeReceiver = new CompleteReceiver();
//      注册广播接收者，监听下载状态
            completeReceiver = new CompleteReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered on the hosting context; onDestroy unregisters it there.
            getContext().registerReceiver(completeReceiver, intentFilter);
            }
        }

        /**
         * @param trace_id videoId
         * 获取视频详情
         */
        private void initData ( int trace_id){
            nestSv.post(new Runnable() {
                public void run() {
                    nestSv.scrollTo(0, 0);
                }
            });
            editVideoDetails.setText("");
            currPage = 1;

            HomeModel model = new HomeModel();
            model.video_info(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    // Assigned before the null check, so a null response clears the previous
                    // details and later actions go through networkErrorDeal.
                    mDatas = (SnsTracelogModel) object;

                    if (mDatas == null) {
                        ToastUtil.showToast(getString(R.string.ask_data_failed));
                        return;
                    }
                    if (TextUtils.isEmpty(mDatas.trace_content)) {
                        contentVideoDetails.setVisibility(View.GONE);
                    } else {
                        contentVideoDetails.setVisibility(View.VISIBLE);
                    }
                    // The count shown is the trace_commentcount from the response; adding,
                    // deleting and reply events adjust it locally afterwards.
                    commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                    // is_like 1 shows the red icon and any other value the plain one; the like
                    // button reads the same field to choose between add and remove.
                    if (mDatas.is_like == 1) {
                        ivZan.setImageResource(R.mipmap.icon_zan_red);
                    }else {
                        ivZan.setImageResource(R.mipmap.icon_zan);
                    }
                    if (mDatas.is_favorite == 1) {
                        collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
                    } else {
                        collectVideoDetails.setImageResource(R.mipmap.like_bar1);
                    }
                    // Comments from this response replace the current list. An empty first
                    // page still moves currPage to 2, matching getComment.
                    commentModel.clear();
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    if (mDatas.comment_list == null || mDatas.comment_list.size() == 0) {
                        if (currPage == 1) {
                            currPage++;
                        }
                    } else {
                        commentModel.addAll(mDatas.comment_list);
                        videoDetailCommentAdapter.notifyDataSetChanged();
                        currPage++;
                        llCommentEmpty.setVisibility(View.GONE);
                    }
                    if (commentModel != null) {
                        commentModel.size();
                    }
                    // Releases the paging guard so that reaching the bottom can load currPage.
                    isBottomRequestEnd = true;
                    // Runs after the flags and comments are set, because it reads mDatas and also
                    // resets the draft and currPage.
                    initView();
                    // The album list is replaced only when the response includes one; without
                    // album_list the previous video's albums stay.
                    if (mDatas != null && mDatas.album_list != null) {
                        albumModels.clear();
                        albumModels.addAll(mDatas.album_list);
                        if (albumModels != null && albumModels.size() != 0) {
                            albumVideoAdapter.notifyDataSetChanged();
                        }
                    }
                    // Marks the related item matching the new details, since the related list may
                    // have arrived first.
                    adjustVideo();
                }

                @Override
                public void failed(ResultsModel model) {
                    // On failure mDatas keeps the previous video's details while trace_id already
                    // points to the new one.
                    ToastUtil.showToast(model.getErrorMsg());
                    if (getString(R.string.no_video).equals(model.getErrorMsg())) {
                    }
                }

                @Override
                public void StartOp() {

                }
            });

        }

        /**
         * 获取推荐视频
         *
         * @param trace_id
         */
        private void recommendVideo ( int trace_id){
            HomeModel homeModel = new HomeModel();
            homeModel.recommend_transform(trace_id, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    ArrayList<SnsTracelogModel> datas = (ArrayList<SnsTracelogModel>) object;
                    if (datas.size() > 0) {
                        tracelogModels.clear();
                        tracelogModels.addAll(datas);
                        relatedVideoAdapter.notifyDataSetChanged();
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


        @Override
        public void onPause () {
            super.onPause();
            // Ends the analytics page and removes the keyboard listener added in onResume, so it
            // does not run while paused.
            MobclickAgent.onPageEnd(getString(R.string.video_detail));
            MobclickAgent.onPause(getContext());
            getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(layoutChangeListener);
        }

        @Override
        public void onResume () {
            super.onResume();
            // Moves focus to the scroll view so the comment box does not take it on resume.
            nestSv.requestFocus();
            nestSv.post(new Runnable() {
                public void run() {
                    nestSv.scrollTo(0, 0);
                }
            });
            MobclickAgent.onPageStart(getString(R.string.video_detail));
            MobclickAgent.onResume(getContext());

            getActivity().getWindow().getDecorView()
                    .addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right,
                                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Detects the keyboard from the visible window frame. With a 1920px
                            // decor view the threshold is 1280: a visible bottom of 1920 counts as
                            // closed, and an 800px keyboard leaves 1120, which counts as open.
                            Rect r = new Rect();
                            //判断软件盘的打开或关闭，通过软件盘点击事件判断会出现一些bug
                            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            int screenHeight = getActivity().getWindow().getDecorView().getHeight();
                            // The non-zero right checks skip layouts where either the old or the
                            // new bounds have zero width. The threshold uses integer math, as 1920
                            // * 2 / 3 = 1280.
                            if (right != 0 && oldRight != 0 && screenHeight * 2 / 3 <= r.bottom) {
                                // With the keyboard closed and an empty draft, the bottom bar
                                // returns to share and favourite, and reply mode ends; a non-empty
                                // draft leaves the bar unchanged.
                                if (editVideoDetails.getText() == null || editVideoDetails.getText().toString().trim().length() == 0) {
                                    shareVideoDetails.setVisibility(View.VISIBLE);
                                    collectVideoDetails.setVisibility(View.VISIBLE);
                                    downVideo.setVisibility(View.GONE);
                                    tvSendComment.setVisibility(View.GONE);
                                    // 取消评论用户
                                    isCommentOther = false;
                                    editVideoDetails.setHint(getString(R.string.write_comment));
                                }
                            } else {
                                // With the keyboard open, only the send label is shown; the
                                // download button is hidden in both branches.
                                shareVideoDetails.setVisibility(View.GONE);
                                collectVideoDetails.setVisibility(View.GONE);
                                downVideo.setVisibility(View.GONE);
                                tvSendComment.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

        @Override
        public void onStop () {
            super.onStop();
        }

        @Override
        public void onDestroy () {
            // Resets the stored "video_rate" to 1 and finishes the hosting activity. The
            // EventBus unregister matches the registration in onCreate.
            PreferencesUtils.putFloat(getContext(), "video_rate", 1f);
            // completeReceiver exists only after a successful load, so a fragment that never
            // loaded details unregisters nothing.
            if (completeReceiver != null)
                getContext().unregisterReceiver(completeReceiver);
            super.onDestroy();
            AppManager.getAppManager().finishActivity(getActivity());
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }

        @Override
        public void onConfigurationChanged (Configuration newConfig){
            super.onConfigurationChanged(newConfig);
            // Sends a "MUSIC_STOP" broadcast, hides the keyboard and returns to the top on every
            // configuration change.
            getContext().sendBroadcast(new Intent("MUSIC_STOP"));
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0);
            nestSv.post(new Runnable() {
                public void run() {
                    nestSv.scrollTo(0, 0);
                }
            });
        }

        // 进入VideoDetailsActivity
        public static void into (Context context){
            // Static helper that only starts VideoDetailsActivity; it needs no fragment instance.
            context.startActivity(new Intent(context, VideoDetailsActivity.class));
        }

        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Forwarded to UMShareAPI so that the share result reaches the listener given in
            // shareVideo.
            UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        }

        @OnClick({R.id.rlRootView, R.id.collect_video_details, R.id.share_video_details, R.id.iv_refresh, R.id.tv_refresh, R.id.ig_return_top, R.id.tv_send_comment, R.id.iv_zan})
        public void onViewClicked (View view){
            switch (view.getId()) {
                case R.id.tv_send_comment:
                    // Same send flow as the keyboard send action, minus the return value.
                    String text = editVideoDetails.getText().toString().trim();
                    if (text != null && text.length() != 0) {
                        if (!networkErrorDeal()) {
                            return;
                        }
                        // 发布评论
                        if (DatasStore.isLogin()) {
                            editVideoDetails.getText().clear();
                            if (isCommentOther && commentOtherData[1] > 0) {
                                addComment(commentOtherData[0], commentOtherData[1], text);
                            } else {
                                addComment(text);
                            }
                        } else {
                            LoginActivity.into(getContext(), 1);
                        }
                    } else {
                        ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                    }
                    break;

                case R.id.ig_return_top:
                    // 滑动到顶部
                    nestSv.post(new Runnable() {
                        public void run() {
                            nestSv.fullScroll(ScrollView.FOCUS_UP);
                            startHideAnim(igReturnTop);
                        }
                    });
                    break;
                case R.id.iv_refresh:
                case R.id.tv_refresh:
                    // Only posts a "CHANGE" event; the new related list arrives through
                    // changeVideos or changeVideosFirst.
                    EventBus.getDefault().post(new CommonBean("CHANGE"));
                    break;

                // 收藏按钮
                case R.id.collect_video_details:
                    // Clicks less than 500ms apart are dropped before any request, so one tap
                    // cannot both add and remove the favourite.
                    if (ClickUtils.isFastDoubleClick(500)) { // 防止快速点击，防抖
                        return;
                    }
                    if (!networkErrorDeal()) {
                        return;
                    }
                    if (isAddCollect) {
                        // 取消收藏
                        deleteCollect();
                    } else {
                        addCollect();
                    }
                    break;
                // 点赞按钮
                case R.id.iv_zan:
                    if (!networkErrorDeal()) {
                        return;
                    }
                    // networkErrorDeal has just made sure mDatas exists; is_like 0 adds a like and
                    // any other value removes it.
                    if (mDatas.is_like == 0) {
                        // 点赞
                        addLike();
                    } else {
                        // 取消点赞
                        delLike();
                    }
                    break;
                // 分享按钮
                case R.id.share_video_details:
                    if (!networkErrorDeal()) {
                        return;
                    }
                    // Sharing also requires loaded details, because title, text, link and image
                    // come from mDatas.
                    shareVideo();
                    break;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void Comment_callback (CommonEventBean bean){
            // The Comment_callback event runs the same send-comment flow as the send button. It
            // opens LoginActivity without the extra argument that the button path passes.
            if (bean.event == CommonEventBean.Comment_callback) {
                // 发布评论
                String text = editVideoDetails.getText().toString().trim();
                // Whitespace-only text fails here too, because it is trimmed first.
                if (text != null && text.length() != 0) {
                } else {
                    ToastUtil.showShortToast(getString(R.string.not_empty_comment));
                    return;
                }
                if (!networkErrorDeal()) {
                    return;
                }
                if (DatasStore.isLogin()) {
                    editVideoDetails.getText().clear();
                    if (isCommentOther && commentOtherData[1] > 0) {
                        addComment(commentOtherData[0], commentOtherData[1], text);
                    } else {
                        addComment(text);
                    }
                } else {
                    LoginActivity.into(getContext());
                }
            }
        }
        // 删除评论
        private void deleteComment ( int comment_id, final int position){

            MemberModel memberModel = new MemberModel();
            memberModel.del_comment(comment_id, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {

                    commentModel.remove(position);
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    commentModel.size();
                    isCommentOther = false;
                    editVideoDetails.setHint(getString(R.string.write_comment));
                    // The guard keeps the shown count from dropping below zero.
                    if (mDatas.trace_commentcount > 0) {
                        mDatas.trace_commentcount -= 1;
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
         * 刷新评论数据
         *
         * @param page
         */
        public void getComment ( final int page){
            HomeModel homeModel = new HomeModel();
            homeModel.comment_list(DatasStore.getCurMember().key, trace_id, page, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    ArrayList<SnsCommentModel> snsCommentList = (ArrayList<SnsCommentModel>) object;
                    if (page == 1) {
                        commentModel.clear();
                    }
                    if (snsCommentList == null || snsCommentList.size() == 0) {
                        // Checks the field, not the page argument, so only an empty reply while
                        // currPage is still 1 moves on to page 2.
                        if (DetailFragment.this.currPage == 1) {
                            DetailFragment.this.currPage++;
                        }
                    } else {
                        commentModel.addAll(snsCommentList);
                        DetailFragment.this.currPage++;
                        llCommentEmpty.setVisibility(View.GONE);
                    }
                    if (commentModel != null) {
                        commentModel.size();
                    }
                    // Notifies after every success, including a page 1 that only cleared the list.
                    videoDetailCommentAdapter.notifyDataSetChanged();
                    isBottomRequestEnd = true;
                }

                @Override
                public void failed(ResultsModel model) {
                    // A failure only releases the guard; currPage is unchanged, so the next bottom
                    // hit retries the same page.
                    isBottomRequestEnd = true;
                    if (DetailFragment.this.currPage == 1 && commentModel != null) {
                        commentModel.size();
                    }
                }

                @Override
                public void StartOp() {

                }
            });
        }

        /**
         * 获取第一页评论
         */
        private void getFirstComment () {
            HomeModel homeModel = new HomeModel();
            homeModel.comment_list(DatasStore.getCurMember().key, trace_id, 1, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    ArrayList<SnsCommentModel> snsCommentList = (ArrayList<SnsCommentModel>) object;

                    if (snsCommentList == null || snsCommentList.size() == 0) {
                    } else {
                        commentModel.add(0,snsCommentList.get(0));
                        videoDetailCommentAdapter.notifyDataSetChanged();
                        llCommentEmpty.setVisibility(View.GONE);
                    }
                    if (commentModel != null) {
                        commentModel.size();
                    }
                }

                @Override
                public void failed(ResultsModel model) {
                    if (currPage == 1 && commentModel != null) {
                        commentModel.size();
                    }
                }

                @Override
                public void StartOp() {

                }
            });
        }
        /**
         * 点赞
         */
        private void addLike () {

            SnsTracelogModel model = new SnsTracelogModel();
            model.like_add(mDatas.trace_id + "", new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    EventBus.getDefault().post(new LikeNotificationBean(1, DetailFragment.this.mDatas.trace_id, "like_add"));
                    ivZan.setImageResource(R.mipmap.icon_zan_red);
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

    /**
     * 取消点赞
     */
    private void delLike() {

        SnsTracelogModel model = new SnsTracelogModel();
        model.like_del(mDatas.trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                EventBus.getDefault().post(new LikeNotificationBean(0, DetailFragment.this.mDatas.trace_id, "like_del"));
                ivZan.setImageResource(R.mipmap.icon_zan);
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

    /**
         * 添加视频收藏
         */
        private void addCollect () {
            if (mDatas == null)
                return;

            MemberModel memberModel = new MemberModel();
            memberModel.favorites_add(mDatas.trace_id, 2, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    isAddCollect = true;
                    collectVideoDetails.setImageResource(R.mipmap.like_bar_select);
                    ToastUtil.showToast(getString(R.string.add_collect_success));
                    ToastUtil.showToast((String) object);
                    if (mDatas.trace_state != 5){
                        EventBus.getDefault().post(new VideoLoveNotificationBean(1, DetailFragment.this.mDatas.trace_id, "add"));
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
         * 取消收藏
         */

        private void deleteCollect () {
            MemberModel model = new MemberModel();
            model.favorites_del(mDatas.trace_id + "", 2, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    isAddCollect = false;
                    collectVideoDetails.setImageResource(R.mipmap.like_bar1);
                    ToastUtil.showShortToast(getString(R.string.cancel_collect));
                    if (mDatas.trace_state != 5){
                        EventBus.getDefault().post(new VideoLoveNotificationBean(0, DetailFragment.this.mDatas.trace_id, "delete"));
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
         * 添加视频详情评论
         *
         * @param content
         */
        private void addComment (final String content){
            MemberModel memberModel = new MemberModel();
            memberModel.add_comment(mDatas.trace_id, 0, content, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    isCommentOther = false;
                    commentOtherData[1] = -1;
                    shareVideoDetails.setVisibility(View.VISIBLE);
                    collectVideoDetails.setVisibility(View.VISIBLE);
                    downVideo.setVisibility(View.GONE);
                    editVideoDetails.setHint(getString(R.string.write_comment));
                    InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0); //强制隐藏键盘

                    }
                    getFirstComment();
                    // Target offset is the sum of the three heights above the comments: 150 + 100
                    // + 900 gives 1150px.
                    nestSv.smoothScrollTo(0, rlActionBar.getHeight() + titleVideoDetails.getHeight() + videoRecycleViewVideoDetails.getHeight());
                    ToastUtil.showShortToast((String) object);
                    mDatas.trace_commentcount += 1;
                    commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                }

                @Override
                public void failed(ResultsModel model) {
                    ToastUtil.showToast(model.getErrorMsg());
                    // Restores the text cleared by the send path and puts the cursor at its end so
                    // the user can resend.
                    editVideoDetails.setText(content);
                    editVideoDetails.setSelection(content.length());
                }

                @Override
                public void StartOp() {

                }
            });
        }

        /**
         * 添加视频详情下的评论内容
         *
         * @param position
         * @param comment_id
         * @param comment_content
         */
        private void addComment ( final int position, int comment_id, final String comment_content){
            MemberModel memberModel = new MemberModel();
            memberModel.add_comment(mDatas.trace_id, comment_id, comment_content, new BaseModel.BaseModelIB() {
                @Override
                public void successful(Object object) {
                    //添加评论成功，管这条数据下的某条评论回复
                    isCommentOther = false;
                    commentOtherData[1] = -1;
                    shareVideoDetails.setVisibility(View.VISIBLE);
                    collectVideoDetails.setVisibility(View.VISIBLE);
                    downVideo.setVisibility(View.GONE);
                    editVideoDetails.setHint(getString(R.string.write_comment));
                    InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editVideoDetails.getWindowToken(), 0); //强制隐藏键盘

                    }
                    SnsCommentModel snsCommentModel = new SnsCommentModel();
                    snsCommentModel.comment_content = comment_content;
                    snsCommentModel.comment_membername = DatasStore.getCurMember().member_nick;
                    videoDetailCommentAdapter.notifyCommentItem(position, snsCommentModel);
                    ToastUtil.showShortToast((String) object);
                    // Posted only for replies, with 1 and the video id.
                    EventBus.getDefault().post(new CommentNotificationBean(1, mDatas.trace_id, "add_comment"));
                    mDatas.trace_commentcount += 1;
                    commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                }

                @Override
                public void failed(ResultsModel model) {
                    ToastUtil.showShortToast(model.getErrorMsg());
                    editVideoDetails.setText(comment_content);
                    editVideoDetails.setSelection(comment_content.length());
                }

                @Override
                public void StartOp() {

                }
            });
        }

        /**
         * Shares the title, text, share link and image through UmengShareUtils; only a successful
         * share calls submitDaily, and a cancel is silent.
         */
        private void shareVideo () {
            // 第三方分享
            UmengShareUtils.shareUrl(getActivity(),
                    mDatas.trace_title, mDatas.trace_content,
                    mDatas.share_url, mDatas.trace_img,
                    new UMShareListener() {

                        @Override
                        public void onError(SHARE_MEDIA medium, Throwable arg1) {
                            ToastUtil.showShortToast(getString(R.string.share_failed));
                        }

                        @Override
                        public void onResult(SHARE_MEDIA medium) {
                            ToastUtil.showShortToast(getString(R.string.share_success));
                            submitDaily();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA arg0) {
                        }

                        @Override
                        public void onStart(SHARE_MEDIA arg0) {

                        }
                    }
            );


        }


        /**
         * Reports daily task 3 and shows the server's message on success; failures are ignored.
         */
        private void submitDaily () {

            MemberPoints memberPointsModel = new MemberPoints();
            memberPointsModel.daily_task(3, new BaseModel.BaseModelIB() {

                @Override
                public void successful(Object object) {
                    ToastUtil.showShortToast((String) object);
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
         * 网络异常处理，重新请求数据
         */
        boolean networkErrorDeal () {
            if (mDatas == null) {
                // 网络异常
                initData(trace_id);
                currPage = 1;
                getComment(currPage);
                return false;
            } else {
                return true;
            }
        }

        public void startShowAnim ( final View view){
            // Slides up 40dp while fading from 0.2 to 1 over 800ms. The hide animation moves down
            // 50dp instead. The view is VISIBLE from the start, which also tells the scroll
            // listener not to start another animation.
            view.setVisibility(View.VISIBLE);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", DpUtil.dip2px(40), 0);//属性动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f);
            AnimatorSet animateSet = new AnimatorSet();
            animateSet.playTogether(animator1, alpha);
            animateSet.setDuration(800).start();
            animateSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Slides down 50dp while fading to 0.2 over 800ms. The view becomes GONE only at the end,
         * so until then the scroll listener still sees it as visible.
         */
        public void startHideAnim ( final View view){
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", 0, DpUtil.dip2px(50));//属性动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
            AnimatorSet animateSet = new AnimatorSet();
            animateSet.playTogether(animator1, alpha);
            animateSet.setDuration(800).start();
            animateSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void replyCommentOption (ReplyCommentNotificationBean bean){
            if ("video".equals(bean.getMsg())) {
                for (int j = 0; j < commentModel.size(); j++) {
                    SnsCommentModel model = DetailFragment.this.commentModel.get(j);
                    if (model.comment_id == bean.getCommentId()) {
                        // A non-zero trace id in the event removes the whole comment row and ends
                        // reply mode, skipping the count updates below.
                        if (bean.getTraceId() != 0) {
                            DetailFragment.this.commentModel.remove(j);
                            videoDetailCommentAdapter.notifyDataSetChanged();
                            isCommentOther = false;
                            editVideoDetails.setHint(getString(R.string.write_comment));
                            return;
                        }
                        if (bean.getmId() == 1) {  //添加评论
                            // A reply was added: the comment's reply count grows by one and its
                            // reply list takes the event's list.
                            model.comment_count += 1;
                            // An existing list is cleared and refilled in place; with none, the
                            // event's list object is stored directly.
                            if (model.reply != null) {
                                model.reply.clear();
                                model.reply.addAll(bean.getSnsCommentModels());
                            } else {
                                model.reply = bean.getSnsCommentModels();
                            }

                        } else {  //删除评论
                            // A reply was removed: the count drops by one but stops at zero, so 3
                            // becomes 2 and 0 stays 0.
                            model.comment_count = (model.comment_count > 0) ? model.comment_count - 1 : 0;
                            // In this branch an empty existing list is replaced by the event's
                            // list object rather than refilled.
                            if (model.reply != null && model.reply.size() != 0) {
                                model.reply.clear();
                                model.reply.addAll(bean.getSnsCommentModels());
                            } else {
                                model.reply = bean.getSnsCommentModels();
                            }
                        }
                        videoDetailCommentAdapter.notifyItemChanged(j);
                        if (bean.getmId() == 1) {
                            // The video's total follows the same direction and is never taken
                            // below zero.
                            mDatas.trace_commentcount += 1;
                            commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                        } else if (mDatas.trace_commentcount > 0) {
                            mDatas.trace_commentcount -= 1;
                            commentNum.setText(getString(R.string.comment_num, String.valueOf(mDatas.trace_commentcount)));
                        }
                        return;
                    }
                }
            }

        }

        //下一个视频
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVideoEvent (MessageBean msg){
            // Switches to the id carried by the event and reloads through initData.
            trace_id = msg.trace_id;
            initData(trace_id);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void nextVideo (NextVideoNotificationBean bean){
            // Same switch as onVideoEvent, driven by the next-video event.
            trace_id = bean.getTrace_id();
            initData(trace_id);
        }

//用于切换底部相关视频
        public void changeVideos (ArrayList < SnsTracelogModel > list) {
            tracelogModels.clear();
            tracelogModels.addAll(list);
            adjustVideo();
        }

//用于更新第一个相关视频
        public void changeVideosFirst (ArrayList < SnsTracelogModel > list) {
            tracelogModels.clear();
            tracelogModels.addAll(list);
            adjustVideo();
        }

        /**
         * 播放视频的一些相关调整
         */
        private void adjustVideo () {
            nestSv.post(new Runnable() {
                public void run() {
                    nestSv.scrollTo(0, 0);
                }
            });
            // Runs on every related-list update and every details load, so any typed draft is
            // discarded each time.
            editVideoDetails.setText("");
            // Marks every related item whose id matches the current video (once it has loaded: its load
            // runs this again, as the related list may answer first). An empty list hides the
            // whole related section, including its title, refresh controls and divider.
            if (tracelogModels != null && tracelogModels.size() != 0) {
                for (SnsTracelogModel model : tracelogModels) {
                    if (mDatas != null && model.trace_id == mDatas.trace_id) {
                        relatedVideoAdapter.selected(model);
                    }
                }
                videoRecycleViewVideoDetails.setVisibility(View.VISIBLE);
                related.setVisibility(View.VISIBLE);
                iv_refresh.setVisibility(View.VISIBLE);
                tv_refresh.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                relatedVideoAdapter.notifyDataSetChanged();
            } else {
                videoRecycleViewVideoDetails.setVisibility(View.GONE);
                related.setVisibility(View.GONE);
                iv_refresh.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
        }
        /**
         * Inner receiver that reads the fragment's download fields, so its checks always use the
         * latest reference and loaded details.
         */
        class CompleteReceiver extends BroadcastReceiver {

            @Override
            public void onReceive (Context context, Intent intent)
            {
                // Both broadcasts in the filter arrive here and are told apart by their action.
                String action = intent.getAction();
                // A completion broadcast for the download started for the current video switches
                // the icon to downloaded and sets exist, which blocks another enqueue.
                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == reference
                        && mDatas != null && mDatas.trace_id == referenceTraceId) {
                    downVideo.setImageResource(R.mipmap.downloaded_gray_icon);
                    ToastUtil.showShortToast("下载成功");
                    exist = true;
                }
                if (action.equals((DownloadManager.ACTION_NOTIFICATION_CLICKED))) {
                    // DownloadManager.remove cancels the download and deletes any partly
                    // downloaded file. The id removed is reference, the latest one queued.
                    downloadManager.remove(reference);
                    ToastUtil.showShortToast("取消下载");
                }
            }
        }
    }
