/*
 * Extends the GSY standard player with a loop over a chosen time range, speed selection,
 * horizontal mirroring, a fullscreen lock, and a list of related videos with previous and next
 * buttons. The current video's trace_id is kept in the "trace_id" SharedPreferences file.
 * adjustVideo reads it back to find the list position that previous, next and list taps step from,
 * and each of those switches writes the new id and posts a NextVideoNotificationBean. Switching
 * pauses and releases the shared player, then sets up and starts the new URL 500 ms later on a
 * main-thread Handler. Loop state is two flags plus start and end times, enforced on every
 * progress tick by setProgressAndTime and at the end of the media by onAutoCompletion. EventBus
 * registration happens in init and on attach, and is removed on detach.
 */
package com.torrato.quDancing.videoview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.SyncVideoBean;
import com.torrato.quDancing.bean.eventbean.CommonBean;
import com.torrato.quDancing.bean.eventbean.CtrlBean;
import com.torrato.quDancing.bean.eventbean.NextVideoNotificationBean;
import com.torrato.quDancing.bean.eventbean.StateCtrlBean;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.home.Adapter.RelatedVideoAdapter2;

import foundation.toast.ToastUtil;
import foundation.util.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuCustomVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Set when playback has reached the end outside a loop. The loop start button then restarts
     * through startPlayLogic instead of resuming the player, because completion removed the
     * texture view.
     */
    private boolean isAutoComplete = false;
    private TextView circleTextView, speedTextView, tvRelated, current, total, tvChange;
    private ImageView ivBefore, ivNext, replay, lock_screen, imageView, ivChange;
    /**
     * Loop mode is a three-step cycle driven by the loop button. Both flags false means off. Only
     * isCircleFlag set means the range is being chosen. Both set means the range is playing in a
     * loop.
     */
    private boolean isCircleFlag;
    private boolean isCirclePlayFlag;
    private RangeSelectionView rangeSelectionView;
    /**
     * Loop bounds come from the range view cursors and use the same unit as getDuration(). The
     * loop starts only while startCircleTime < endCircleTime.
     */
    private int startCircleTime;
    private int endCircleTime;
    private LinearLayout relatedRecommend, layout_bottom;
    private ENPlayView start, enPlayView;
    private SeekBar progress;
    /**
     * Static, so every instance of this player reads and writes the same related-video list.
     * initData replaces its contents, and the adapter is built from this same list reference.
     */
    private static ArrayList<SnsTracelogModel> videos = new ArrayList<>();
    private RecyclerView videoRecycleView;
    private RelatedVideoAdapter2 relatedVideoAdapter;
    private FrameLayout surfaceContainer;
    private PopupWindow ratePopupWindow;
    private boolean isClose;
    private boolean isMin = false;
    private boolean iv_close = false;

    /**
     * Video currently selected in the related list. It is updated by setVideo and by each list or
     * previous/next switch.
     */
    private SnsTracelogModel video;
    private ImageView video_mirror;
    /**
     * Mirror toggle state: 0 shows the picture normally, 1 flips it horizontally.
     */
    private int mTransformSize = 0;
    private RelativeLayout related_commend_rela;
    private boolean ivpause;

    public QuCustomVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public QuCustomVideoPlayer(Context context) {
        super(context);
    }

    public QuCustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after init, because relatedVideoAdapter is created there. It also resets both the
     * player speed and the stored "video_rate" to 1.0, so the speed popup highlights 1.0x next
     * time.
     */
    public void setVideo(SnsTracelogModel video) {
        this.video = video;
        relatedVideoAdapter.selected(video);
        setSpeed(1);
        PreferencesUtils.putFloat(getContext(), "video_rate", 1.0f);
        speedTextView.setText("1.0x");

    }

    /**
     * Calls super.init first so the base class has inflated getLayoutId() before the findViewById
     * lookups. The adapter and every click handler are also created here, so no other method may
     * touch them before init has run.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        circleTextView = findViewById(R.id.tv_circle);
        ivBefore = findViewById(R.id.iv_before);
        ivNext = findViewById(R.id.iv_next);
        replay = findViewById(R.id.iv_replay);
        tvRelated = findViewById(R.id.tv_related);
        tvChange = this.findViewById(R.id.tv_change);
        ivChange = findViewById(R.id.iv_refresh);
        relatedRecommend = findViewById(R.id.ll_related_recommend);
        speedTextView = findViewById(R.id.tv_speed_adjust);
        rangeSelectionView = findViewById(R.id.rsv_range);
        videoRecycleView = findViewById(R.id.rv_recommend);
        surfaceContainer = findViewById(R.id.surface_container);
        layout_bottom = findViewById(R.id.layout_bottom);
        start = findViewById(R.id.start);
        progress = (SeekBar) findViewById(R.id.progress);
        current = (TextView) findViewById(R.id.current);
        total = (TextView) findViewById(R.id.total);
        related_commend_rela = (RelativeLayout) findViewById(R.id.related_commend_rela);
        lock_screen = (ImageView) findViewById(R.id.lock_screen);
        video_mirror = (ImageView) findViewById(R.id.video_mirror);
        // Registering a subscriber that is already registered makes EventBus throw, so
        // registration happens only when this instance is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Outside fullscreen the back button is kept invisible. setUp later sets it to GONE in
        // that mode.
        if (!mIfCurrentIsFullscreen) {
            getBackButton().setVisibility(View.INVISIBLE);
        }
        // One button cycles loop mode through off, choosing a range, looping, and back to off, as
        // tracked by isCircleFlag and isCirclePlayFlag.
        circleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCircleFlag || !isCirclePlayFlag) {
                    // Entering range selection hides the normal progress bar and shows the range
                    // view. It stops the control auto-hide timer and preselects the whole media,
                    // from 0 to getDuration().
                    if (!isCircleFlag) {
                        mProgressBar.setVisibility(GONE);
                        circleTextView.setText(context.getString(R.string.play));
                        rangeSelectionView.setVisibility(VISIBLE);
                        isCircleFlag = true;
                        cancelDismissControlViewTimer();
                        ToastUtil.showShortToast(context.getString(R.string.choose_circle_start));
                        circleTextView.setTextColor(context.getColor(R.color.app_red));
                        startCircleTime = 0;
                        endCircleTime = getDuration();
                    } else if (isCircleFlag && !isCirclePlayFlag) {
                        // Equal or reversed cursors would give an empty loop, so the user is told
                        // and the state stays at range selection.
                        if (startCircleTime >= endCircleTime) {
                            ToastUtil.showShortToast(context.getString(R.string.start_time_less));
                            return;
                        }
                        circleTextView.setText(context.getString(R.string.cancel_circle));
                        circleTextView.setTextColor(context.getColor(R.color.app_red));
                        isCirclePlayFlag = true;
                        // Locks the cursors while looping, so endCircleTime cannot change under
                        // setProgressAndTime.
                        rangeSelectionView.setEnable(false);
                        // A zero duration, before the media is prepared, is treated as 1 so the
                        // percentage below cannot divide by zero.
                        int duration=getDuration();
                        if(duration==0){
                            duration=1;
                        }
                        // Converts the loop start to a 0–100 position for the bottom bar. Example:
                        // start 30000 with duration 120000 gives 30000*100/120000 = 25.
                        int progress = startCircleTime * 100 /duration ;
                        // If playback had completed, it restarts from scratch. If it was only
                        // paused, the shared player resumes and the UI state is set to playing by
                        // hand.
                        if (!GSYVideoManager.instance().getPlayer().isPlaying()) {
                            if (isAutoComplete) {
                                startPlayLogic();
                            } else {
                                GSYVideoManager.instance().getPlayer().start();
                                setStateAndUi(CURRENT_STATE_PLAYING);
                            }
                        }
                        isAutoComplete = false;
                        GSYVideoManager.instance().getPlayer().seekTo(startCircleTime);
                        mBottomProgressBar.setProgress(progress);
                    }
                } else {
                    // The third press leaves loop mode, restoring the button text and colour, the
                    // progress bar, and the range view's default values.
                    isCircleFlag = false;
                    isCirclePlayFlag = false;
                    circleTextView.setText(context.getString(R.string.circle));
                    circleTextView.setTextColor(context.getColor(R.color.white));
                    rangeSelectionView.setEnable(true);
                    rangeSelectionView.setVisibility(GONE);
                    mProgressBar.setVisibility(VISIBLE);
                    rangeSelectionView.reSetValue();
                }
            }
        });
        speedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showRatePopupWindowDialog();
                cancelDismissControlViewTimer();
            }
        });
        // Opens the related-video panel over the video, hides the other controls, and calls
        // adjustVideo so the adapter marks the video whose id is stored.
        tvRelated.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAllWidget();
                mLockScreen.setVisibility(GONE);
                video_mirror.setVisibility(GONE);
                relatedRecommend.setVisibility(View.VISIBLE);
                adjustVideo();
            }
        });
        lock_screen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking is ignored after an error or completion, so a finished or failed video
                // cannot be left with a locked screen.
                if (!(mCurrentState == CURRENT_STATE_ERROR || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
                    lockTouchLogic2();
                    if (mLockClickListener != null) {
                        mLockClickListener.onClick(v, mLockCurScreen);
                    }
                }

            }
        });
        video_mirror.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTransformSize == 0) {
                    mTransformSize = 1;
                    Matrix transform = new Matrix();
                    // A scale of -1 on x about half the texture's width mirrors the picture in
                    // place. Scaling by 1 around the same pivot restores it. The width is read at
                    // click time, so the pivot follows the current view size.
                    transform.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                    mTextureView.setTransform(transform);
                    mTextureView.invalidate();
                    video_mirror.setImageResource(R.drawable.mirror3);
                } else if (mTransformSize == 1) {
                    mTransformSize = 0;
                    Matrix transform = new Matrix();
                    transform.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                    mTextureView.setTransform(transform);
                    mTextureView.invalidate();
                    video_mirror.setImageResource(R.drawable.mirror1);
                }
            }
        });
        // Posts a "CHANGE" request on the event bus. The list is hidden and then refreshed and
        // shown again 200 ms later on this click's thread, the main thread. ivChange below does
        // the same.
        tvChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CommonBean("CHANGE"));
                videoRecycleView.setVisibility(GONE);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        relatedVideoAdapter.notifyDataSetChanged();
                        videoRecycleView.setVisibility(VISIBLE);
                    }
                };
                handler.postDelayed(runnable, 200);
                adjustVideo();
            }
        });
        ivChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CommonBean("CHANGE"));
                videoRecycleView.setVisibility(GONE);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        relatedVideoAdapter.notifyDataSetChanged();
                        videoRecycleView.setVisibility(VISIBLE);
                    }
                };
                handler.postDelayed(runnable, 200);
                adjustVideo();
            }
        });
        // A tap on the video area closes the related panel.
        surfaceContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                relatedRecommend.setVisibility(GONE);
            }
        });
        // Setting a listener, even an empty one, makes the view clickable. Taps on it are then
        // consumed instead of reaching views beneath it.
        related_commend_rela.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Seeds the range view with 0 to getDuration(). At init no media is prepared yet, so the
        // range entry action in the loop button sets 0 and getDuration() again before the range is
        // used.
        initRangeView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecycleView.setLayoutManager(linearLayoutManager);
        // The adapter is handed the shared static list. Changes through initData are shown by
        // notifyDataSetChanged rather than by giving it a new list.
        relatedVideoAdapter = new RelatedVideoAdapter2(getContext(), videos);
        videoRecycleView.setAdapter(relatedVideoAdapter);
        relatedVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The id is written with commit(), which writes synchronously, so a later
                // adjustVideo already finds this video as the current one.
                SharedPreferences.Editor editor = getActivityContext().getSharedPreferences("trace_id", Activity
                        .MODE_PRIVATE).edit();
                editor.putInt("trace_id", videos.get(i).trace_id);
                editor.commit();

                relatedRecommend.setVisibility(GONE);
                EventBus.getDefault().post(new NextVideoNotificationBean(videos.get(i).trace_id));
                video = videos.get(i);
                relatedVideoAdapter.selected(videos.get(i));
                relatedVideoAdapter.notifyDataSetChanged();
                final String url = videos.get(i).trace_video;
                final String tittle = videos.get(i).trace_title;
                // The same switch order is used by previous, next and playVideo. Pause and release
                // the shared player, stop the progress timer and hide controls, then set up and
                // start the new URL after 500 ms. mCache and mCachePath are reused from the
                // previous setUp.
                onVideoPause();
                getGSYVideoManager().releaseMediaPlayer();
                cancelProgressTimer();
                hideAllWidget();
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        setUp(url, mCache, mCachePath, tittle);
                        startPlayLogic();
                        cancelProgressTimer();
                        hideAllWidget();
                    }
                };
                handler.postDelayed(runnable, 500);

                // A new video always starts at 1.0x, and the stored rate is reset so the speed
                // popup matches.
                setSpeed(1);
                PreferencesUtils.putFloat(getContext(), "video_rate", 1.0f);
                speedTextView.setText("1.0x");
                // Any loop range belongs to the old video, so loop mode is cleared.
                if (isCircleFlag) {
                    isCircleFlag = false;
                    isCirclePlayFlag = false;
                    circleTextView.setText(context.getString(R.string.circle));
                    rangeSelectionView.setEnable(true);
                    rangeSelectionView.setVisibility(GONE);
                    mProgressBar.setVisibility(VISIBLE);
                    rangeSelectionView.reSetValue();


                }

            }
        });
        ivBefore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videos.size() > 0) {
                    boolean repeat = false;
                    int currentVideoPosition = 0;
                    // adjustVideo returns the 1-based position of the stored id, or -1.
                    // Subtracting 1 gives the 0-based index of the current video.
                    int j = adjustVideo();
                    if (j >= 0) {
                        repeat = true;
                        currentVideoPosition = j - 1;
                    }
                    if (!repeat) {
                        // With no stored match, "previous" starts from the last video.
                        video = videos.get(videos.size() - 1);
                    } else {
                        int pos = 0;
                        // Steps back one index, wrapping from the first video to the last.
                        // Example: with ids [7, 12, 9] and 12 stored, j is 2, the index is 1, so
                        // pos is 0 and id 7 plays. With 7 stored, the index is 0, so pos wraps to
                        // 2.
                        if (currentVideoPosition - 1 < 0 || !repeat) {
                            pos = videos.size() - 1;
                        } else {
                            pos = currentVideoPosition - 1;
                        }
                        video = videos.get(pos);
                    }
                    relatedVideoAdapter.selected(video);
                    relatedVideoAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new NextVideoNotificationBean(video.trace_id));
                    // Saves the new id before playback starts, so the next previous or next press
                    // steps from this video.
                    SharedPreferences.Editor editor = getActivityContext().getSharedPreferences("trace_id", Activity
                            .MODE_PRIVATE).edit();
                    editor.putInt("trace_id", video.trace_id);
                    editor.commit();
                    final String url = video.trace_video;
                    final String tittle = video.trace_title;
                    onVideoPause();
                    getGSYVideoManager().releaseMediaPlayer();
                    cancelProgressTimer();
                    hideAllWidget();
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            setUp(url, mCache, mCachePath, tittle);
                            startPlayLogic();
                            cancelProgressTimer();
                            hideAllWidget();
                        }
                    };
                    handler.postDelayed(runnable, 500);


                    setSpeed(1);
                    PreferencesUtils.putFloat(getContext(), "video_rate", 1.0f);
                    speedTextView.setText("1.0x");
                }

                // Loop mode is cleared even when the list is empty and no video changes.
                if (isCircleFlag) {
                    isCircleFlag = false;
                    isCirclePlayFlag = false;
                    circleTextView.setText(context.getString(R.string.circle));
                    rangeSelectionView.setEnable(true);
                    rangeSelectionView.setVisibility(GONE);
                    mProgressBar.setVisibility(VISIBLE);
                    rangeSelectionView.reSetValue();

                }
            }
        });
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videos.size() > 0) {
                    boolean repeat = false;
                    int currentVideoPosition = 0;
                    int j = adjustVideo();
                    if (j >= 0) {
                        repeat = true;
                        currentVideoPosition = j - 1;
                    }
                    if (!repeat) {
                        // With no stored match, "next" starts from the first video.
                        video = videos.get(0);
                    } else {
                        int pos = 0;
                        // Steps forward one index and wraps to 0 after the last. Example: with ids
                        // [7, 12, 9] and 9 stored, the index is 2, and 2+1 equals the size, so pos
                        // is 0.
                        if ((currentVideoPosition + 1) == videos.size() || !repeat) {
                            pos = 0;
                        } else {
                            pos = currentVideoPosition + 1;
                        }
                        video = videos.get(pos);
                    }
                    relatedVideoAdapter.selected(video);
                    relatedVideoAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new NextVideoNotificationBean(video.trace_id));
                    SharedPreferences.Editor editor = getActivityContext().getSharedPreferences("trace_id", Activity
                            .MODE_PRIVATE).edit();
                    editor.putInt("trace_id", video.trace_id);
                    editor.commit();
                    final String url = video.trace_video;
                    final String tittle = video.trace_title;
                    onVideoPause();
                    getGSYVideoManager().releaseMediaPlayer();
                    cancelProgressTimer();
                    hideAllWidget();
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            setUp(url, mCache, mCachePath, tittle);
                            startPlayLogic();
                            cancelProgressTimer();
                            hideAllWidget();
                        }
                    };
                    handler.postDelayed(runnable, 500);
                    setSpeed(1);
                    PreferencesUtils.putFloat(getContext(), "video_rate", 1.0f);
                    speedTextView.setText("1.0x");
                }
                if (isCircleFlag) {
                    isCircleFlag = false;
                    isCirclePlayFlag = false;
                    circleTextView.setText(context.getString(R.string.circle));
                    rangeSelectionView.setEnable(true);
                    rangeSelectionView.setVisibility(GONE);
                    mProgressBar.setVisibility(VISIBLE);
                    rangeSelectionView.reSetValue();

                }
            }
        });
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing, replay jumps to the beginning. Otherwise it clicks the start
                // button, so the base class decides how to resume or restart.
                if (getGSYVideoManager().isPlaying()) {
                    getGSYVideoManager().seekTo(0);
                } else {
                    start.performClick();
                }

            }
        });


    }

    /**
     * 全屏锁屏逻辑
     */
    protected void lockTouchLogic2() {
        // Toggles the fullscreen lock. The lock icon changes, a CtrlBean with a different value
        // for each direction is posted, and automatic rotation is turned off while locked. On
        // unlock it goes back to the mRotateViewAuto setting.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.unlock);
            mLockCurScreen = false;
            EventBus.getDefault().post(new CtrlBean(1));
            if (mOrientationUtils != null) {
                mOrientationUtils.setEnable(mRotateViewAuto);
            }
        } else {
            mLockScreen.setImageResource(R.drawable.lock);
            mLockCurScreen = true;
            EventBus.getDefault().post(new CtrlBean(2));
            if (mOrientationUtils != null) {
                mOrientationUtils.setEnable(false);
            }
            // Hides the controls when locking, so only the lock-related views reappear on the next
            // tap.
            hideAllWidget();
        }
    }

    /**
     * After the base handling and the seek-bar callbacks, the position is converted from the bar's
     * 0–100 value to a time and seeked to directly. Any exception from the player is only logged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);

        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                // After completion the player has to be started again before a seek can take
                // effect. The start button is clicked and the seek is posted 200 ms later.
                if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {
                    // Example: bar at 40 with duration 200000 gives 40*200000/100 = 80000. The
                    // product is an int, so it overflows once progress × duration exceeds
                    // Integer.MAX_VALUE, about a 5.9-hour duration at full bar.
                    final int time = seekBar.getProgress() * getDuration() / 100;
                    start.performClick();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getGSYVideoManager().seekTo(time);
                        }
                    }, 200);
                } else {
                    int seekTime = seekBar.getProgress() * getDuration() / 100;
                    getGSYVideoManager().seekTo(seekTime);
                }
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }

    }

    /**
     * Runs on the main thread for each SyncVideoBean. It stores the given id as the current
     * trace_id, so later previous and next presses and the panel step from that video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sync_video(SyncVideoBean bean) {
        int id = bean.id;
        SharedPreferences.Editor editor = getActivityContext().getSharedPreferences("trace_id", Activity.MODE_PRIVATE).edit();
        editor.putInt("trace_id", id);
        editor.commit();

    }

    /**
     * 返回当前视频在列表中的位置（从 1 开始），找不到时返回 -1
     */
    private int adjustVideo() {
        // A missing entry reads as 0, and 0 is then searched for like any other id. The match is
        // also marked in the adapter, so the call has a side effect besides returning a position.
        int id = getActivityContext().getSharedPreferences("trace_id", Activity.MODE_PRIVATE).getInt("trace_id", 0);
        if (videos != null) {
            if (videos.size() != 0) {
                // Example: with ids [7, 12, 9] and 12 stored, the loop stops at i = 1 and returns
                // 2.
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).trace_id == id) {
                        relatedVideoAdapter.selected(videos.get(i));
                        return i + 1;
                    }
                }
                // Only reached when no video matched. The refresh repaints the list without a new
                // selection.
                relatedVideoAdapter.notifyDataSetChanged();
            }
        }
        return -1;
    }


    /**
     * Runs on the main thread for each StateCtrlBean. It stores both flags, and hides all controls
     * whether isMin is true or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void State(StateCtrlBean bean) {
        isClose = bean.isClose;
        isMin = bean.isMin;
        if (isMin) {
            hideAllWidget();
        } else {
            hideAllWidget();
        }
    }

    /**
     * Public entry for other classes to hide the controls, including the previous and next
     * buttons.
     */
    public void hideKey() {
        hideAllWidget();
    }


    /**
     * Wires the range view's cursor callbacks straight into the loop bounds. Moving a cursor while
     * range selection is active updates startCircleTime or endCircleTime at once.
     */
    private void initRangeView() {
        rangeSelectionView.setStartNum(0);
        rangeSelectionView.setEndNum(getDuration());
        rangeSelectionView.setOnChangeListener(new RangeSelectionView.OnChangeListener() {
            @Override
            public void leftCursor(String num) {
                // Integer.valueOf throws NumberFormatException if the cursor reports a non-numeric
                // string.
                startCircleTime = Integer.valueOf(num);
            }

            @Override
            public void rightCursor(String num) {
                endCircleTime = Integer.valueOf(num);
            }
        });
    }

    /**
     * Builds a new bubble popup of five speeds on each call, highlights the stored rate, and shows
     * it just below the speed label. Each choice sets the player speed, updates the label, saves
     * "video_rate" and closes the popup.
     */
    private void showRatePopupWindowDialog() {
        //利用layoutInflater获得View
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.video_rate_adjust_layout, null);
        final TextView half = bubbleLayout.findViewById(R.id.tv_spleed1);
        final TextView threeQuarterX = bubbleLayout.findViewById(R.id.tv_spleed2);
        final TextView oneX = bubbleLayout.findViewById(R.id.tv_spleed3);
        final TextView oneQuarterX = bubbleLayout.findViewById(R.id.tv_spleed4);
        final TextView oneAndHalfX = bubbleLayout.findViewById(R.id.tv_spleed5);

        // Maps the stored rate to the highlighted entry in 0.25 steps: 0.5 gives 0, 0.75 gives 1,
        // 1.0 gives 2, 1.25 gives 3 and 1.5 gives 4.
        int index = (int) ((PreferencesUtils.getFloat(getContext(), "video_rate",
                1.0f) - 0.5) / 0.25);
        switch (index) {
            case 0:
                half.setTextColor(getResources().getColor(R.color.text_select_color));
                break;
            case 1:
                threeQuarterX.setTextColor(getResources().getColor(R.color.text_select_color));
                break;
            case 2:
                oneX.setTextColor(getResources().getColor(R.color.text_select_color));
                break;
            case 3:
                oneQuarterX.setTextColor(getResources().getColor(R.color.text_select_color));
                break;
            case 4:
                oneAndHalfX.setTextColor(getResources().getColor(R.color.text_select_color));
                break;
            // Any rate outside the five choices highlights 1.0x.
            default:
                oneX.setTextColor(getResources().getColor(R.color.text_select_color));
                break;
        }
        half.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.text_normal_color));
                setSpeed(0.5f);
                speedTextView.setText("0.5x");
                PreferencesUtils.putFloat(getContext(), "video_rate", (float) 0.5);
                ratePopupWindow.dismiss();
            }
        });
        threeQuarterX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.text_normal_color));
                setSpeed(0.75f);
                speedTextView.setText("0.75x");
                PreferencesUtils.putFloat(getContext(), "video_rate", (float) 0.75);
                ratePopupWindow.dismiss();
            }
        });

        oneX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.text_normal_color));
                setSpeed(1.0f);
                speedTextView.setText("1.0x");
                PreferencesUtils.putFloat(getContext(), "video_rate", 1.0f);
                ratePopupWindow.dismiss();
            }
        });
        oneQuarterX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.text_normal_color));
                setSpeed(1.25f);
                speedTextView.setText("1.25x");
                PreferencesUtils.putFloat(getContext(), "video_rate", (float) 1.25);
                ratePopupWindow.dismiss();
            }
        });

        oneAndHalfX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.text_normal_color));
                setSpeed(1.5f);
                speedTextView.setText("1.5x");
                PreferencesUtils.putFloat(getContext(), "video_rate", (float) 1.5);
                ratePopupWindow.dismiss();
            }
        });
        //创建PopupWindow对象
        ratePopupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);
        // Places the popup by the label's screen coordinates: 8 dp to its left and 35 dp below its
        // top edge.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getWidth();
        int[] location = new int[2];
        speedTextView.getLocationOnScreen(location);
        ratePopupWindow.showAtLocation(speedTextView, Gravity.NO_GRAVITY,
                location[0] - dip2px(mContext, 8),
                location[1] + dip2px(mContext, 35));

    }

    /**
     * Calls the base hide first, then also hides previous and next, because the base class does
     * not know these views.
     */
    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        ivBefore.setVisibility(GONE);
        ivNext.setVisibility(GONE);
    }

    /**
     * On a finger lift on the video area, restarts the control auto-hide timer. Previous and next
     * are shown only when the start button is hidden and the screen is unlocked.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int id = v.getId();
        if (id == R.id.surface_container && mIfCurrentIsFullscreen && event.getAction() == MotionEvent.ACTION_UP) {
            startDismissControlViewTimer();
            if (!(mStartButton.getVisibility() == View.VISIBLE || mLockCurScreen)) {
                ivBefore.setVisibility(VISIBLE);
                ivNext.setVisibility(VISIBLE);
            } else {
                ivBefore.setVisibility(GONE);
                ivNext.setVisibility(GONE);
            }
            // In fullscreen, each tap flips the lock and mirror buttons between shown and hidden,
            // independent of the other controls.
            if (mLockScreen.getVisibility() == VISIBLE) {
                mLockScreen.setVisibility(GONE);
            } else {
                mLockScreen.setVisibility(VISIBLE);
            }
            if (video_mirror.getVisibility() == VISIBLE) {
                video_mirror.setVisibility(GONE);
            } else {
                video_mirror.setVisibility(VISIBLE);
            }
        }
        if (id == R.id.surface_container && !mIfCurrentIsFullscreen && event.getAction() == MotionEvent.ACTION_UP) {
            startDismissControlViewTimer();
            if (!(mStartButton.getVisibility() == VISIBLE || mLockCurScreen)) {
                ivBefore.setVisibility(VISIBLE);
                ivNext.setVisibility(VISIBLE);
            } else {
                ivBefore.setVisibility(GONE);
                ivNext.setVisibility(GONE);
            }
        }


        // While the fullscreen lock is on, the touch is consumed here and the base class's touch
        // handling does not run, so gestures on the video do nothing.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            return true;
        }
        return super.onTouch(v, event);

    }

    /**
     * Replaces the base network prompt. With no network it only shows a toast. The mobile-data
     * confirmation is asked only while the "VIDEO_NETWORK" preference is 0 and Wi-Fi is not
     * connected, and in every other case playback starts directly.
     */
    @Override
    public void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        if (PreferencesUtils.getInt(mContext, "VIDEO_NETWORK", 0) == 0 && !NetworkUtils.isWifiConnected(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
            builder.setMessage(getResources().getString(R.string.tips_not_wifi));
            builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startPlayLogic();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        } else {
            startPlayLogic();
        }
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // The extra UI work runs only when the base setUp accepted the source, and the base result
        // is passed through.
        if (super.setUp(url, cacheWithPlay, cachePath, title)) {
            //增加title
            if (title != null) {
                mTitleTextView.setText(title);
            }
            //设置全屏按键功能
            if (mIfCurrentIsFullscreen) {

                mFullscreenButton.setImageResource(getShrinkImageRes());
                circleTextView.setVisibility(VISIBLE);
                speedTextView.setVisibility(VISIBLE);

            } else {
                mFullscreenButton.setImageResource(getEnlargeImageRes());
                mBackButton.setVisibility(GONE);
                circleTextView.setVisibility(GONE);
                speedTextView.setVisibility(GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Enforces the loop on every progress update. When the reported time leaves the range, the
     * player seeks back to the start, and the reported progress and time are replaced, so the bars
     * never show a position outside the loop.
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (isCirclePlayFlag) {
            // Example: loop 30000–60000 with the tick at 60500. It seeks to 30000, and with
            // duration 120000 the reported progress becomes 25 and the time 30000.
            if (currentTime >= endCircleTime || currentTime < startCircleTime) {
                GSYVideoManager.instance().getPlayer().seekTo(startCircleTime);
                int duration=getDuration();
                if(duration==0){
                    duration=1;
                }
                progress = startCircleTime * 100 /duration ;
                currentTime=startCircleTime;
            }
        }
        // Moves the range view's playhead only while looping.
        if (isCirclePlayFlag)
            rangeSelectionView.progressRefresh(currentTime);
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime);
        //同步两个进度条
        if (progress != 0)
            mBottomProgressBar.setProgress(progress);
        // Zero values are skipped, so the bottom bar keeps its last position during updates that
        // report 0.
        if (secProgress != 0)
            mBottomProgressBar.setSecondaryProgress(secProgress);

    }

    /**
     * Handles the end of the media. A loop whose end is the full duration is restarted here,
     * because the media ends before a progress tick can report a time at or past endCircleTime.
     */
    @Override
    public void onAutoCompletion() {
        if (isCirclePlayFlag && endCircleTime == getDuration()) {
            GSYVideoManager.instance().getPlayer().seekTo(startCircleTime);
            return;
        } else {
            // Ordinary completion: marks isAutoComplete, resets the saved positions, and removes
            // the texture view. The loop button then has to restart through startPlayLogic.
            isAutoComplete = true;
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            mSaveChangeViewTIme = 0;
            mCurrentPosition = 0;
            if (mTextureViewContainer.getChildCount() > 0) {
                mTextureViewContainer.removeAllViews();
            }
            if (!mIfCurrentIsFullscreen) {
                getGSYVideoManager().setLastListener(null);
            }
            // Releases audio focus and the keep-screen-on flag. The cast requires
            // getActivityContext() to be an Activity, or a ClassCastException is thrown.
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
            ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            releaseNetWorkState();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onAutoComplete");
                mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
            }
        }
        // Runs after both branches, so the related panel is also closed when a loop restarts.
        relatedRecommend.setVisibility(GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        // While looping with the screen locked, every control is hidden. The lock and mirror
        // buttons stay visible only in fullscreen with mNeedLockFull, so the user can still
        // unlock.
        if (isCircleFlag && isCirclePlayFlag && mCurrentState == CURRENT_STATE_PLAYING && mLockCurScreen) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(ivBefore, INVISIBLE);
            setViewShowState(ivNext, INVISIBLE);
            setViewShowState(mTitleTextView, INVISIBLE);
            setViewShowState(mLoadingProgressBar, INVISIBLE);
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
            setViewShowState(video_mirror, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        } else {
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
            // Both branches of these conditions give VISIBLE, so previous and next show during
            // playback in either screen mode.
            setViewShowState(ivBefore, mIfCurrentIsFullscreen ? VISIBLE : VISIBLE);
            setViewShowState(ivNext, mIfCurrentIsFullscreen ? VISIBLE : VISIBLE);
            setViewShowState(mTitleTextView, mIfCurrentIsFullscreen ? VISIBLE : GONE);
            setViewShowState(mLoadingProgressBar, INVISIBLE);
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
            setViewShowState(video_mirror, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        }

        // A progress bar of the animated download type is reset so it stops animating once
        // playback is showing.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * Sets previous, next and the title to match the screen mode before the base class applies its
     * own completion layout.
     */
    @Override
    protected void changeUiToCompleteShow() {
        ivBefore.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
        ivNext.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
        mTitleTextView.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
        super.changeUiToCompleteShow();
    }

    /**
     * Chooses the start button's look from mCurrentState. Playing shows the pause form, error gets
     * its own image only for a plain ImageView, and any other state shows play. The cast view is
     * kept in enPlayView or imageView for the getters.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }

        }
    }

    /**
     * Returns null until updateStartImage has run with an ENPlayView start button. getImageView is
     * the same for an ImageView.
     */
    public ENPlayView getenPlayView() {
        return enPlayView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow");
        // While buffering inside a locked loop, every view is hidden, including lock and mirror.
        // Otherwise the containers stay up and only the loading indicator is shown among the
        // centre views.
        if (isCircleFlag && isCirclePlayFlag && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START && mLockCurScreen) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(mLoadingProgressBar, INVISIBLE);
            setViewShowState(ivBefore, INVISIBLE);
            setViewShowState(ivNext, INVISIBLE);
            setViewShowState(mTitleTextView, INVISIBLE);
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, GONE);
            setViewShowState(video_mirror, GONE);
        } else {
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
            setViewShowState(ivBefore, INVISIBLE);
            setViewShowState(ivNext, INVISIBLE);
            setViewShowState(mTitleTextView, INVISIBLE);
            setViewShowState(mLoadingProgressBar, VISIBLE);
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, GONE);
            setViewShowState(video_mirror, GONE);
        }
        // The buffering animation is started only when the view's getCurrentState() is 0, so an
        // animation already running is not restarted.
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }

    }


    @Override
    protected boolean backFromFull(Context context) {
        return super.backFromFull(context);
    }

    /**
     * Registration is repeated on attach because onDetachedFromWindow unregisters. A view removed
     * and re-attached then receives events again. The isRegistered check avoids double
     * registration with init.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach stops the default EventBus from holding this view and delivering
     * events to it after it leaves the screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Converts dp to whole pixels using the context's display metrics, truncating. Example: 35 dp
     * at density 2.0 gives 70 px.
     */
    public static int dip2px(Context context, float dpValue) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_qu_custom;
    }

    public TextView getCircleTextView() {
        return circleTextView;
    }

    public TextView getSpeedTextView() {
        return speedTextView;
    }

    public TextView getTvRelated() {
        return tvRelated;
    }

    public ImageView getBefore() {
        return ivBefore;
    }

    public ImageView getNext() {
        return ivNext;
    }

    public ImageView getReplay() {
        return replay;
    }

    public LinearLayout getLayout_bottom() {
        return layout_bottom;
    }

    public ENPlayView getStart() {
        return start;
    }

    public SeekBar getProgress() {
        return progress;
    }

    public TextView getCurrent() {
        return current;
    }

    public TextView getTotal() {
        return total;
    }

    /**
     * Autoboxes the base class's lock flag into a Boolean.
     */
    public Boolean getmLockCurScreen() {
        return mLockCurScreen;
    }

    /**
     * Replaces the shared list's contents and refreshes the adapter. init must have run. Passing
     * the shared list itself would leave it empty, because it is cleared before the copy.
     */
    public void initData(ArrayList<SnsTracelogModel> trace_list) {
        videos.clear();
        videos.addAll(trace_list);
        relatedVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the given video the same way the list and buttons do: pause and release now,
     * then set up and start 500 ms later. It does not store a trace_id, change the adapter
     * selection, or reset speed or loop mode.
     */
    public void playVideo(SnsTracelogModel snsTracelogModel) {
        final String url = snsTracelogModel.trace_video;
        final String tittle = snsTracelogModel.trace_title;
        onVideoPause();
        getGSYVideoManager().releaseMediaPlayer();
        cancelProgressTimer();
        hideAllWidget();
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                setUp(url, mCache, mCachePath, tittle);
                startPlayLogic();
                cancelProgressTimer();
                hideAllWidget();
            }
        };
        handler.postDelayed(runnable, 500);
    }
}
