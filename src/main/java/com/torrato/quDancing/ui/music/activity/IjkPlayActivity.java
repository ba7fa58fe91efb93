/*
 * Full-screen player screen that drives a music service built on ijkplayer. It never plays audio
 * itself: it sends action broadcasts such as MUSIC_PLAY, MUSIC_PAUSE, MUSIC_SEEKTO and
 * MUSIC_SPEED, and redraws itself from the broadcasts the service sends back through
 * MusicBoxReceiver. onCreate picks the track list from the launching intent or the service, builds
 * views and listeners, then registers for broadcasts and EventBus. onResume resynchronises the
 * play button and seek bar with the shared static player. The flags isPlaying and isContine decide
 * whether a play tap starts the track or resumes it, and each playback path updates them together
 * with the rotating cover animation. Playback speed is stored in preferences under "rate", shown
 * in a marquee, and pushed both to the service and to the watch paths.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.AppManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.sunfusheng.marqueeview.MarqueeView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.DownloadNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.download.DownloadQueue;
import com.torrato.quDancing.download.MusicDownloadService;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.music.fragment.PlayQueueFragment;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.torrato.quDancing.ui.music.view.RateView;
import com.torrato.quDancing.utils.ClickUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import foundation.base.activity.BaseActivity;
import foundation.log.LogUtils;
import foundation.permissions.EasyPermissions;
import foundation.toast.ToastUtil;
import foundation.util.NetWorkUtils;
import foundation.util.PreferencesUtils;
import foundation.util.ScreenUtils;
import foundation.widget.GuideView;
import foundation.widget.load.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放界面(ijkplayer)
 */

