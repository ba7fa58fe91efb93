/*
 * Runs a full-screen music player screen that sends commands to a background playback service and
 * mirrors the service's state. Commands such as play, pause, next, seek and speed go out as
 * broadcast intents. State comes back through the registered MusicBoxReceiver, and doReceive turns
 * each action into updates of the title, cover, progress, play button and a rotating cover
 * animation. The playlist and the player are shared through static accessors on IjkMusicService
 * and Constant, and the playback speed is kept in preferences under "rate". onActivityCreated must
 * run before any handler fires, and onDestroy undoes its registrations.
 */
package com.torrato.quDancing.ui.dragFragment;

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
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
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
import com.torrato.quDancing.ui.drag.DragFrame;
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.fragment.PlayQueueFragment;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.torrato.quDancing.ui.music.view.ClockView;
import com.torrato.quDancing.utils.ClickUtils;
import com.torrato.quDancing.utils.NewTimeCount;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DragMusicFragment extends Fragment implements EasyPermissions.PermissionCallbacks, DragFrame.OnDragListener {
    /**
     * Set from the launching intent. While true, onResume and the first MUSIC_UI broadcast show
     * the paused state if the shared player is not playing. MUSIC_UI clears it, so it affects only
     * the first track shown.
     */
    private boolean isNotification = false;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_like)
    ImageView likeIm;
    @BindView(R.id.nameMusic)
    TextView nameMusic;
    @BindView(R.id.ig_right_share)
    ImageView igRightShare;
    @BindView(R.id.ig_download)
    ImageView igDownload;
    @BindView(R.id.control)
    ImageView mControl;
    @BindView(R.id.goIm)
    ImageView goIm;
    @BindView(R.id.backIm)
    ImageView backIm;
    /**
     * This screen's view of playback. It decides whether the control button pauses or plays, and
     * whether the back button stops the service before leaving.
     */
    private boolean isPlaying = false;
    /**
     * True after a pause, so the next control click sends MUSIC_CONTIUE to resume where playback
     * stopped, instead of MUSIC_PLAY, which starts the track at currPos again.
     */
    private boolean isContine;
    /**
     * Read from the launching intent. onResume uses it once to push musicModelList to the service
     * and start playback, then clears it so later resumes do not restart the track.
     */
    private boolean play_flag;
    @BindView(R.id.playlist)
    ImageView mPlaylist;
    @BindView(R.id.musicDuration)
    TextView musicDuration;
    @BindView(R.id.musicDurationPlayed)
    TextView musicDurationPlayed;
    @BindView(R.id.music_progressbar)
    SeekBar mProgress;
    @BindView(R.id.circle_im)
    ImageView circle_im;
    /**
     * Playlist this screen works on. It starts as a copy of Constant.musicModels, and is replaced
     * by the service's own list when the screen opens without play_flag and the constant list is
     * empty.
     */
    private ArrayList<MusicModel> musicModelList = new ArrayList<>();
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Index into the playlist. It comes from the intent extra "music_position", from the stored
     * "curr_music_id", or from the "position" extra of a MUSIC_UI broadcast.
     */
    private int currPos;
    private MusicModel currMusicModel;
    private MusicBoxReceiver musicBoxReceiver;
    /**
     * The three play modes, stored under "PlayMode". Their numeric order matters because
     * changeModeView increments mode and wraps past SINGLE back to STANDARD.
     */
    private static final int STANDARD = 1;
    private static final int RANDOM = 2;
    private static final int SINGLE = 3;
    private int mode;
    /**
     * Non-null only while a buffering dialog is up. showBufferLoading returns early while it is
     * set, so at most one dialog is shown at a time.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set to true once the buffering dialog is hidden or cancelled. doReceive opens a new dialog
     * when this is true or when no dialog exists.
     */
    private boolean hideLoading;
    @BindView(R.id.iv_back)
    ImageView igBack;

    @BindView(R.id.view_bg)
    View view_bg;
    /**
     * Width of view_bg, read again on each dial touch. Half of it is the vertical line where a
     * dragged x position can be pinned.
     */
    int parentWidth;
    @BindView(R.id.speed)
    TextView speed;
    private View view;
    @BindView(R.id.dial)
    ImageView dial;
    @BindView(R.id.clock_view)
    ClockView clock_view;
    @BindView(R.id.reduce)
    ImageView reduce;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.bg0)
    View bg0;
    @BindView(R.id.bg1)
    View bg1;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.albumIm)
    ImageView albumIm;
    @BindView(R.id.albumArt)
    ImageView albumArt;
    @BindView(R.id.tv_name_music)
    TextView titleMusic;

    @BindView(R.id.bgIm)
    View bgIm;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    public Drawable windowBackground;
    /**
     * Spins albumIm one full turn every 25 seconds. It is created in onActivityCreated, so the
     * start, resume, pause and stop helpers depend on that call having run.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Speed read in initView from preferences. The speed handlers work on local copies read from
     * the "rate" preference, not on this field.
     */
    private float rate = 1.0f;
    private static long lastClickTime;
    private static int count = 1;
    private GuideView guideView1;
    private GuideView guideView2;
    private GuideView guideView3;
    private GuideView guideView4;
    private boolean showDial = false;//是否显示转盘

    /**
     * Three-second countdown built by timeCount that hides the speed dial when it finishes. Each
     * speed change made while the dial is shown restarts it, so the dial stays up for three
     * seconds after the last interaction.
     */
    private NewTimeCount newTimeCount;

    /**
     * Speeds compared by the MUSIC_SPEED_UI and MUSIC_RESET_SPEED broadcasts: the stored value
     * against the incoming one.
     */
    float oldRate, newRate;

    /**
     * Raw screen coordinates of the previous touch point on the dial. They are moved forward after
     * each step, so every step measures the angle from the last point and not from where the drag
     * began.
     */
    float oldPositionX = 0, oldPositionY = 0;
    float newPositionX = 0, newPositionY = 0;
    float changeX = 0, changeY = 0;
    /**
     * Filled by getLocationOnScreen, so centerX and centerY are in the same raw screen coordinates
     * as getRawX and getRawY.
     */
    int[] location = new int[2];
    float centerX = 0;
    float centerY = 0;

    /**
     * Host activity, cast in onActivityCreated. It is null before that call, and is used for
     * broadcasts, preferences, dialogs and the fragment manager.
     */
    BaseActivity context;

    /**
     * Creates the fragment with an empty argument bundle. Its real inputs are read from the host
     * activity's intent in initData.
     */
    public static DragMusicFragment newInstance() {
        Bundle args = new Bundle();
        DragMusicFragment fragment = new DragMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the ButterKnife binding made in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_play, container, false);
        // Binds every @BindView field to the inflated layout. All later view access depends on
        // this.
        unbinder = ButterKnife.bind(this, view);
        // Registers here so musicDownloadStatusChange receives download events. The isRegistered
        // check avoids the exception EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters. initData sets currMusicModel and context-derived state that initView
        // reads, and the listeners need both the views and context.
        super.onActivityCreated(savedInstanceState);
        ScreenUtils.fullScreen(getActivity());
        context = (BaseActivity) getActivity();
        initData();
        initView();
        setListener();
        setSeekBarListener();
        // If a receiver from an earlier call exists, it is unregistered before being replaced, so
        // only one instance keeps receiving broadcasts.
        if (musicBoxReceiver != null) {
            context.unregisterReceiver(musicBoxReceiver);
        }
        musicBoxReceiver = new MusicBoxReceiver();
        // Each action added here is handled by a case in doReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MUSIC_UI");
        intentFilter.addAction("MUSIC_PROGRESS");
        intentFilter.addAction("MUSIC_SHOW_LOADING");
        intentFilter.addAction("MUSIC_HIDE_LOADING");
        intentFilter.addAction("MUSIC_HIDE_SEEK_LOADING");
        intentFilter.addAction("MUSIC_SHOW_SEEK_LOADING");
        intentFilter.addAction("QUDANCING_MUSIC_UI_PLAY_STATUS");
        intentFilter.addAction("MUSIC_UI_FAVORITE_STATUS");
        intentFilter.addAction("MUSIC_SPEED_UI");
        intentFilter.addAction("MUSIC_RESET_SPEED");
        this.context.registerReceiver(musicBoxReceiver, intentFilter);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The guide runs until its fourth step is clicked, which stores RATE_VIEW_GUIDE as true.
        if (!PreferencesUtils.getBoolean(context, "RATE_VIEW_GUIDE", false)) {
            showGudieView();
        }

        initMusicRonationAnimal();//初始化播放专辑图片旋转动画
    }

    @Override
    public void onResume() {
        // Re-syncs the screen with the shared player each time the fragment becomes visible.
        super.onResume();
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        // The service has no player yet. A new one is installed and MUSIC_PLAY is sent for currPos
        // so the service starts the current track.
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
            Intent intent = new Intent("MUSIC_PLAY");
            intent.putExtra("position", currPos);
            context.sendBroadcast(intent);
        }
        // When already playing and not asked to start, the duration and position are copied in
        // from milliseconds. For example, a 215000 ms track gives a seek bar max of 215 and the
        // label "03:35".
        if (ijkMediaPlayer.isPlaying() && !play_flag) {
            musicDuration.setText(secondToMinute((int) (ijkMediaPlayer.getDuration() / 1000)));
            mProgress.setMax((int) (ijkMediaPlayer.getDuration() / 1000));
            mProgress.setProgress((int) (ijkMediaPlayer.getCurrentPosition() / 1000));
            isPlaying = true;
            isContine = false;
            mControl.setImageResource(R.mipmap.play_btn_pause_red);
            setMusicInfoView();
        }
        // Opened from the notification while paused: the play icon is shown and the next click
        // resumes playback.
        if (!ijkMediaPlayer.isPlaying() && isNotification) {
            isPlaying = false;
            isContine = true;
            mControl.setImageResource(R.mipmap.play_btn_play_red);
        }
        // Hands the playlist to the service and starts playback. A sticky broadcast stays
        // available to a receiver that registers after this send.
        if (play_flag) {
            isPlaying = true;
            isContine = false;
            play_flag = false;
            IjkMusicService.setMusicModles(musicModelList);
            mControl.setImageResource(R.mipmap.play_btn_pause_red);
            Intent intent = new Intent("MUSIC_PLAY");
            intent.putExtra("position", currPos);
            context.sendStickyBroadcast(intent);
        }
        // Re-read because the play mode is saved to preferences whenever it changes.
        mode = PreferencesUtils.getInt(context, "PlayMode", STANDARD);
        clock_view.setShow(false);
        dial.setVisibility(View.GONE);
    }

    /**
     * Builds the playlist and the current track from the launching intent and from state shared
     * with the service.
     */
    private void initData() {
        // Starts the service before its static playlist is read below.
        IjkMusicService.intentToStart(context);
        // Copies the entries into this fragment's own list. The MusicModel objects are shared, so
        // the download fields filled below also show through Constant.musicModels.
        musicModelList.clear();
        musicModelList.addAll(Constant.musicModels);
        currPos = context.getIntent().getIntExtra("music_position", 0);
        play_flag = context.getIntent().getBooleanExtra("play_flag", false);
        isNotification = context.getIntent().getBooleanExtra("isNotification", false);
        // With no list to play and no request to play, the service's list is adopted. currPos is
        // set to the entry whose id matches the stored "curr_music_id". If several match, the last
        // one wins; if none match, the intent's position stays.
        if (!play_flag && musicModelList.size() == 0) {
            musicModelList = IjkMusicService.getMusicModels();
            // With no service list, currMusicModel stays null and the views show empty labels.
            if (musicModelList == null) {
                return;
            }
            for (int i = 0; i < musicModelList.size(); i++) {
                Log.d("curr_music_id activity", PreferencesUtils.getInt(context, "curr_music_id", 0) + "");
                if (musicModelList.get(i).music_id == (long) PreferencesUtils.getInt(context, "curr_music_id", 0)) {
                    currPos = i;
                }
            }
        }
        // currPos must be below the list size here, or get throws.
        if (musicModelList.size() != 0) {
            currMusicModel = musicModelList.get(currPos);
            // A track not yet flagged as downloaded is looked up in the local database. A row
            // found there supplies the name, mc_name and local paths, so the cover loads from the
            // local file.
            if (!currMusicModel.isDownloadFlag) {
                MusicModel model = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                if (model != null) {
                    currMusicModel.music_name = model.music_name;
                    currMusicModel.mc_name = model.mc_name;
                    currMusicModel.music_local_path = model.music_local_path;
                    currMusicModel.music_pic_local_path = model.music_pic_local_path;
                    currMusicModel.isDownloadFlag = true;
                }
            }
        }

    }

    private void initView() {
        // Cover and labels are drawn from currMusicModel before the player is checked.
        setMusicBgAndCover();
        setMusicInfoView();
        // Makes sure the service has a player and a playlist, so next and previous in the service
        // work on the same list this screen shows.
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            IjkMusicService.setMusicModles(musicModelList);
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        }
        if (IjkMusicService.getMusicModels() == null || IjkMusicService.getMusicModels().size() == 0) {
            IjkMusicService.setMusicModles(musicModelList);
        }
        // The playlist is serialized to JSON with ThtGosn and sent as bytes to all peers through
        // IjkMusicService.getOkWear() on "/music_list_path".
        IjkMusicService.getOkWear().sendMessageAllAsync(ThtGosn.genGson().toJson(musicModelList).getBytes(), "/music_list_path");
        rate = PreferencesUtils.getFloat(context, "rate", 1);
        mode = PreferencesUtils.getInt(context, "PlayMode", STANDARD);
        // STANDARD keeps the icon from the layout, RANDOM shows the random icon, and any other
        // value, SINGLE included, shows ic_circle.
        switch (mode) {
            case STANDARD:
                break;
            case RANDOM:
                circle_im.setImageResource(R.mipmap.random_play_white);
                break;
            default:
                circle_im.setImageResource(R.mipmap.ic_circle);
                break;
        }
    }

    //初始化音频专辑图片旋转动画
    private void initMusicRonationAnimal() {
        // Rotates linearly from 0 to 360 degrees over 25000 ms, repeating forever, so the cover
        // turns at a steady one turn per 25 seconds.
        objectAnimator = ObjectAnimator.ofFloat(albumIm, "rotation", 0, 360);
        objectAnimator.setDuration(25000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    //开始播放后开始播放音频专辑图片旋转
    public void startMusicAnimal() {
        // start begins again from 0 degrees, while resume continues a paused spin. MUSIC_UI calls
        // start then pause to show a still cover reset to 0.
        objectAnimator.start();
    }

    public void resumeMusicAnimal() {
        // ObjectAnimator.resume acts only on a paused animator. If the spin was never started,
        // this call leaves the cover still.
        objectAnimator.resume();
    }

    //暂停动画
    public void pauseMusicAnimal() {
        // Keeps the current angle, so a later resume continues from it.
        objectAnimator.pause();
    }

    //结束播放后音频专辑图片恢复为0
    public void stopMusicAnimal() {
        objectAnimator.end();
    }

    /**
     * Fills the title, mc_name, like icon and download icon from currMusicModel. With no track,
     * everything is blanked.
     */
    private void setMusicInfoView() {
        if (currMusicModel != null) {
            tvTitle.setText(currMusicModel.music_name);
            titleMusic.setText(currMusicModel.music_name);
            // An empty mc_name shows the not_know string.
            nameMusic.setText(TextUtils.isEmpty(currMusicModel.mc_name) ? getString(R.string.not_know) : currMusicModel.mc_name);
            // If reading is_favorite throws, the like icon falls back to the unliked image and the
            // method returns before the download icon is updated.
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
            // The download icon follows the local database row, not isDownloadFlag.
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
     * Picks the image source. The default is the night background resource. When music_image is
     * set, the source is the local picture path for downloaded tracks and the remote URL
     * otherwise.
     */
    void setMusicBgAndCover() {
        Object path = R.mipmap.login_bg_night;
        if (currMusicModel != null && !TextUtils.isEmpty(currMusicModel.music_image)) {
            if (currMusicModel.isDownloadFlag) {
                path = currMusicModel.music_pic_local_path;
            } else {
                path = currMusicModel.music_image;
            }
        }
        // File.length returns 0 for a missing or empty file, so such a local picture falls back to
        // music_image. This check runs whenever a local path is set, even if the default was kept
        // above.
        if (currMusicModel != null && currMusicModel.music_pic_local_path != null) {
            File imageFile = new File(currMusicModel.music_pic_local_path);
            LogUtil.d("imageSize", String.valueOf(imageFile.length()));
            if (imageFile.length() == 0) {
                path = currMusicModel.music_image;
            }
        }
        //默认播放page cover
        Glide.with(context).load(path)
                .error(R.mipmap.play1)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getTarget(albumIm));

        // Loads the same source again, blurred with radius 85, into albumArt as the backdrop. A
        // load that fails shows play1 in both views.
        Glide.with(context).load(path)
                .error(R.mipmap.play1)
                .bitmapTransform(new BlurTransformation(context, 85))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getTarget(albumArt));
    }

    /**
     * Target that only sets the loaded drawable on the view. The animation argument is not used,
     * so the drawable is set at once.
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
     * Opens NewIjkPlayActivity without extras, so initData sees position 0 and play_flag and
     * isNotification both false.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, NewIjkPlayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds four guide overlays once and shows the first. Each overlay's click hides it and shows
     * the next, and the last click stores RATE_VIEW_GUIDE.
     */
    private void showGudieView() {
        // Step one: a circle of radius 25 dp on bg0, with its hint image above it, offset by 100
        // dp.
        if (guideView1 == null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.img_task_guide1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            guideView1 = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(bg0)
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.TOP)
                    .setOffset(0, ScreenUtils.dip2px(100))
                    .setRadius(ScreenUtils.dip2px(25))
                    .setShape(GuideView.MyShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView1.hide();
                            if (guideView2 != null)
                                guideView2.show();
                        }
                    })
                    .build();
        }

        // Step two: a rectangle on bg0 with its hint to the upper right. It is shown from step
        // one's click.
        if (guideView2 == null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.img_task_guide2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            guideView2 = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(bg0)
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.RIGHT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40))
                    .setRadius(ScreenUtils.dip2px(5))
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView2.hide();
                            if (guideView3 != null)
                                guideView3.show();
                        }
                    })
                    .build();
        }

        // Step three: a rectangle on bg1 with its hint to the upper left.
        if (guideView3 == null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.img_task_guide3);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            guideView3 = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(bg1)
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.LEFT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40))
                    .setRadius(ScreenUtils.dip2px(5))
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView3.hide();
                            if (guideView4 != null)
                                guideView4.show();
                        }
                    })
                    .build();
        }

        // Step four: a circle of radius 125 dp on bgIm with its hint below it.
        if (guideView4 == null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.img_task_guide4);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            guideView4 = GuideView.Builder
                    .newInstance(context)
                    .setTargetView(bgIm)
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setOffset(0, ScreenUtils.dip2px(20))
                    .setRadius(ScreenUtils.dip2px(125))
                    .setShape(GuideView.MyShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView4.hide();
                            // Only finishing this last step marks the guide as seen, so closing it
                            // earlier shows it again on the next launch.
                            PreferencesUtils.putBoolean(context, "RATE_VIEW_GUIDE", true);
                        }
                    })
                    .build();
        }

        // Each guide is built before the first is shown, so each click handler finds its successor
        // non-null.
        guideView1.show();
    }

    private void setSeekBarListener() {
        // The seek bar counts whole seconds. Max 100 is a placeholder until MUSIC_HIDE_LOADING
        // sets the track's duration in seconds.
        mProgress.setIndeterminate(false);
        mProgress.setProgress(0);
        mProgress.setMax(100);

        if (mProgress != null) {
            mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // A seek is sent only when the finger lifts, with seconds turned into
                    // milliseconds; for example, progress 95 sends 95000. Dragging alone does not
                    // seek, since onProgressChanged is empty.
                    Intent intent = new Intent("MUSIC_SEEKTO");
                    intent.putExtra("MUSIC_SEEKTO", seekBar.getProgress() * 1000);
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Moves to the next mode: STANDARD to RANDOM to SINGLE, then back to STANDARD. It saves the
     * new mode and updates the icon.
     */
    private void changeModeView() {
        mode++;
        if (mode > SINGLE) {
            mode = STANDARD;
        }
        boolean is_save;
        String modeStr = "";
        if (mode == STANDARD) {
            modeStr = getString(R.string.list_cycle);
            circle_im.setImageResource(R.mipmap.circle_play_white);
            is_save = PreferencesUtils.putInt(context, "PlayMode", STANDARD);
        } else if (mode == RANDOM) {
            modeStr = getString(R.string.random_play);
            circle_im.setImageResource(R.mipmap.random_play_white);
            is_save = PreferencesUtils.putInt(context, "PlayMode", RANDOM);
        } else {
            modeStr = getString(R.string.single_cycle);
            circle_im.setImageResource(R.mipmap.ic_circle);
            is_save = PreferencesUtils.putInt(context, "PlayMode", SINGLE);
        }
        // The toast appears only when the preference write reports success.
        if (is_save && !TextUtils.isEmpty(modeStr)) {
            ToastUtil.showToast(modeStr);
        }
    }

    /**
     * Wires every click and touch handler. It needs bound views and context, so it runs from
     * onActivityCreated.
     */
    private void setListener() {
        circle_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastDoubleClick drops a second tap that follows too closely.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                changeModeView();
            }
        });

        likeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (currMusicModel == null) {
                    return;
                }
                // The like button stays disabled until the request's callback re-enables it, so a
                // second request cannot start while one is in flight.
                likeIm.setEnabled(false);
                // With is_favorite 0 the track is added to favorites; otherwise it is removed. The
                // callback sets the final icon.
                if (currMusicModel.is_favorite == 0) {
                    likeIm.setImageResource(R.mipmap.select_white);
                    addMusicCollect();
                } else {
                    likeIm.setImageResource(R.mipmap.select_love);
                    deleteMusicCollect();
                }
            }
        });

        igDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currMusicModel == null) {
                    return;
                }
                // A track already in the local database is reported as downloaded. Otherwise the
                // network and permission checks in showNetWorkPromptDialog decide whether it is
                // queued.
                if (MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id) != null) {
                    ToastUtil.showShortToast(getString(R.string.downloaded));
                    return;
                }
                showNetWorkPromptDialog(currMusicModel);
            }
        });

        mControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                if (!isPlaying) {
                    // Audio focus is requested before playback starts.
                    context.sendBroadcast(new Intent("MUSIC_GET_AUDIO_FOCUS"));
                    mControl.setImageResource(R.mipmap.play_btn_pause_red);
                    // After a pause, the service resumes; otherwise MUSIC_PLAY starts the track at
                    // currPos from the beginning.
                    if (isContine) {
                        context.sendBroadcast(new Intent("MUSIC_CONTIUE"));
                        isContine = false;
                        resumeMusicAnimal();
                    } else {
                        Intent intent = new Intent("MUSIC_PLAY");
                        intent.putExtra("position", currPos);
                        context.sendBroadcast(intent);
                        startMusicAnimal();
                    }
                    isPlaying = true;
                } else {
                    // Pausing sets isContine, so the next click resumes instead of restarting.
                    mControl.setImageResource(R.mipmap.play_btn_play_red);
                    context.sendBroadcast(new Intent("MUSIC_PAUSE"));
                    isContine = true;
                    isPlaying = false;
                    pauseMusicAnimal();
                }
            }
        });

        backIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Stepping to the previous track is left to the service, which answers with a
                // MUSIC_UI broadcast that redraws this screen.
                Intent intent = new Intent("MUSIC_PRE");
                context.sendBroadcast(intent);
            }
        });
        goIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Like previous, next is decided by the service and reported back through
                // MUSIC_UI.
                Intent intent = new Intent("MUSIC_NEXT");
                context.sendBroadcast(intent);
            }
        });
        mPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the queue dialog with the current playlist, passed through the bundle as a
                // Serializable ArrayList.
                PlayQueueFragment fragment = new PlayQueueFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("music_list", musicModelList);
                fragment.setArguments(bundle);
                fragment.show(context.getSupportFragmentManager(), "playlistframent");
            }
        });

        albumIm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the cover are forwarded to clock_view. Returning false leaves the
                // event unconsumed, so other handlers still see it.
                clock_view.setEvent(event);
                return false;
            }
        });

        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the stored speed by one hundredth: 1.00 becomes (100 - 1) / 100 = 0.99.
                // Below 0.5 it is held at 0.5, and in that case clock_view.changeSpeed is not
                // called.
                float rate = PreferencesUtils.getFloat(context, "rate", 1);
                rate = (rate * 100 - 1) / 100;
                if (rate < 0.5f) {
                    rate = 0.5f;
                } else {
                    clock_view.changeSpeed(rate - 1);
                }
                PreferencesUtils.putFloat(context, "rate", rate);
                // Peers receive the speed as a whole percent, truncated by the int cast.
                IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                Intent intent = new Intent("MUSIC_SPEED");
                intent.putExtra("MUSIC_SPEED", rate);
                context.sendBroadcast(intent);

                // The label shows two decimals, for example "x0.99". The countdown restarts only
                // while the dial is shown.
                speed.setText("x" + String.format("%.2f", rate));
                if (showDial && newTimeCount != null) {
                    newTimeCount.start();
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the stored speed by 0.01, for example 1.00 to 1.01. Above 1.5 it is held
                // at 1.5, and in that case changeSpeed is not called.
                float rate = PreferencesUtils.getFloat(context, "rate", 1);
                rate = rate + 0.01f;
                if (rate > 1.5) {
                    rate = 1.5f;
                } else {
                    clock_view.changeSpeed(rate - 1);
                }
                PreferencesUtils.putFloat(context, "rate", rate);
                IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                Intent intent = new Intent("MUSIC_SPEED");
                intent.putExtra("MUSIC_SPEED", rate);
                context.sendBroadcast(intent);

                speed.setText("x" + String.format("%.2f", rate));
                if (showDial && newTimeCount != null) {
                    newTimeCount.start();
                }
            }
        });

        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the dial is shown, a tap on the label resets the speed to 1.0 everywhere.
                // Otherwise the tap shows the dial and starts the three-second countdown.
                if (showDial) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                    float rate = 1.0f;
                    PreferencesUtils.putFloat(context, "rate", rate);
                    IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                    Intent intent = new Intent("MUSIC_SPEED");
                    intent.putExtra("MUSIC_SPEED", rate);
                    context.sendBroadcast(intent);
                } else {
                    clock_view.setShow(true);
                    dial.setVisibility(View.VISIBLE);
                    showDial = true;
                    timeCount();
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behaviour as tapping the speed label: reset while the dial is shown,
                // otherwise show it.
                if (showDial) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                    float rate = 1.0f;
                    PreferencesUtils.putFloat(context, "rate", rate);
                    IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                    Intent intent = new Intent("MUSIC_SPEED");
                    intent.putExtra("MUSIC_SPEED", rate);
                    context.sendBroadcast(intent);
                } else {
                    clock_view.setShow(true);
                    dial.setVisibility(View.VISIBLE);
                    showDial = true;
                    timeCount();
                }
            }
        });

        clock_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The dial's centre is taken from its screen position on every event, so moves and
                // layout changes do not skew the angle.
                parentWidth = view_bg.getWidth();
                clock_view.getLocationOnScreen(location);
                centerX = location[0] + clock_view.getWidth() / 2;
                centerY = location[1] + clock_view.getHeight() / 2;
                // The speed is read from preferences on every event, so each step adds to the last
                // stored value.
                float rate = PreferencesUtils.getFloat(context, "rate", 1);
                Intent intent = new Intent("MUSIC_SPEED");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // ACTION_DOWN only records the start point. It does this even while the
                        // dial is hidden.
                        oldPositionX = event.getRawX();
                        oldPositionY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!showDial) {
                            break;
                        }
                        newPositionX = event.getRawX();
                        newPositionY = event.getRawY();
                        changeY = newPositionY - oldPositionY;

                        // When a downward drag crosses the vertical middle of view_bg, x is held
                        // on that line.
                        if (oldPositionX > parentWidth / 2) {
                            if (newPositionX < parentWidth / 2 && changeY > 0) {
                                newPositionX = parentWidth / 2;
                            }
                        } else {
                            if (newPositionX > parentWidth / 2 && changeY > 0) {
                                newPositionX = parentWidth / 2;
                            }
                        }

                        // atan2 gives angles in radians from -π to π around the centre. Screen y
                        // grows downward, so a rising angle means clockwise movement on screen.
                        double angle1 = Math.atan2(oldPositionY - centerY, oldPositionX - centerX);
                        double angle2 = Math.atan2(newPositionY - centerY, newPositionX - centerX);
                        // Crossing the left side between the upper and lower quadrants jumps atan2
                        // from near -π to near π. For example, an old angle of -175° and a new one
                        // of 175° differ by 350°, but after this flip they differ by 0°.
                        if (newPositionX < centerX && newPositionY > centerY && oldPositionX < centerX && oldPositionY < centerY) {
                            angle2 = -angle2;
                        }
                        // The reverse crossing, from lower left to upper left, is handled by
                        // flipping the old angle instead.
                        if (newPositionX < centerX && newPositionY < centerY && oldPositionX < centerX && oldPositionY > centerY) {
                            angle1 = -angle1;
                        }
                        double changeAngle = angle2 - angle1;
                        float deltaAngle = (float) (changeAngle * 180 / Math.PI);
                        // Half a turn (π) changes the speed by 0.5. For example, an 18° step
                        // (π/10) adds 0.05. The result is then held between 0.5 and 1.5.
                        float delta = (float) (changeAngle / Math.PI * 0.5);
                        clock_view.changeAngle(deltaAngle);
                        rate += delta;
                        if (rate > 1.5) {
                            rate = 1.5f;
                        }
                        if (rate < 0.5) {
                            rate = 0.5f;
                        }
                        PreferencesUtils.putFloat(context, "rate", rate);
                        IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                        intent.putExtra("MUSIC_SPEED", rate);
                        context.sendBroadcast(intent);

                        speed.setText("x" + String.format("%.2f", rate));

                        oldPositionX = newPositionX;
                        oldPositionY = newPositionY;
                        // newTimeCount is created whenever showDial becomes true, so it exists
                        // here.
                        newTimeCount.start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The lift applies one last step from the previous point to where the
                        // finger left the screen, the same way as a move.
                        if (!showDial) {
                            break;
                        }
                        newPositionX = event.getRawX();
                        newPositionY = event.getRawY();
                        changeY = newPositionY - oldPositionY;

                        if (oldPositionX > parentWidth / 2) {
                            if (newPositionX < parentWidth / 2 && changeY > 0) {
                                newPositionX = parentWidth / 2;
                            }
                        } else {
                            if (newPositionX > parentWidth / 2 && changeY > 0) {
                                newPositionX = parentWidth / 2;
                            }
                        }

                        double angle1_1 = Math.atan2(oldPositionY - centerY, oldPositionX - centerX);
                        double angle2_1 = Math.atan2(newPositionY - centerY, newPositionX - centerX);
                        if (newPositionX < centerX && newPositionY > centerY && oldPositionX < centerX && oldPositionY < centerY) {
                            angle2_1 = -angle2_1;
                        }
                        if (newPositionX < centerX && newPositionY < centerY && oldPositionX < centerX && oldPositionY > centerY) {
                            angle1_1 = -angle1_1;
                        }
                        double changeAngle_1 = angle2_1 - angle1_1;
                        clock_view.changeAngle((float) (changeAngle_1 * 180 / Math.PI));
                        float delta_1 = (float) (changeAngle_1 / Math.PI * 0.5);
                        rate += delta_1;
                        if (rate > 1.5) {
                            rate = 1.5f;
                        }
                        if (rate < 0.5) {
                            rate = 0.5f;
                        }
                        PreferencesUtils.putFloat(context, "rate", rate);
                        IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                        intent.putExtra("MUSIC_SPEED", rate);
                        context.sendBroadcast(intent);

                        speed.setText("x" + String.format("%.2f", rate));

                        oldPositionX = newPositionX;
                        oldPositionY = newPositionY;
                        newTimeCount.start();
                        break;
                }
                // Consuming every event keeps MOVE and UP events coming to the dial for the whole
                // gesture.
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreateView and onActivityCreated. The receiver is
        // assumed to have been registered there.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        context.unregisterReceiver(musicBoxReceiver);
        if (objectAnimator != null) {
            // Cancelling stops the endless spin animation on albumIm.
            objectAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Asks the server to add the current track to favorites, with type 1. On success, a
     * CollectNotificationBean is posted so other subscribers learn of the change.
     */
    void addMusicCollect() {
        new MemberModel().favorites_add(currMusicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new CollectNotificationBean(1, currMusicModel.music_id.intValue(), getString(R.string.add_collect)));
                likeIm.setImageResource(R.mipmap.select_love);
                currMusicModel.is_favorite = 1;
                likeIm.setEnabled(true);
                ToastUtil.showShortToast((String) result);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                // A failure whose message equals the not_repeat_collect text means the track is
                // already a favorite, so it is shown as liked.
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
     * Asks the server to remove the current track from favorites. On success, a
     * CollectNotificationBean with flag 0 is posted and the unliked icon is shown.
     */
    void deleteMusicCollect() {
        new MemberModel().favorites_del("" + currMusicModel.music_id, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object result) {
                EventBus.getDefault().post(new CollectNotificationBean(0, currMusicModel.music_id.intValue(), getString(R.string.delete_collect)));
                likeIm.setEnabled(true);
                currMusicModel.is_favorite = 0;
                likeIm.setImageResource(R.mipmap.select_white);
                ToastUtil.showShortToast((String) result);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Reports the download to the server first, and queues the track with MusicDownloadService
     * only after the server accepts.
     */
    private void commitDownloadRequest(final MusicModel musicModel) {
        new MusicAlbumModel().musicDownload(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object result) {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Shows loading, fetches the server's download notice, and offers a dialog whose download
     * button calls commitDownloadRequest.
     */
    private void musicDownloadHint(final MusicModel musicModel) {
        new MusicAlbumModel().musicDownloadInfo(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                context.showLoading();
            }

            @Override
            public void successful(Object result) {
                context.hideLoading();
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.download_prompt))
                        .setMessage((String) result)
                        .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                commitDownloadRequest(musicModel);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null).create();
                // Showing a dialog on a finishing activity would fail, so the dialog is skipped
                // then.
                if (!context.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                context.hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void showNetWorkPromptDialog(final MusicModel musicModel) {
        // Without any network, only a toast is shown.
        if (!NetworkUtils.isAvailable(this.context)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
        } else {
            // Asks for confirmation only when the MUSIC_DOWNLOAD_NETWORK setting is 0 and Wi-Fi is
            // off. Otherwise the track is queued at once if storage permission is held.
            if (!(PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) != 0 || NetWorkUtils.isWifiConnected(AppContext.getInstance()))) {
                // The dialog is built on whatever activity AppManager reports as current.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager().currentActivity());
                builder.setMessage(getString(R.string.mobile_download_prompt));
                builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            MusicDownloadService.post(new DownloadQueue(musicModel));
                        } else {
                            // Permission is requested with code 100. onPermissionsGranted only
                            // shows a toast, so the download starts on the next tap.
                            EasyPermissions.requestPermissions(context, getString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            } else {
                EasyPermissions.requestPermissions(context, getString(R.string.storage_permission_deny), R.string.dialog_positive, R.string.dialog_negative, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Formats seconds as mm:ss. For example, 215 gives "03:35" and 0 or less gives "00:00".
     * Minutes are not capped, so 3700 gives "61:40".
     */
    private String secondToMinute(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int minute = second / 60;
        int sec = second % 60;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String secondString = sec < 10 ? "0" + sec : "" + sec;
        return minuteString + ":" + secondString;
    }

    /**
     * Shares the current track's share_url, using its name as title and text and its cover as
     * image, and reports the outcome in a toast.
     */
    protected void doShare() {
        if (currMusicModel == null) {
            return;
        }
        UmengShareUtils.shareUrl(context, currMusicModel.music_name, currMusicModel.music_name, currMusicModel.share_url, currMusicModel.music_image, new UMShareListener() {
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
     * Runs on the main thread. Only events for the track on screen change the icon: an mId of 1
     * shows it as downloaded, and any other value shows the download icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean downloadNotificationBean) {
        if (currMusicModel != null && downloadNotificationBean.getMusicId() == currMusicModel.music_id) {
            if (downloadNotificationBean.getmId() == 1) {
                igDownload.setImageResource(R.mipmap.downloaded_icon);
            } else {
                igDownload.setImageResource(R.mipmap.download_icon);
            }
        }
    }

    /**
     * An inner class, so doReceive can update this fragment's fields and views directly.
     */
    public class MusicBoxReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(context.getApplicationInfo().packageName);
            doReceive(context, intent);
        }

    }

    /**
     * Resets the shared player and asks the service to play the track at the given index. The
     * service must already hold a player.
     */
    public void changeMusic(int currPos) {
        this.currPos = currPos;
        IjkMusicService.getMediaPlayer().reset();
        Intent intent = new Intent("MUSIC_PLAY");
        intent.putExtra("position", this.currPos);
        context.sendBroadcast(intent);
    }

    @OnClick({R.id.ig_back, R.id.ig_right_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_back:
                // When playback is paused, the service is stopped before leaving. When playing, it
                // keeps running after the activity finishes.
                IjkMediaPlayer mediaPlayer = IjkMusicService.getMediaPlayer();
                if (mediaPlayer != null && !isPlaying) {
                    IjkMusicService.intentToStop(context);
                }
                context.finish();
                break;
            case R.id.ig_right_share:
                doShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, context);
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
     * Handles each action registered in onActivityCreated.
     */
    private void doReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("MusicBoxReceiver action", action + "," + intent.getLongExtra("duration", 0));
        switch (action) {
            case "MUSIC_SHOW_SEEK_LOADING":
            case "MUSIC_SHOW_LOADING":
                // Buffering before playback and buffering after a seek both open one loading
                // dialog and stop the spin.
                if (loadingDialog == null || hideLoading) {
                    showBufferLoading(getString(R.string.buffering));
                }
                pauseMusicAnimal();
                break;
            case "MUSIC_HIDE_LOADING":
                // Buffering has ended, so the player's duration is known. It sets the total label
                // and the seek bar max in seconds.
                musicDuration.setText(secondToMinute((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000)));
                mProgress.setMax((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000));
                hideBufferLoading();
                mControl.setEnabled(true);
                resumeMusicAnimal();
                break;
            case "MUSIC_HIDE_SEEK_LOADING":
                hideBufferLoading();
                // The spin resumes after a seek only if playback was running.
                if (isPlaying) {
                    resumeMusicAnimal();
                }
                break;
            case "MUSIC_PROGRESS":
                // The "duration" extra holds the playback position in milliseconds, shown in
                // seconds.
                long time = intent.getLongExtra("duration", 0);
                musicDurationPlayed.setText(secondToMinute((int) (time / 1000)));
                mProgress.setProgress((int) (time / 1000));
                mControl.setEnabled(true);
                break;

            case "MUSIC_UI":
                // A new track is on. An index past the end falls back to 0. The service's list is
                // used when it is non-empty, otherwise Constant.musicModels.
                currPos = intent.getIntExtra("position", 0);
                if (IjkMusicService.getMusicModels().size() == 0) {
                    if (currPos >= Constant.musicModels.size()) {
                        currPos = 0;
                    }
                    currMusicModel = Constant.musicModels.get(currPos);
                } else {
                    if (currPos >= IjkMusicService.getMusicModels().size()) {
                        currPos = 0;
                    }
                    currMusicModel = IjkMusicService.getMusicModels().get(currPos);
                }
                // Fills in local data from the database, as initData does, so a downloaded cover
                // loads from disk.
                if (!currMusicModel.isDownloadFlag) {
                    MusicModel model = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                    if (model != null) {
                        currMusicModel.music_name = model.music_name;
                        currMusicModel.mc_name = model.mc_name;
                        currMusicModel.music_local_path = model.music_local_path;
                        currMusicModel.music_pic_local_path = model.music_pic_local_path;
                        currMusicModel.isDownloadFlag = true;
                    }
                }
                setMusicBgAndCover();
                setMusicInfoView();
                musicDurationPlayed.setText("00:00");
                mProgress.setProgress(0);
                boolean isPause = false;
                if (isNotification && !IjkMusicService.getMediaPlayer().isPlaying()) {
                    isPause = true;
                }
                mControl.setImageResource(isPause ? R.mipmap.play_btn_play_red : R.mipmap.play_btn_pause_red);
                // The control stays disabled until MUSIC_PROGRESS or MUSIC_HIDE_LOADING re-enables
                // it, so it cannot be toggled while the track loads.
                mControl.setEnabled(false);
                if (isPause) {
                    isContine = true;
                    isPlaying = false;
                    // Starting and then pausing shows the cover reset to 0 degrees and held still.
                    startMusicAnimal();
                    pauseMusicAnimal();
                } else {
                    isContine = false;
                    isPlaying = true;
                    startMusicAnimal();
                }
                isNotification = false;
                break;
            case "MUSIC_UI_FAVORITE_STATUS":
                // The like icon is redrawn from the current model only when the flag is true.
                boolean ifFavoriteChange = intent.getBooleanExtra("is_favorite", false);
                if (ifFavoriteChange) {
                    if (currMusicModel.is_favorite == 0) {
                        likeIm.setImageResource(R.mipmap.select_white);
                    } else {
                        likeIm.setImageResource(R.mipmap.select_love);
                    }
                }
                break;
            case "QUDANCING_MUSIC_UI_PLAY_STATUS":
                boolean playing = intent.getBooleanExtra("isPlaying", false);
                // The paused state is shown only when playing is false and focusNotChange is
                // false. Any other pair, including a missing focusNotChange extra (default true),
                // shows playing.
                boolean focusNotChange = intent.getBooleanExtra("focusNotChange", true);
                if (!playing && !focusNotChange) {
                    mControl.setImageResource(R.mipmap.play_btn_play_red);
                    isContine = true;
                    isPlaying = false;
                    pauseMusicAnimal();
                } else {
                    mControl.setImageResource(R.mipmap.play_btn_pause_red);
                    isContine = false;
                    isPlaying = true;
                    startMusicAnimal();
                }
                break;
            case "MUSIC_SPEED_UI":
                oldRate = PreferencesUtils.getFloat(context, "rate", 1.0f);
                // Only the stored speed is updated. The dial and label keep their values until the
                // next change.
                newRate = intent.getFloatExtra("rate", 1.0f);
                if (oldRate != newRate) {
                    PreferencesUtils.putFloat(context, "rate", newRate);
                }
                break;
            case "MUSIC_RESET_SPEED":
                oldRate = PreferencesUtils.getFloat(context, "rate", 1.0f);
                // The dial and label are reset only when the stored speed is already 1.0.
                if (clock_view != null && oldRate == 1.0f) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                }
                break;
        }

    }

    /**
     * Opens the buffering dialog unless one exists. Cancelling it clears the reference, so a later
     * call can open a new one. Exceptions while creating it are printed and ignored.
     */
    public void showBufferLoading(String message) {
        if (loadingDialog != null) {
            return;
        }
        hideLoading = false;
        if (loadingDialog == null) {
            try {
                if (context != null) {
                    loadingDialog = new LoadingDialog(context, message);
                    loadingDialog.setMessage(message);
                    loadingDialog.show();
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            hideLoading = true;
                            loadingDialog = null;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateBufferLoading(String message) {
        // Changes the text only while a dialog is up.
        if (loadingDialog != null) loadingDialog.setMessage(message);
    }

    public void hideBufferLoading() {
        // hideLoading is set first so the next loading broadcast opens a fresh dialog. cancel also
        // runs the cancel listener, which clears loadingDialog as well.
        hideLoading = true;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }

    private void timeCount() {
        // Counts down 3000 ms in 1000 ms ticks. On finish it hides the dial and clears showDial,
        // so the next tap on the label shows the dial instead of resetting the speed.
        newTimeCount = new NewTimeCount(3000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                clock_view.setShow(false);
                dial.setVisibility(View.GONE);
                showDial = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }
        };
        // Starts the countdown as soon as it is built. Each call replaces the previous
        // newTimeCount reference.
        newTimeCount.start();
    }
}
