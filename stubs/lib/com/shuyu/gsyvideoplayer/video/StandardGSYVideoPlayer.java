/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video view with a start button, a seek bar with times, a title bar, a full-screen button and a
 * full-screen lock. A subclass may give its own layout (getLayoutId); its views are found by the ids
 * surface_container, start, progress, current, total, layout_top, layout_bottom, title, back,
 * fullscreen, thumb, loading, bottom_progressbar and lock_screen, and any it lacks is made in code
 * (not shown). Full screen moves this same view into the window's content and back.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mRotateViewAuto = true;
    protected boolean mHadPlay;
    protected boolean mCache;
    protected File mCachePath;
    protected String mOriginUrl;
    protected String mTitle;
    /** When the view last went into or out of full screen. */
    protected long mSaveChangeViewTIme;
    /** The position kept on pause, in ms. */
    protected long mCurrentPosition;
    protected int mDismissControlTime = 2500;
    protected OrientationUtils mOrientationUtils;
    protected LockClickListener mLockClickListener;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected View mLoadingProgressBar;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;

    private float mSpeed = 1.0f;
    private boolean mPauseBeforePrepared;
    private boolean mTouchingProgressBar;
    private int mStateBeforeBuffering = CURRENT_STATE_PLAYING;
    private ViewGroup mSmallParent;
    private int mSmallIndex;
    private ViewGroup.LayoutParams mSmallParams;
    private boolean mHidActionBar;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            IjkMediaPlayer player = getGSYVideoManager().getPlayer();
            if (player != null && isCurrentMediaListener()
                    && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                int position = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                setProgressAndTime(progress, 0, position, duration);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                hideAllWidget();
            }
        }
    };

    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVideoPause();
                    }
                });
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** 0 shows the built-in plain layout. */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        createDefaultViews(context);
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
            mTextureViewContainer = find("surface_container", mTextureViewContainer);
            mStartButton = find("start", mStartButton);
            mProgressBar = find("progress", mProgressBar);
            mCurrentTimeTextView = find("current", mCurrentTimeTextView);
            mTotalTimeTextView = find("total", mTotalTimeTextView);
            mTopContainer = find("layout_top", mTopContainer);
            mBottomContainer = find("layout_bottom", mBottomContainer);
            mTitleTextView = find("title", mTitleTextView);
            mBackButton = find("back", mBackButton);
            mFullscreenButton = find("fullscreen", mFullscreenButton);
            mThumbImageViewLayout = find("thumb", mThumbImageViewLayout);
            mLoadingProgressBar = find("loading", mLoadingProgressBar);
            mBottomProgressBar = find("bottom_progressbar", mBottomProgressBar);
            mLockScreen = find("lock_screen", mLockScreen);
        } else {
            addDefaultViews(context);
        }
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mStartButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mLockScreen.setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        mTextureViewContainer.setClickable(true);
        mTextureViewContainer.setOnTouchListener(this);
        mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName, T fallback) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        return view != null ? (T) view : fallback;
    }

    private void createDefaultViews(Context context) {
        mTextureViewContainer = new FrameLayout(context);
        mThumbImageViewLayout = new FrameLayout(context);
        mTopContainer = new LinearLayout(context);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        mStartButton = start;
        mLoadingProgressBar = new ProgressBar(context);
        mBottomContainer = new LinearLayout(context);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mProgressBar = new SeekBar(context);
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mFullscreenButton = new ImageView(context);
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
    }

    private void addDefaultViews(Context context) {
        int bar = (int) (40 * context.getResources().getDisplayMetrics().density);
        mTextureViewContainer.setBackgroundColor(Color.BLACK);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = (LinearLayout) mTopContainer;
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.addView(mBackButton, new LinearLayout.LayoutParams(bar, bar));
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));
        addView(mStartButton, new LayoutParams(bar, bar, Gravity.CENTER));
        addView(mLoadingProgressBar, new LayoutParams(bar, bar, Gravity.CENTER));
        LinearLayout bottom = (LinearLayout) mBottomContainer;
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTotalTimeTextView);
        bottom.addView(mFullscreenButton, new LinearLayout.LayoutParams(bar, bar));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));
        addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, bar / 16, Gravity.BOTTOM));
        addView(mLockScreen, new LayoutParams(bar, bar, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    // ---- source and options ----

    /**
     * Sets the video to play. Setting the one that is playing keeps it playing, so a subclass can call
     * this again to refresh its controls after a full-screen change; any other video starts from normal.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        boolean same = url != null && url.equals(mOriginUrl) && isCurrentMediaListener() && isInPlayingState();
        mOriginUrl = url;
        // The cache flag and path are only stored and handed back to setUp, and prepare gets the
        // plain url, so nothing is cached while playing, unlike the library, which caches the
        // stream when the flag is set.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mTitleTextView.setText(title);
        if (!same) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setDismissControlTime(int ms) {
        mDismissControlTime = ms;
    }

    /** The rotation helper of the page, turned off while the full screen is locked. */
    public void setOrientationUtils(OrientationUtils orientationUtils) {
        mOrientationUtils = orientationUtils;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        IjkMediaPlayer player = getGSYVideoManager().getPlayer();
        if (player != null && isCurrentMediaListener()) player.setSpeed(speed);
    }

    // ---- playing ----

    public void startPlayLogic() {
        GSYVideoManager manager = getGSYVideoManager();
        StandardGSYVideoPlayer previous = manager.listener();
        manager.setListener(this);
        if (previous != null && previous != this) previous.onVideoReset();
        mPauseBeforePrepared = false;
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        Activity activity = CommonUtil.scanForActivity(getActivityContext());
        if (activity != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTextureView.getParent() == null) {
            mTextureViewContainer.addView(mTextureView, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        manager.setSurface(mTextureView.isAvailable() ? new Surface(mTextureView.getSurfaceTexture()) : null);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(mOriginUrl, mSpeed);
    }

    /** On a network other than wifi the start button asks here first; this plain view just plays. */
    public void showWifiDialog() {
        startPlayLogic();
    }

    private void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                boolean local = mOriginUrl != null && !mOriginUrl.startsWith("http");
                if (local || NetworkUtils.isWifiConnected(mContext)) {
                    startPlayLogic();
                } else {
                    showWifiDialog();
                }
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
        }
    }

    public void onPrepared() {
        mHadPlay = true;
        IjkMediaPlayer player = getGSYVideoManager().getPlayer();
        if (mPauseBeforePrepared) {
            mPauseBeforePrepared = false;
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else {
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        mTextureViewContainer.removeView(mTextureView);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        Activity activity = CommonUtil.scanForActivity(getActivityContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onError(int what, int extra) {
        getGSYVideoManager().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onInfo(int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
            mStateBeforeBuffering = mCurrentState;
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(mStateBeforeBuffering);
        }
    }

    public void onVideoPause() {
        if (!isCurrentMediaListener()) return;
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            IjkMediaPlayer player = getGSYVideoManager().getPlayer();
            if (player != null) {
                mCurrentPosition = player.getCurrentPosition();
                player.pause();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Goes on from the pause; when the player was released meanwhile, plays the video again. */
    public void onVideoResume() {
        if (!isCurrentMediaListener()) return;
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = false;
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            IjkMediaPlayer player = getGSYVideoManager().getPlayer();
            if (player == null) {
                startPlayLogic();
                return;
            }
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Back to normal once another view or a release took the player away. */
    public void onVideoReset() {
        mPauseBeforePrepared = false;
        mTextureViewContainer.removeView(mTextureView);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        Activity activity = CommonUtil.scanForActivity(getActivityContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        if (isCurrentMediaListener()) {
            GSYVideoManager.releaseAllVideos();
        } else {
            cancelProgressTimer();
            cancelDismissControlViewTimer();
        }
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        IjkMediaPlayer player = getGSYVideoManager().getPlayer();
        return player != null && isCurrentMediaListener() ? (int) player.getDuration() : 0;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /** This view watches no network changes, so there is nothing to stop watching. */
    protected void releaseNetWorkState() {
    }

    // ---- controls ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case CURRENT_STATE_PREPAREING:
                showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                cancelDismissControlViewTimer();
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                showControls(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
        }
    }

    private void showControls(int top, int bottom, int start, int loading, int thumb) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    protected void changeUiToPlayingShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        showControls(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        showControls(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE);
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Hides the controls and shows the thin progress line; the lock keeps its state. */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (!mTouchingProgressBar && progress != 0) mProgressBar.setProgress(progress);
        if (secProgress != 0) mProgressBar.setSecondaryProgress(secProgress);
        if (progress != 0) mBottomProgressBar.setProgress(progress);
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
    }

    private void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
        mHandler.postDelayed(mDismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                backFromFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            if (mOrientationUtils != null) mOrientationUtils.setEnable(!mLockCurScreen && mRotateViewAuto);
            if (mLockCurScreen) hideAllWidget();
            if (mLockClickListener != null) mLockClickListener.onClick(v, mLockCurScreen);
        }
    }

    /** A tap on the video shows or hides the controls; when locked it only shows or hides the lock. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finished tap is handled here; unlike the library, dragging across the video does
        // not seek, change the volume or change the brightness.
        if (v != mTextureViewContainer || event.getAction() != MotionEvent.ACTION_UP) return false;
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, mLockScreen.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (mBottomContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
            startDismissControlViewTimer();
        } else {
            setStateAndUi(mCurrentState);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * getDuration() / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (isCurrentMediaListener() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            getGSYVideoManager().seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
        startDismissControlViewTimer();
    }

    // ---- full screen ----

    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Moves this same view into the activity's content and returns nothing, unlike the
        // library, where this call builds a second player for full screen and returns it; nothing
        // here gives back a separate full-screen player.
        Activity activity = CommonUtil.scanForActivity(context);
        if (mIfCurrentIsFullscreen || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        mSmallParent = (ViewGroup) getParent();
        if (mSmallParent != null) {
            mSmallIndex = mSmallParent.indexOfChild(this);
            mSmallParams = getLayoutParams();
            mSmallParent.removeView(this);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        mHidActionBar = actionBar && bar != null && bar.isShowing();
        if (mHidActionBar) bar.hide();
        mIfCurrentIsFullscreen = true;
        mSaveChangeViewTIme = System.currentTimeMillis();
        mFullscreenButton.setImageResource(getShrinkImageRes());
        setViewShowState(mBackButton, VISIBLE);
        setUp(mOriginUrl, mCache, mCachePath, mTitle);
    }

    protected boolean backFromFull(Context context) {
        if (!mIfCurrentIsFullscreen || mSmallParent == null) return false;
        ((ViewGroup) getParent()).removeView(this);
        mSmallParent.addView(this, Math.min(mSmallIndex, mSmallParent.getChildCount()), mSmallParams);
        mSmallParent = null;
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
        }
        mHidActionBar = false;
        mIfCurrentIsFullscreen = false;
        mLockCurScreen = false;
        mSaveChangeViewTIme = System.currentTimeMillis();
        mFullscreenButton.setImageResource(getEnlargeImageRes());
        setUp(mOriginUrl, mCache, mCachePath, mTitle);
        return true;
    }

    public void onBackFullscreen() {
        backFromFull(getContext());
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Both icons are fixed platform drawables here, while the library returns its own drawables
     * unless others were set through its setters.
     */
    public int getEnlargeImageRes() {
        return android.R.drawable.ic_menu_zoom;
    }

    public int getShrinkImageRes() {
        return android.R.drawable.ic_menu_crop;
    }

    // ---- views ----

    public Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getStartButton() {
        return mStartButton;
    }

    // ---- video surface ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (isCurrentMediaListener()) getGSYVideoManager().setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (isCurrentMediaListener()) getGSYVideoManager().setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