public class IjkPlayActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.ig_right_share2)
    ImageView igRightShare;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.llRate)
    RelativeLayout llRate;
    /**
     * RateView inside the blurred speed overlay. It receives raw touch events forwarded from
     * llRate and reports rate changes through the listener attached in setAdjustRate.
     */
    @BindView(R.id.view_ad)
    RateView viewAd;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Decor-view background captured in initBlurView and handed to the blur as the frame-clear
     * drawable, so the blurred frame is cleared with the window's own background.
     */
    public Drawable windowBackground;
    @BindView(R.id.blurView)
    BlurView blurView;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;

    @BindView(R.id.num_percent)
    TextView numPercent;
    @BindView(R.id.review)
    TextView review;
    //是否正在播放
    private boolean isPlaying = false;
    //暂停后再次点击播放时是否续播
    private boolean isContine = false;
    /**
     * Endless rotation of the cover image. It is created at the end of onCreate, so the start,
     * pause, resume and stop helpers below must not run before onCreate finishes.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Local reference to the player the service holds statically. It is re-read in initView and
     * onResume, and a new player is created and handed to the service when the service has none.
     */
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Track shown on screen. It stays null when no list is available, and every click handler that
     * acts on a track checks for null first.
     */
    private MusicModel currMusicModel = null;
    /**
     * Index into the active track list. It comes from the intent's music_position, from the stored
     * curr_music_id match, or from the position carried by a MUSIC_UI broadcast.
     */
    private int currPos;

    @BindView(R.id.music_art)
    ImageView albumArt;
    @BindView(R.id.music_im)
    ImageView albumIm;
    @BindView(R.id.like_im)
    ImageView likeIm;
    @BindView(R.id.go_im)
    ImageView goIm;
    @BindView(R.id.back_im)
    ImageView backIm;
    @BindView(R.id.titleMusic_im)
    TextView titleMusic;
    @BindView(R.id.nameMusic_im)
    TextView nameMusic;
    @BindView(R.id.circle_im)
    ImageView circle_im;
    @BindView(R.id.select_im)
    TextView selectIm;

    @BindView(R.id.music_duration)
    TextView musicDuration;
    @BindView(R.id.ig_download)
    ImageView igDownload;

    /**
     * Static so other classes can reach the seek bar; ButterKnife cannot bind static fields, so
     * initView assigns it with findViewById. Its range is whole seconds, not milliseconds, and
     * onDestroy clears it only while it still points at this instance's bar.
     */
    public static SeekBar mProgress;

    @BindView(R.id.music_duration_played)
    TextView musicDurationPlayed;
    @BindView(R.id.contro_im)
    ImageView mControl;
    @BindView(R.id.play_list)
    ImageView mPlaylist;

    @BindView(R.id.ig_back)
    ImageView igBack;
    @BindView(R.id.igBack1)
    ImageView igBack1;

    @BindView(R.id.view_bg)
    View view_bg;

    /**
     * Activity context used for Glide loads and the network check.
     */
    Context        context;
    private MusicBoxReceiver         musicBoxReceiver;
    /**
     * True when the screen was opened from the notification. onResume reads it, and the next
     * MUSIC_UI broadcast uses it once and then clears it.
     */
    private boolean                  isNotification = false;
    /**
     * First of four guide overlays that showGudieView builds once and shows in sequence, each
     * click revealing the next.
     */
    private GuideView                guideView1;
    private GuideView                guideView2;
    private GuideView                guideView3;
    private GuideView                guideView4;
    /**
     * Tracks this screen plays. They are copied from Constant.musicModels or taken from the
     * service, then handed to the service, sent to the watch, and passed to the play-queue dialog.
     */
    private ArrayList<MusicModel> musicModelList = new ArrayList<>();

    /**
     * Set from the intent's play_flag. It asks onResume to hand musicModelList to the service and
     * start currPos, and it is cleared after that single use.
     */
    private boolean play_flag;

    /**
     * Order matters here. ButterKnife must bind before initData and initView touch views, and
     * initView must assign mProgress before setSeekBarListener uses it. Broadcasts registered
     * without a handler arrive on the main thread after onCreate returns, so the animator built on
     * the last line exists by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ScreenUtils.fullScreen(this);
        context = this;
        initData();
        initView();
        setListener();
        setSeekBarListener();
        musicBoxReceiver = new MusicBoxReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Each action added here has a matching branch in doReceive. An action without a branch
        // would be received and silently ignored by the switch.
        intentFilter.addAction("MUSIC_UI");
        intentFilter.addAction("MUSIC_PROGRESS");
        intentFilter.addAction("MUSIC_SHOW_LOADING");
        intentFilter.addAction("MUSIC_HIDE_LOADING");
        intentFilter.addAction("MUSIC_HIDE_SEEK_LOADING");
        intentFilter.addAction("MUSIC_SHOW_SEEK_LOADING");
        intentFilter.addAction("QUDANCING_MUSIC_UI_PLAY_STATUS");
        intentFilter.addAction("MUSIC_UI_FAVORITE_STATUS");
        intentFilter.addAction("MUSIC_SPEED_UI");
        registerReceiver(musicBoxReceiver, intentFilter);

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBlurView();
        initMarqueeView();
        // The guide tour keeps appearing on each launch until its fourth step is tapped, which
        // stores RATE_VIEW_GUIDE as true.
        if (!PreferencesUtils.getBoolean(mContext, "RATE_VIEW_GUIDE", false)) {
            showGudieView();
        }
        initMusicRonationAnimal();
    }

    /**
     * 恢复界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because the player lives as a static in the service and may have
        // changed while this screen was hidden.
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        // No player exists yet. Create one, give it to the service, and ask the service to play
        // currPos.
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
            Intent intent = new Intent("MUSIC_PLAY");
            intent.putExtra("position", currPos);
            sendBroadcast(intent);
        }
        // Resuming onto a track that is already playing. Player times are in milliseconds and are
        // divided by 1000 to match the seek bar's seconds; for example, 215000 ms gives max 215
        // and the text 03:35.
        if (ijkMediaPlayer.isPlaying() && !play_flag) {
            musicDuration.setText(secondToMinute((int) (ijkMediaPlayer.getDuration() / 1000)));
            mProgress.setMax((int) (ijkMediaPlayer.getDuration() / 1000));
            mProgress.setProgress((int) (ijkMediaPlayer.getCurrentPosition() / 1000));
            isPlaying = true;
            isContine = false;
            mControl.setImageResource(R.mipmap.play_btn_pause_red);
            setMusicInfoView();
        }
        // Opened from the notification with playback paused. Show the play icon and set isContine,
        // so the next tap resumes instead of restarting.
        if (!ijkMediaPlayer.isPlaying() && isNotification) {
            isPlaying = false;
            isContine = true;
            mControl.setImageResource(R.mipmap.play_btn_play_red);
        }

        // A fresh list was passed in, so hand it to the service and start currPos. The broadcast
        // is sticky, so a receiver registering later still gets the last MUSIC_PLAY. Clearing
        // play_flag stops later resumes from restarting the track.
        if (play_flag) {
            isPlaying = true;
            isContine = false;
            play_flag = false;
            IjkMusicService.setMusicModles(musicModelList);
            mControl.setImageResource(R.mipmap.play_btn_pause_red);
            Intent intent = new Intent("MUSIC_PLAY");
            intent.putExtra("position", currPos);
            sendStickyBroadcast(intent);
        }
        // Reload the play mode in case another screen changed the stored PlayMode.
        mode = PreferencesUtils.getInt(this, "PlayMode", STANDARD);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregister both event sources before the views go away, so no callback reaches a
        // destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterReceiver(musicBoxReceiver);
        // mProgress is static, so null it only when it is this instance's bar. A newer player
        // screen then keeps its own.
        if (mProgress == findViewById(R.id.play_seek)) {
            mProgress = null;
        }
        super.onDestroy();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_play1);
    }

    /**
     * The marquee shows two items: the stored rate to two decimals, then the speed label; for
     * example, 1.25 shows "1.25". A tap on either item opens the speed overlay for logged-in users
     * and sends others to login.
     */
    private void initMarqueeView() {
        List<String> info = new ArrayList<>();
        info.add(new DecimalFormat("0.00").format(PreferencesUtils.getFloat(this, "rate", 1.0f)));
        info.add(getString(R.string.speed));
        marqueeView.startWithList(info);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (DatasStore.isLogin()) {
                    setAdjustRate();
                } else {
                    ToastUtil.showShortToast(getString(R.string.please_login));
                    LoginActivity.into(IjkPlayActivity.this);
                }
            }
        });
    }

    /**
     * Blurs rootLayout behind the speed overlay at radius 25 with the RenderScript algorithm.
     */
    private void initBlurView() {
        windowBackground = getWindow().getDecorView().getBackground();
        blurView.setupWith(rootLayout)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(mContext))
                .setBlurRadius(25f)
                .setHasFixedTransformationMatrix(true);
    }

    /**
     * Starts the service, then chooses the track list and position and resolves downloaded copies
     * of the current track.
     */
    private void initData() {
        IjkMusicService.intentToStart(this);
        musicModelList.clear();
        // addAll copies the references into this activity's own list, so later changes to
        // Constant.musicModels do not change which tracks this screen holds.
        musicModelList.addAll(Constant.musicModels);
        currPos = getIntent().getIntExtra("music_position", 0);
        play_flag = getIntent().getBooleanExtra("play_flag", false);
        isNotification = getIntent().getBooleanExtra("isNotification", false);
        // No list was passed, so fall back to the service's list and find the index whose music_id
        // equals the stored curr_music_id. If several match, the last one wins; with no match,
        // currPos keeps the intent value.
        if (!play_flag && musicModelList.size() == 0) {
            musicModelList = IjkMusicService.getMusicModels();
            // Returning here leaves currMusicModel null, so setMusicInfoView blanks the text and
            // resets the icons.
            if (musicModelList == null) return;
            for (int i = 0; i < musicModelList.size(); i++) {
                Log.d("curr_music_id activity", "" + PreferencesUtils.getInt(this, "curr_music_id", 0));
                if (musicModelList.get(i).music_id.longValue() == PreferencesUtils.getInt(this, "curr_music_id", 0)) {
                    currPos = i;
                }
            }
        }
        if (musicModelList.size() != 0) {
            // Precondition: currPos is a valid index of musicModelList here; this path does not
            // clamp it.
            currMusicModel = musicModelList.get(currPos);
            //离线歌曲处理 没有下载 库里存在 更新对象
            if (!currMusicModel.isDownloadFlag) {
                // A database record means the track was downloaded earlier. Copying the name,
                // artist and local paths and setting isDownloadFlag makes setMusicBgAndCover load
                // the local cover.
                MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                if (musicModel != null) {
                    currMusicModel.music_name = musicModel.music_name;
                    currMusicModel.mc_name = musicModel.mc_name;
                    //增加歌曲应用内路径 和封面路径
                    currMusicModel.music_local_path = musicModel.music_local_path;
                    currMusicModel.music_pic_local_path = musicModel.music_pic_local_path;
                    currMusicModel.isDownloadFlag = true;
                }
            }
        }
    }

    /**
     * Fills cover and text first. It then makes sure the service has a player and a non-empty
     * track list, sends the list to the watch as JSON bytes, and restores the rate and play mode
     * from preferences.
     */
    private void initView() {
        setMusicBgAndCover();
        setMusicInfoView();
        mProgress = findViewById(R.id.play_seek);
        // Looked up again after binding, so it refers to the same view ButterKnife bound.
        musicDurationPlayed = findViewById(R.id.music_duration_played);
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            IjkMusicService.setMusicModles(musicModelList);
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        }
        // The service's existing list is kept unless it is null or empty.
        if (IjkMusicService.getMusicModels() == null || IjkMusicService.getMusicModels().size() == 0) {
            IjkMusicService.setMusicModles(musicModelList);
        }
        //把歌单发送到手表
        IjkMusicService.getOkWear().sendMessageAllAsync(ThtGosn.genGson().toJson(musicModelList).getBytes(), "/music_list_path");
        rate = PreferencesUtils.getFloat(this, "rate", 1.0f);
        mode = PreferencesUtils.getInt(this, "PlayMode", STANDARD);
        // STANDARD keeps the layout's default icon. RANDOM sets its own icon, and every other
        // value, including SINGLE, shows the single-track icon.
        switch (mode) {
            case STANDARD:
                break;
            case RANDOM:
                circle_im.setImageResource(R.mipmap.random_play_white);
                break;
            default:
                circle_im.setImageResource(R.mipmap.single_play_white);
                break;
        }
    }

    /**
     * One full turn every 25 seconds at constant speed, restarting from 0 degrees forever.
     */
    private void initMusicRonationAnimal() {
        objectAnimator = ObjectAnimator.ofFloat(albumIm, "rotation", 0f, 360f);
        objectAnimator.setDuration(25000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * start() rewinds to 0 degrees. Use resumeMusicAnimal to continue from a paused angle.
     */
    public void startMusicAnimal() {
        objectAnimator.start();
    }

    public void resumeMusicAnimal() {
        // resume() only acts on a paused animator and does nothing otherwise.
        objectAnimator.resume();
    }

    public void pauseMusicAnimal() {
        // pause() only acts on a running animator. The cover then freezes at its current angle.
        objectAnimator.pause();
    }

    public void stopMusicAnimal() {
        // end() jumps to the end value of 360 degrees, which looks the same as 0.
        objectAnimator.end();
    }

    /**
     * Opens the speed overlay with the stored rate as oldRate. Each RateView change sends
     * MUSIC_SPEED so the player follows live. Preferences, marquee and watch are updated only
     * once, when adjustment ends with a value that differs from oldRate.
     */
    private void setAdjustRate() {
        blurView.setVisibility(View.VISIBLE);
        oldRate = PreferencesUtils.getFloat(this, "rate", 1.0f);
        viewAd.setRate(oldRate);
        numPercent.setText(new DecimalFormat("0.00").format(oldRate));
        viewAd.addRateChangeListener(new RateView.RateChangeListener() {
            @Override
            public void currentRate(float rate) {
                numPercent.setText(new DecimalFormat("0.00").format(rate));
                newRate = rate;
                Intent intent = new Intent("MUSIC_SPEED");
                intent.putExtra("MUSIC_SPEED", rate);
                sendBroadcast(intent);
            }

            @Override
            public void adjustComplete() {
                if (oldRate != newRate) {
                    List<String> info = new ArrayList<>();
                    info.add(new DecimalFormat("0.00").format(newRate));
                    info.add(getString(R.string.speed));
                    marqueeView.startWithList(info);
                    // The stored rate changes only here, so closing the overlay without moving the
                    // RateView leaves the preference as it was.
                    PreferencesUtils.putFloat(mContext, "rate", newRate);
                    //同步倍速到手表
                    IjkMusicService.getOkWear().sendMessageAllAsync(((int) (newRate * 100)), "/speed_path");
                }
                blurView.setVisibility(View.GONE);

            }
        });
        // Every touch inside llRate is forwarded to the RateView and consumed, so views underneath
        // never receive it.
        llRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewAd.setEvent(motionEvent);
                return true;
            }
        });
        // Reset button. Rate 1.0 is applied directly to the shared player instead of by broadcast,
        // and it is saved and synced only when it differs from oldRate. The overlay closes either
        // way.
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewAd.reset();
                newRate = 1;
                if (newRate != oldRate) {
                    PreferencesUtils.putFloat(mContext, "rate", newRate);
                    if (IjkMusicService.getMediaPlayer() != null) {
                        IjkMusicService.getMediaPlayer().setSpeed(newRate);
                    }
                    List<String> info = new ArrayList<>();
                    info.add(new DecimalFormat("0.00").format(newRate));
                    info.add(getString(R.string.speed));
                    marqueeView.startWithList(info);
                    IjkMusicService.getOkWear().sendMessageAllAsync(((int) (newRate * 100)), "/speed_path");
                }
                blurView.setVisibility(View.GONE);
            }
        });
        // Closes the overlay without saving; any speed already sent live during dragging stays in
        // effect.
        igBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blurView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Shows title, artist (the not_know string when mc_name is empty), favorite state and download
     * state. With no track, every field is blanked and both icons are reset.
     */
    private void setMusicInfoView() {
        if (currMusicModel != null) {
            tvTitle.setText(currMusicModel.music_name);
            titleMusic.setText(currMusicModel.music_name);
            nameMusic.setText(TextUtils.isEmpty(currMusicModel.mc_name) ? getString(R.string.not_know) : currMusicModel.mc_name);
            // An exception while reading is_favorite shows the unliked icon and returns before the
            // download icon is set.
            try {
                if (currMusicModel.is_favorite == 0) {
                    likeIm.setImageResource(R.mipmap.select_white);
                } else {
                    likeIm.setImageResource(R.mipmap.select_love);
                }
            } catch (Exception e) {
                e.printStackTrace();
                likeIm.setImageResource(R.mipmap.select_white);
                return;
            }
            // The download icon follows the local database, not the model's isDownloadFlag.
            if (MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id) != null) {
                igDownload.setImageResource(R.mipmap.downloaded_icon);
            } else {
                igDownload.setImageResource(R.mipmap.download_icon);
            }
        } else {
            tvTitle.setText("");
            titleMusic.setText("");
            nameMusic.setText("");
            likeIm.setImageResource(R.mipmap.select_white);
            igDownload.setImageResource(R.mipmap.download_icon);
        }

    }

    /**
     * Target of the second guide overlay.
     */
    @BindView(R.id.bg0)
    View bg0;
    /**
     * Target of the third guide overlay.
     */
    @BindView(R.id.bg1)
    View bg1;
    /**
     * Target of the fourth guide overlay.
     */
    @BindView(R.id.bg_im)
    View bgIm;

    /**
     * Chooses one image source and loads it twice: sharp into the rotating albumIm and blurred
     * (radius 85) into the albumArt background. The default drawable is used only when there is no
     * track or no music_image. A downloaded track uses its local cover path, and a local path
     * whose file length is 0 falls back to the URL; File.length also returns 0 for a missing file.
     */
    void setMusicBgAndCover() {
        Object iamges = R.mipmap.login_bg_night;
        if (currMusicModel != null && !TextUtils.isEmpty(currMusicModel.music_image)) {
            if (currMusicModel.isDownloadFlag) {
                iamges = currMusicModel.music_pic_local_path;
            } else {
                iamges = currMusicModel.music_image;
            }
        }
        if (currMusicModel != null && currMusicModel.music_pic_local_path != null) {
            File imageFile = new File(currMusicModel.music_pic_local_path);
            LogUtil.d("imageSize", String.valueOf(imageFile.length()));
            if (imageFile.length() == 0) {
                iamges = currMusicModel.music_image;
            }
        }
        // error() shows play1 when the load fails. DiskCacheStrategy.ALL caches both the source
        // and the transformed result, so the blurred copy is cached separately.
        Glide.with(context).load(iamges)
                .error(R.mipmap.play1)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getTarget(albumIm));
        Glide.with(context)
                .load(iamges)
                .error(R.mipmap.play1)
                .bitmapTransform(new BlurTransformation(context, 85))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getTarget(albumArt));
    }

    /**
     * A bare target that only sets the drawable on the given view. A SimpleTarget with no size
     * loads the image at its original dimensions.
     */
    private SimpleTarget<GlideDrawable> getTarget(final ImageView targetImageView) {
        return new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                targetImageView.setImageDrawable(resource);
            }
        };
    }

    /**
     * Starts the screen with no extras, so initData takes the service's list and matches the
     * stored curr_music_id.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, IjkPlayActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.ig_back, R.id.ig_right_share})
    public void onViewClicked(View view) {
        // Back stops the service only when nothing is playing, so playing audio continues after
        // the screen closes.
        switch (view.getId()) {
            case R.id.ig_back:
                if (IjkMusicService.getMediaPlayer() != null && !isPlaying) {
                    IjkMusicService.intentToStop(this);
                }
                finish();
                break;
            case R.id.ig_right_share:
                doShare();
                break;
        }
    }

    public void onViewClicked() {
    }

    /**
     * Back first closes the speed overlay if it is open, and leaves the screen only on a second
     * press.
     */
    @Override
    public void onBackPressed() {
        if (blurView != null && blurView.getVisibility() == View.VISIBLE) {
            blurView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shares the current track's share_url, using its name as both title and text and music_image
     * as the thumbnail. Each outcome shows a toast; without a track, nothing happens.
     */
    protected void doShare() {
        if (currMusicModel == null) return;
        UmengShareUtils.shareUrl(this,
                currMusicModel.music_name,
                currMusicModel.music_name,
                currMusicModel.share_url,
                currMusicModel.music_image, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showShortToast(getString(R.string.share_success));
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
     * Builds each guide once, so the null checks let repeat calls reuse them, then shows the
     * first. Each click hides its guide and shows the next: marquee, bg0, bg1, bgIm. The fourth
     * stores RATE_VIEW_GUIDE, so onCreate skips the tour afterwards.
     */
    private void showGudieView() {
        if (guideView1 == null) {
            ImageView imageView1 = new ImageView(this);
            imageView1.setImageResource(R.drawable.img_task_guide1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView1.setLayoutParams(params);
            guideView1 = GuideView.Builder.newInstance(this)
                    .setTargetView(marqueeView)
                    .setCustomGuideView(imageView1)
                    .setDirction(GuideView.Direction.TOP)
                    .setOffset(0, ScreenUtils.dip2px(100.0f))
                    .setRadius(ScreenUtils.dip2px(25.0f))
                    .setShape(GuideView.MyShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView1.hide();
                            if (guideView2 != null) {
                                guideView2.show();
                            }
                        }
                    })
                    .build();
        }

        if (guideView2 == null) {
            ImageView imageView1 = new ImageView(this);
            imageView1.setImageResource(R.drawable.img_task_guide2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView1.setLayoutParams(params);
            guideView2 = GuideView.Builder.newInstance(this)
                    .setTargetView(bg0)
                    .setCustomGuideView(imageView1)
                    .setDirction(GuideView.Direction.RIGHT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40.0f))
                    .setRadius(ScreenUtils.dip2px(5.0f))
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView2.hide();
                            if (guideView3 != null) {
                                guideView3.show();
                            }
                        }
                    }).build();
        }

        if (guideView3 == null) {
            ImageView imageView1 = new ImageView(this);
            imageView1.setImageResource(R.drawable.img_task_guide3);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView1.setLayoutParams(params);
            guideView3 = GuideView.Builder.newInstance(this)
                    .setTargetView(bg1)
                    .setCustomGuideView(imageView1)
                    .setDirction(GuideView.Direction.LEFT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40.0f))
                    .setRadius(ScreenUtils.dip2px(5.0f))
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView3.hide();
                            if (guideView4 != null) {
                                guideView4.show();
                            }
                        }
                    }).build();
        }

        if (guideView4 == null) {
            ImageView imageView1 = new ImageView(this);
            imageView1.setImageResource(R.drawable.img_task_guide4);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView1.setLayoutParams(params);
            guideView4 = GuideView.Builder.newInstance(this)
                    .setTargetView(bgIm)
                    .setCustomGuideView(imageView1)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setOffset(0, ScreenUtils.dip2px(20.0f))
                    .setRadius(ScreenUtils.dip2px(125.0f))
                    .setShape(GuideView.MyShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView4.hide();
                            PreferencesUtils.putBoolean(mContext, "RATE_VIEW_GUIDE", true);

                        }
                    }).build();
        }
        // Only the first guide is shown here; the click callbacks chain the rest.
        guideView1.show();
    }

    /**
     * Current play mode, one of the constants below. It is loaded from the PlayMode preference in
     * initView and onResume and advanced by changeModeView.
     */
    private int mode;
    //列表循环
    private static final int STANDARD = 1;
    //随机
    private static final int RANDOM = 2;
    //单曲
    private static final int SINGLE = 3;
    /**
     * Stored speed as read in initView, defaulting to 1.0.
     */
    private float  rate   = 1.0f;

    /**
     * 进度条监听
     */
    private void setSeekBarListener() {
        // The 0 to 100 range lasts only until onResume or MUSIC_HIDE_LOADING sets max to the track
        // length in seconds.
        mProgress.setIndeterminate(false);
        mProgress.setProgress(0);
        mProgress.setMax(100);
        if (mProgress != null) {
            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Seeks only when the finger lifts, so dragging does not flood the service. The
                // bar counts seconds and the extra is milliseconds; for example, 90 becomes 90000.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Intent intent = new Intent("MUSIC_SEEKTO");
                    intent.putExtra("MUSIC_SEEKTO", seekBar.getProgress() * 1000);
                    sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * 改变播放模式
     */
    private void changeModeView() {
        // Cycles the mode STANDARD → RANDOM → SINGLE → STANDARD. The tap saves the new mode, and
        // the toast appears only when saving succeeds.
        ++mode;
        // Example: mode 3 (SINGLE) becomes 4, which wraps to 1 (STANDARD). A stored value outside
        // 1 to 3 also lands back in range after one tap.
        if (mode > SINGLE) {
            mode = STANDARD;
        }
        String modelName = "";
        boolean putMode = false;
        switch (mode) {
            case STANDARD:
                modelName = getString(R.string.list_cycle);
                circle_im.setImageResource(R.mipmap.circle_play_white);
                putMode = PreferencesUtils.putInt(this, "PlayMode", STANDARD);
                break;
            case RANDOM:
                modelName = getString(R.string.random_play);
                circle_im.setImageResource(R.mipmap.random_play_white);
                putMode = PreferencesUtils.putInt(this, "PlayMode", RANDOM);
                break;
            default:
                modelName = getString(R.string.single_cycle);
                circle_im.setImageResource(R.mipmap.single_play_white);
                putMode = PreferencesUtils.putInt(this, "PlayMode", SINGLE);
                break;
        }
        if (putMode && !TextUtils.isEmpty(modelName)) {
            ToastUtil.showToast(modelName);
        }
    }

    /**
     * Speeds before and after an adjustment. They are shared by the overlay listeners and the
     * MUSIC_SPEED_UI branch.
     */
    float newRate;
    float oldRate;
    /**
     * Static triple-tap state for the cover, shared by every instance of this screen. count starts
     * at 1 and lastClickTime at 0.
     */
    private static int      count    = 1;
    private static long     lastClickTime;
    /**
     * True after the buffering dialog was hidden or cancelled. It lets a later show request build
     * a new dialog.
     */
    private boolean hideLoading;
    /**
     * At most one buffering dialog is held; null whenever none is showing.
     */
    private  LoadingDialog loadingDialog;

    private void setListener() {
        //切换模式
        circle_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so one burst cannot advance the mode several
                // steps.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                changeModeView();
            }
        });
        //喜欢点击
        likeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (currMusicModel == null) {
                    return;
                }
                // The icon stays disabled until the request's callback re-enables it, which blocks
                // a second request for the same track.
                likeIm.setEnabled(false);
                // is_favorite decides the direction: 0 adds, anything else removes. The icon set
                // here shows the current state, and the callbacks switch it only on success.
                if (currMusicModel.is_favorite == 0) {
                    likeIm.setImageResource(R.mipmap.select_white);
                    //添加收藏
                    addMusicCollect();
                } else {
                    likeIm.setImageResource(R.mipmap.select_love);
                    //取消收藏
                    deleteMusicCollect();
                }

            }
        });

        igDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Already in the local database, so there is nothing to download.
                if (MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id) != null) {
                    ToastUtil.showShortToast(getString(R.string.downloaded));
                    return;
                }
                showNetWorkPromptDialog(currMusicModel);
            }
        });
        /**
         *播放或暂停
         */
        mControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }

                // Play tap requests audio focus first. It then resumes with MUSIC_CONTIUE when
                // paused mid-track, or starts currPos from the beginning with MUSIC_PLAY. The
                // pause branch sets isContine, so the next tap resumes.
                if (!isPlaying) {
                    sendBroadcast(new Intent("MUSIC_GET_AUDIO_FOCUS"));
                    mControl.setImageResource(R.mipmap.play_btn_pause_red);
                    if (isContine)//判断是否是续播
                    {
                        sendBroadcast(new Intent("MUSIC_CONTIUE"));
                        isContine = false;
                        resumeMusicAnimal();
                    } else {
                        Intent intent = new Intent("MUSIC_PLAY");
                        intent.putExtra("position", currPos);
                        sendBroadcast(intent);
                        startMusicAnimal();
                    }
                    isPlaying = true;
                } else {
                    mControl.setImageResource(R.mipmap.play_btn_play_red);
                    sendBroadcast(new Intent("MUSIC_PAUSE"));
                    isContine = true;
                    isPlaying = false;
                    pauseMusicAnimal();

                }
            }
        });
        /**
         * 上一曲
         */
        backIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // If a non-1 speed is stored, the marquee shows 1.00 while the stored rate itself
                // is left unchanged. MUSIC_PRE carries no position.
                if (PreferencesUtils.getFloat(mContext, "rate", 1.0f) != 1.0f) {
                    List<String> list = new ArrayList<String>();
                    list.add("1.00");
                    list.add(getString(R.string.speed));
                    marqueeView.startWithList(list);
                }
                Intent intent = new Intent("MUSIC_PRE");
                sendBroadcast(intent);
            }
        });

        /**
         * 下一曲
         */
        goIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Same marquee handling as the previous-track button. MUSIC_NEXT also carries no
                // position.
                if (PreferencesUtils.getFloat(mContext, "rate", 1.0f) != 1.0f) {
                    List<String> list = new ArrayList<String>();
                    list.add("1.00");
                    list.add(getString(R.string.speed));
                    marqueeView.startWithList(list);
                }
                Intent intent = new Intent("MUSIC_NEXT");
                sendBroadcast(intent);
            }
        });
        /**
         * 播放队列
         */
        mPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list travels to the dialog as a Serializable argument.
                PlayQueueFragment dialogFragment = new PlayQueueFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("music_list", musicModelList);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "playlistframent");
            }
        });

        selectIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing any open MusicCollectActivity first leaves a single copy once the new
                // one opens. The stored music_mc_id is passed as text, "0" when unset.
                AppManager.getAppManager().finishActivity(MusicCollectActivity.class);
                int music_mc_id = PreferencesUtils.getInt(IjkPlayActivity.this, "music_mc_id", 0);
                MusicCollectActivity.into(IjkPlayActivity.this, music_mc_id + "");
            }
        });

        //连续快速点击封面三次 恢复正常倍速
        albumIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: a first tap after a pause finds spaceTime of 500 ms or more and resets
                // count to 1. A second tap within 500 ms makes count 2. A third within 500 ms of
                // the second makes it 3, which passes count > 2, restores speed 1.0 and resets
                // count.
                ++count;
                long currentTime = System.currentTimeMillis();
                long spaceTime = currentTime - lastClickTime;
                if (0 < spaceTime && spaceTime < 500) {
                    if (count > 2) {
                        count = 1;
                        //播放速度恢复
                        List<String> list = new ArrayList<String>();
                        list.add(new DecimalFormat("0.00").format((double) 1));
                        list.add(getString(R.string.speed));
                        marqueeView.startWithList(list);
                        // Speed 1.0 is saved, sent to the watch as 100, shown in the overlay text,
                        // and broadcast to the service.
                        PreferencesUtils.putFloat(mContext, "rate", 1.0f);
                        IjkMusicService.getOkWear().sendMessageAllAsync(((int) (1.0f * 100)), "/speed_path");
                        numPercent.setText(new DecimalFormat("0.00").format((double) 1));
                        Intent intent = new Intent("MUSIC_SPEED");
                        intent.putExtra("MUSIC_SPEED", 1.0f);
                        sendBroadcast(intent);
                    }
                } else
                    count = 1;
                lastClickTime = currentTime;
            }
        });

        // A tap on the background nudges speed by 0.01 when the finger lifts. A screen x right of
        // half the view's width speeds up to at most 1.5; anything else slows down to at least
        // 0.5. Every touch event is consumed.
        view_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewAd.isRateView(false);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        float rate = PreferencesUtils.getFloat(mContext, "rate", 1.0f);
                        if (motionEvent.getRawX() > (view_bg.getWidth() / 2)) {
                            // Example: 1.00 becomes 1.01, and 1.50 becomes 1.51, which the cap
                            // holds at 1.5.
                            rate = rate + 0.01f;
                            if (rate > 1.5f) {
                                rate = 1.5f;
                            }
                            List<String> info = new ArrayList<>();
                            info.add(new DecimalFormat("0.00").format(rate));
                            info.add(getString(R.string.speed));
                            marqueeView.startWithList(info);
                            PreferencesUtils.putFloat(mContext, "rate", rate);
                            // Sent to the watch as rate × 100 truncated to an int; for example,
                            // 1.25 gives 125.
                            IjkMusicService.getOkWear().sendMessageAllAsync(((int) (rate * 100)), "/speed_path");
                        } else {
                            // The step down is written as (rate*100 − 1)/100; for example, 1.00
                            // gives 0.99, and 0.50 gives 0.49, which the floor holds at 0.5. Float
                            // steps are inexact, so the stored value can differ slightly from its
                            // two-decimal text.
                            rate = (rate * 100 - 1) / 100;
                            if (rate < 0.5f) {
                                rate = 0.5f;
                            }
                            List<String> info = new ArrayList<>();
                            info.add(new DecimalFormat("0.00").format(rate));
                            info.add(getString(R.string.speed));
                            marqueeView.startWithList(info);
                            PreferencesUtils.putFloat(mContext, "rate", rate);
                            IjkMusicService.getOkWear().sendMessageAllAsync(((int) (rate * 100)), "/speed_path");
                        }
                        // The overlay text, marquee, preference, watch and service all receive the
                        // same clamped rate.
                        numPercent.setText(new DecimalFormat("0.00").format(rate));
                        Intent intent = new Intent("MUSIC_SPEED");
                        intent.putExtra("MUSIC_SPEED", rate);
                        sendBroadcast(intent);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Adds the current track to favorites with type 1. On success it posts
     * CollectNotificationBean(1, id, text) on EventBus so other screens can update, marks the
     * model favorite, re-enables the icon, and shows the server's message.
     */
    void addMusicCollect() {
        MemberModel memberModel = new MemberModel();
        memberModel.favorites_add(currMusicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                //发送收藏消息
                EventBus.getDefault().post(new CollectNotificationBean(1, currMusicModel.music_id.intValue(), getString(R.string.add_collect)));
                likeIm.setImageResource(R.mipmap.select_love);
                currMusicModel.is_favorite = 1;
                likeIm.setEnabled(true);
                ToastUtil.showShortToast((String) object);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                // An error equal to the not_repeat_collect string means the track was already a
                // favorite. The screen then treats it as success and marks the model.
                if (resultsModel.getErrorMsg().equals(getString(R.string.not_repeat_collect))) {
                    likeIm.setImageResource(R.mipmap.select_love);
                    currMusicModel.is_favorite = 1;
                    ToastUtil.showShortToast(getString(R.string.collect_success));
                } else {
                    ToastUtil.showShortToast(resultsModel.getErrorMsg());
                }
            }
        });
    }

    /**
     * Removal sends the id as a string. Success posts CollectNotificationBean with 0 and clears
     * is_favorite; failure only re-enables the icon and shows the error, leaving the model
     * unchanged.
     */
    void deleteMusicCollect() {
        MemberModel memberModel = new MemberModel();
        memberModel.favorites_del(currMusicModel.music_id + "", 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                //发送取消收藏消息
                EventBus.getDefault().post(new CollectNotificationBean(0, currMusicModel.music_id.intValue(), getString(R.string.delete_collect)));
                likeIm.setEnabled(true);
                currMusicModel.is_favorite = 0;
                likeIm.setImageResource(R.mipmap.select_white);
                ToastUtil.showShortToast((String) object);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Reports the download to the server first, and queues the file in MusicDownloadService only
     * after that call succeeds.
     */
    private void commitDownloadRequest(final MusicModel musicModel) {
        MusicAlbumModel musicAlbumModel = new MusicAlbumModel();
        musicAlbumModel.musicDownload(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Fetches a download notice while a loading indicator shows, then presents it with download
     * and cancel buttons; download calls commitDownloadRequest. The dialog is skipped once the
     * activity is finishing.
     */
    private void musicDownloadHint(final MusicModel musicModel) {
        MusicAlbumModel musicAlbumModel = new MusicAlbumModel();
        musicAlbumModel.musicDownloadInfo(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.download_prompt))
                        .setMessage((String) object)
                        .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commitDownloadRequest(musicModel);
                            }
                        }).setNegativeButton(getString(R.string.cancel), null)
                        .create();
                if (!IjkPlayActivity.this.isFinishing()) alertDialog.show();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Gate before queueing a download. No network stops with a toast. With MUSIC_DOWNLOAD_NETWORK
     * at 0, the default, and no Wi-Fi, the user must confirm mobile data first. Both paths then
     * need write-storage permission; when it is requested (code 100) the track is not queued, and
     * a grant only shows a toast, so the user taps download again.
     */
    private void showNetWorkPromptDialog(final MusicModel musicModel) {
        //没有网络情况下 不显示弹窗
        if (!NetworkUtils.isAvailable(context)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) == 0 && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            // The confirm dialog is attached to the activity AppManager reports as current.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 申请写权限
                    if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny),
                                R.string.dialog_positive, R.string.dialog_negative, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        MusicDownloadService.post(new DownloadQueue(musicModel));
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            //申请写权限
            if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(mContext, getResourceString(R.string.storage_permission_deny),
                        R.string.dialog_positive, R.string.dialog_negative, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                // 加入下载队列
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 秒换算成分
     *
     * @param second 秒数
     */
    private String secondToMinute(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int f;
        int s;
        String minute;
        String seconds;
        f = second / 60;
        s = second % 60;
        if (f < 10) {
            minute = "0" + f;
        } else {
            minute = "" + f;
        }
        if (s < 10) {
            seconds = "0" + s;
        } else {
            seconds = "" + s;
        }
        return minute + ":" + seconds;
    }

    /**
     * EventBus delivers this on the main thread. Only the current track's icon changes: mId 1
     * means downloaded, and any other value means not downloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean notificationBean) {
        if (currMusicModel != null && notificationBean.getMusicId() == currMusicModel.music_id.longValue()) {
            igDownload.setImageResource(notificationBean.getmId() == 1 ? R.mipmap.downloaded_icon : R.mipmap.download_icon);
        }
    }

    /**
     * Resets the shared player before asking the service to play the new position, so the previous
     * track stops at once. The screen redraws when MUSIC_UI comes back. The service must already
     * hold a player.
     */
    public void changeMusic(int position) {
        currPos = position;
        IjkMusicService.getMediaPlayer().reset();
        Intent intent = new Intent("MUSIC_PLAY");
        intent.putExtra("position", currPos);
        sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mContext);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtil.showShortToast(getString(R.string.download_permission_success));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showShortToast(getString(R.string.request_permission_deny));
    }

    /**
     * Inner, non-static receiver so doReceive can reach this activity's views. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    public class MusicBoxReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(context.getApplicationInfo().packageName);
            doReceive(context, intent);
        }
    }

    /**
     * Dispatches on the action. Actions without a branch fall through the switch and are ignored.
     */
    private void doReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("MusicBoxReceiver action", action + "," + intent.getLongExtra("duration", 0));
        switch (action) {
            case "MUSIC_UI"://UI改变
                // The service's list is used unless it is empty, then Constant.musicModels. An
                // index past the end wraps to 0; for example, position 5 with five tracks shows
                // the first.
                currPos = intent.getIntExtra("position", 0);
                if (IjkMusicService.getMusicModels().size() == 0) {
                    if (currPos >= Constant.musicModels.size()) currPos = 0;
                    currMusicModel = Constant.musicModels.get(currPos);
                } else {
                    if (currPos >= IjkMusicService.getMusicModels().size()) currPos = 0;
                    currMusicModel = IjkMusicService.getMusicModels().get(currPos);
                }
                //离线歌曲处理 没有下载 库里存在 更新对象
                if (!currMusicModel.isDownloadFlag) {
                    MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                    if (musicModel != null) {
                        currMusicModel.music_name = musicModel.music_name;
                        currMusicModel.mc_name = musicModel.mc_name;
                        //增加歌曲应用内路径 和封面路径
                        currMusicModel.music_local_path = musicModel.music_local_path;
                        currMusicModel.music_pic_local_path = musicModel.music_pic_local_path;
                        currMusicModel.isDownloadFlag = true;
                    }
                }
                // Redraw for the new track and reset the played time and the bar to zero.
                setMusicBgAndCover();
                setMusicInfoView();
                musicDurationPlayed.setText("00:00");
                mProgress.setProgress(0);
                List<String> info = new ArrayList<>();
                // While play_flag is set, the marquee shows 1.00 instead of the stored rate.
                if (!play_flag) {
                    info.add(new DecimalFormat("0.00").format(PreferencesUtils.getFloat(this, "rate", 1.0f)));
                } else {
                    info.add(new DecimalFormat("0.00").format(1.0f));
                }
                info.add(getString(R.string.speed));
                marqueeView.startWithList(info);
                //从通知栏进入且未在播放时显示为暂停状态
                boolean paused = isNotification && !IjkMusicService.getMediaPlayer().isPlaying();
                mControl.setImageResource(paused ? R.mipmap.play_btn_play_red : R.mipmap.play_btn_pause_red);
                // The play button stays disabled until MUSIC_PROGRESS or MUSIC_HIDE_LOADING
                // re-enables it, which blocks taps while the new track loads.
                mControl.setEnabled(false);
                if (paused) {
                    isContine = true;
                    isPlaying = false;
                    // Start then pause leaves the disc at 0 degrees in a paused state, so a later
                    // resume continues from there.
                    startMusicAnimal();
                    pauseMusicAnimal();
                } else {
                    isContine = false;
                    isPlaying = true;
                    startMusicAnimal();
                }
                // The notification flag applies only to the first track change after opening.
                isNotification = false;
                break;
            case "MUSIC_PROGRESS":
                // The extra named duration holds the played position in milliseconds; for example,
                // 65000 shows 01:05 and sets progress 65.
                long duration = intent.getLongExtra("duration", 0);
                musicDurationPlayed.setText(secondToMinute((int) (duration / 1000)));
                mProgress.setProgress((int) (duration / 1000));
                mControl.setEnabled(true);
                break;
            case "MUSIC_SHOW_SEEK_LOADING":
            case "MUSIC_SHOW_LOADING":
                // A new buffering dialog is shown only when none exists or the last one was
                // hidden. The cover stops turning while buffering.
                if (loadingDialog == null || hideLoading) {
                    showBufferLoading(getString(R.string.buffering));
                }
                pauseMusicAnimal();
                break;
            case "MUSIC_HIDE_LOADING":
                // Total length is read from the player once buffering ends, which gives the bar
                // its real max in seconds.
                musicDuration.setText(secondToMinute((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000)));
                mProgress.setMax((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000));
                hideBufferLoading();
                mControl.setEnabled(true);
                /**
                 * 显示当前倍率
                 */
                List<String> list = new ArrayList<String>();
                list.add(new DecimalFormat("0.00").format(PreferencesUtils.getFloat(this, "rate", 1.0f)));
                list.add(getString(R.string.speed));
                marqueeView.startWithList(list);
                resumeMusicAnimal();
                break;
            case "MUSIC_HIDE_SEEK_LOADING":
                hideBufferLoading();
                // After a seek, the cover turns again only if the screen is in playing state.
                if (isPlaying) {
                    resumeMusicAnimal();
                }
                break;
            case "MUSIC_UI_FAVORITE_STATUS":
                //收藏状态发生改变
                boolean is_favorite = intent.getBooleanExtra("is_favorite", false);
                // Only a true extra triggers a redraw, and the icon comes from
                // currMusicModel.is_favorite rather than from the extra.
                if (is_favorite) {
                    if (currMusicModel.is_favorite == 0) {
                        likeIm.setImageResource(R.mipmap.select_white);
                    } else {
                        likeIm.setImageResource(R.mipmap.select_love);
                    }
                }
                break;
            case "QUDANCING_MUSIC_UI_PLAY_STATUS":
                //播放暂停状态发生变化
                boolean isPlaying = intent.getBooleanExtra("isPlaying", false);
                boolean focusNotChange = intent.getBooleanExtra("focusNotChange", true);
                // Shows paused only when playback stopped and focusNotChange is false. A missing
                // focusNotChange defaults to true, so such a broadcast shows the playing state.
                if (!isPlaying && !focusNotChange) {
                    mControl.setImageResource(R.mipmap.play_btn_play_red);
                    isContine = true;
                    this.isPlaying = false;
                    pauseMusicAnimal();
                } else {
                    mControl.setImageResource(R.mipmap.play_btn_pause_red);
                    isContine = false;
                    this.isPlaying = true;
                    startMusicAnimal();
                }
                break;
            case "MUSIC_SPEED_UI":
                // Speed changed elsewhere: store and show it when it differs. No MUSIC_SPEED is
                // sent back, because the sender already applied it.
                oldRate = PreferencesUtils.getFloat(this, "rate", 1.0f);
                newRate = intent.getFloatExtra("rate", 1);
                if (oldRate != newRate) {
                    List<String> info1 = new ArrayList<>();
                    info1.add(new DecimalFormat("0.00").format(newRate));
                    info1.add(getString(R.string.speed));
                    marqueeView.startWithList(info1);
                    PreferencesUtils.putFloat(mContext, "rate", newRate);
                }
                break;
        }
    }
    /**
     * Keeps one dialog at a time: an existing one makes this return early. Cancelling the dialog
     * sets hideLoading and drops the reference, so the next request builds a new one. Creation
     * errors are printed rather than thrown.
     */
    public void showBufferLoading(String message) {
        if (null != loadingDialog) {
            return;
        }
        hideLoading = false;
        if (( null == loadingDialog) || !loadingDialog.isShowing()) {
            try {
                if (mContext != null) {
                    loadingDialog = new LoadingDialog(mContext, message);
                    loadingDialog.setMessage(message);
                    loadingDialog.show();
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog1) {
                            hideLoading = true;
                            if (null != loadingDialog) {
                                loadingDialog = null;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Changes the text of a showing dialog; with no dialog, nothing happens.
     */
    public void updateBufferLoading(String message) {
        if (null != loadingDialog) {
            loadingDialog.setMessage(message);
        }
    }
    /**
     * Sets hideLoading even without a dialog, cancels a showing one, and drops the reference in
     * every case, so the next show request starts fresh.
     */
    public void hideBufferLoading() {
        hideLoading = true;
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }

}
