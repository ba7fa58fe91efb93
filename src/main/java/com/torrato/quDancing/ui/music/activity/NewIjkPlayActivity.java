/*
 * Runs the full-screen music player screen. It shows the current track's cover, title, favourite
 * state and download state, and it turns taps, seek-bar releases and dial drags into broadcasts
 * for the music service to act on. Playback itself lives in IjkMusicService: this activity reads
 * its static media player and track list, and creates or fills them when they are missing. The
 * service answers through broadcasts that MusicBoxReceiver hands to doReceive, which updates
 * progress, buffering dialogs, play state and the spinning cover. Speed and play mode are kept in
 * the "rate" and "PlayMode" preferences and read again wherever they are shown.
 */
package com.torrato.quDancing.ui.music.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.cjt2325.cameralibrary.util.LogUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.UmengShareUtils;
import com.torrato.quDancing.bean.eventbean.CollectNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommonBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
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
import com.torrato.quDancing.ui.music.service.MusicFloatService;
import com.torrato.quDancing.ui.music.view.ClockView;
import com.torrato.quDancing.utils.ClickUtils;
import com.torrato.quDancing.utils.NewTimeCount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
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

/**
 * Implements PermissionCallbacks so that the storage permission request made before a download
 * reports back to onPermissionsGranted and onPermissionsDenied.
 */
public class NewIjkPlayActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * True while the screen shows the playing state. The play button toggles on it, and close()
     * checks it before leaving.
     */
    private boolean isPlaying = false;
    /**
     * True when a paused track exists. The play button then sends MUSIC_CONTIUE to resume it,
     * instead of MUSIC_PLAY, which starts the track at currPos from the beginning.
     */
    private boolean isContine;

    //统一的上下文管理
    Context context;

    /**
     * Index of the current track in the list the service plays. It travels as the "position" extra
     * of every MUSIC_PLAY broadcast this screen sends.
     */
    private int currPos;

    /**
     * The track whose details are on screen. It is null until a non-empty list is loaded, and the
     * playback and favourite handlers return early while it is null.
     */
    private MusicModel currMusicModel;
    private MusicBoxReceiver musicBoxReceiver;

    @BindView(R.id.iv_bg)
    ImageView albumArt;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.ig_back)
    ImageView igBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ig_right_share)
    ImageView igRightShare;
    @BindView(R.id.iv_play) //转盘中心图片
    ImageView albumIm;
    TextView titleMusic;
    TextView nameMusic;
    ImageView likeIm;
    ImageView igDownload;
    /**
     * Static, so it outlives this instance. onDestroy clears it only while it still holds this
     * activity's own seek bar. Progress and max are counted in whole seconds.
     */
    public static SeekBar mProgress;
    TextView musicDurationPlayed;
    TextView musicDuration;

    ImageView mControl;
    ImageView backIm;
    ImageView goIm;
    ImageView mPlaylist;
    ImageView circle_im;

    ImageView reduce;
    ClockView clock_view;
    ImageView add;
    TextView speed;
    ImageView dial;
    private ObjectAnimator objectAnimator;
    TextView reset;
    private GuideView guideView1;
    private GuideView guideView2;
    private GuideView guideView3;
    private GuideView guideView4;

    /**
     * This screen's copy of the queue. It is pushed to the service and passed to the play-list
     * sheet, and initData refills it from Constant.musicModels.
     */
    private ArrayList<MusicModel> musicModelList = new ArrayList<>();
    /**
     * play_flag comes from the "play_flag" intent extra and makes onResume start the track at
     * currPos once. isNotification marks a launch from the notification, so the first MUSIC_UI
     * update may show the paused state.
     */
    private boolean play_flag, isNotification = false;
    //播放模式：列表循环，随机播放，单曲循环
    private final static int STANDARD = 1, RANDOM = 2, SINGLE = 3;
    /**
     * Holds STANDARD, RANDOM or SINGLE. It is loaded from the "PlayMode" preference in initView
     * and onResume and advanced by changeModeView.
     */
    private int mode;
    private static int count = 1;

    //频繁点击判断
    private static long lastClickTime;
    /**
     * The buffering dialog, non-null only while one exists. hideLoading records that the last
     * dialog was hidden or cancelled, which lets the loading broadcasts create a new one.
     */
    private LoadingDialog loadingDialog;
    private boolean hideLoading;
    /**
     * Local handle on the service's static player, fetched again in initView and onResume because
     * the service may have replaced it.
     */
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Intent for MusicFloatService. close() builds it before asking for the overlay permission,
     * and onActivityResult reuses it once the settings screen returns.
     */
    private Intent floatServiceIntent;
    private float rate = 1.0f;
    /**
     * Countdown that hides the speed dial. timeCount creates it, and every speed change restarts
     * it so the dial stays up while it is in use.
     */
    private NewTimeCount newTimeCount;
    /**
     * True while the speed dial is open. A tap on the speed or reset label resets the rate to 1
     * when this is set, and only opens the dial when it is not.
     */
    private boolean showDial = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here. Views are bound first, initData picks the current track,
        // initView draws it and attaches to the service's player, and only then are the click and
        // seek listeners attached to the views.
        ButterKnife.bind(this);
        ScreenUtils.fullScreen(this);
        context = this;
        initData();
        initView();
        setListener();
        setSeekBarListener();

        // The filter covers every status action the service sends, and doReceive handles each one.
        // A receiver registered this way runs on the main thread, so it cannot fire before
        // onCreate has built the animator at its end.
        musicBoxReceiver = new MusicBoxReceiver();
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
        //注册广播
        registerReceiver(musicBoxReceiver, intentFilter);
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //调速功能引导
        if (!PreferencesUtils.getBoolean(mContext, "RATE_VIEW_GUIDE", false)) {
            // Checked once per creation. The flag is written only in the last step of the guide
            // chain.
            showGudieView();
        }
        //音乐拨盘旋转动画
        initMusicRonationAnimal();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_new_play1);
    }

    /**
     * 在activity创建完成时进行第一次加载,在数据返回时进行更新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the service has no player yet, a new one is stored there and MUSIC_PLAY is broadcast
        // for currPos, so the service starts that track on it.
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
            Intent sendIntent = new Intent("MUSIC_PLAY");
            sendIntent.putExtra("position", currPos);
            sendBroadcast(sendIntent);
        }
        // Without a pending play_flag, duration and progress are copied from the player in whole
        // seconds; for example, a position of 65432 ms becomes progress 65. A playing player gets
        // the pause icon. A stopped one sets isContine, so the next tap resumes instead of
        // restarting.
        if (ijkMediaPlayer.isPlaying() && !play_flag) {
            musicDuration.setText(secondToMinute((int) (ijkMediaPlayer.getDuration() / 1000)));
            mProgress.setMax((int) (ijkMediaPlayer.getDuration() / 1000));
            mProgress.setProgress((int) (ijkMediaPlayer.getCurrentPosition() / 1000));
            isPlaying = true;
            isContine = false;
            mControl.setImageResource(R.mipmap.ic_play_new);

            setMusicInfoView();
        } else if (!ijkMediaPlayer.isPlaying() && !play_flag) {//系统停止或者暂停的时候
            musicDuration.setText(secondToMinute((int) (ijkMediaPlayer.getDuration() / 1000)));
            mProgress.setMax((int) (ijkMediaPlayer.getDuration() / 1000));
            mProgress.setProgress((int) (ijkMediaPlayer.getCurrentPosition() / 1000));
            isPlaying = false;
            isContine = true;

            setMusicInfoView();
        }
        // For a notification launch with nothing playing, the red play icon is set explicitly,
        // because the branch above leaves the icon unchanged.
        if (!ijkMediaPlayer.isPlaying() && isNotification) {
            isPlaying = false;
            isContine = true;
            mControl.setImageResource(R.mipmap.play_btn_play_red);
        }
        // A launch with play_flag hands this screen's list to the service and starts the chosen
        // track, then clears the flag so later resumes only resync. The broadcast is sticky, so a
        // receiver that registers after this call still receives it.
        if (play_flag) {
            isPlaying = true;
            isContine = false;
            play_flag = false;
            IjkMusicService.setMusicModles(musicModelList);
            mControl.setImageResource(R.mipmap.ic_play_new);
            Intent sendIntent = new Intent("MUSIC_PLAY");
            sendIntent.putExtra("position", currPos);
            sendStickyBroadcast(sendIntent);
        }

        // Mode and speed are read again on every resume. MUSIC_SPEED_UI stores a new rate without
        // redrawing anything, so this is where such a rate reaches the dial and the label.
        mode = PreferencesUtils.getInt(this, "PlayMode", STANDARD);
        //速度初始显示
        float rate = PreferencesUtils.getFloat(mContext, "rate", 1);
        // The dial takes the offset from normal speed; a stored rate of 1.25 moves it by 0.25, and
        // the label shows "x1.25".
        clock_view.changeSpeed(rate - 1);
        speed.setText("x" + String.format("%.2f", rate));
        // The dial is hidden on each resume. If it was open, its countdown restarts, and the
        // countdown's onFinish is what clears showDial.
        if (showDial && newTimeCount != null) {
            newTimeCount.start();
        }
        clock_view.setShow(false);
        dial.setVisibility(View.GONE);
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.PLAY_MUSIC));
    }

    /**
     * 刷新歌单
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(CommonEventBean eventBean) {
        // The update event reloads the list and position from the intent and the shared list.
        if (eventBean.event == CommonEventBean.update) {
            // Only the list, the index and the merged track are reloaded. No view is touched, so
            // the screen catches up on the next MUSIC_UI broadcast or resume.
            initData();
        }
    }

    /**
     * Starts the music service, then rebuilds the local list and current index from
     * Constant.musicModels and the launch intent. It falls back to the service's own list when
     * nothing new is being started.
     */
    private void initData() {
        //启动音乐主体服务
        IjkMusicService.intentToStart(this);

        musicModelList.clear();
        musicModelList.addAll(Constant.musicModels);
        // "music_position" defaults to 0, so a launch without it selects the first track.
        currPos = getIntent().getIntExtra("music_position", 0);
        play_flag = getIntent().getBooleanExtra("play_flag", false);
        isNotification = getIntent().getBooleanExtra("isNotification", false);
        // Only when no track is being started and the shared list is empty does the screen adopt
        // the service's list and look up the last played track. If several entries share the saved
        // curr_music_id, the last match wins. If the service has no list, the method returns and
        // currMusicModel keeps its old value.
        if (play_flag == false && musicModelList.size() == 0) {
            musicModelList = IjkMusicService.getMusicModels();
            if (musicModelList == null)
                return;
            for (int i = 0; i < musicModelList.size(); i++) {
                Log.d("curr_music_id activity", "" + PreferencesUtils.getInt(this, "curr_music_id", 0));
                if (musicModelList.get(i).music_id.longValue() == PreferencesUtils.getInt(this, "curr_music_id", 0)) {//如果与保存的curr_music_id相等
                    currPos = i;
                }
            }
        }
        if (musicModelList.size() != 0) {
            // The current track is merged with its download record. When the database knows this
            // music_id, its name, singer, local audio path and local cover path replace the listed
            // ones, and isDownloadFlag is set so the cover comes from disk.
            currMusicModel = musicModelList.get(currPos);
            if (!currMusicModel.isDownloadFlag) {
                MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                if (musicModel != null) {
                    currMusicModel.music_name = musicModel.music_name;
                    currMusicModel.mc_name = musicModel.mc_name;
                    currMusicModel.music_local_path = musicModel.music_local_path;
                    currMusicModel.music_pic_local_path = musicModel.music_pic_local_path;
                    currMusicModel.isDownloadFlag = true;
                }
            }
        }
    }

    private void initView() {
        // Draws the current track first. It then makes sure the service has a player and a list
        // before that list is sent as JSON bytes to "/music_list_path" through getOkWear.
        setMusicBgAndCover();
        setMusicInfoView();
        mProgress = findViewById(R.id.play_seek);
        musicDurationPlayed = findViewById(R.id.music_duration_played);
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            IjkMusicService.setMusicModles(musicModelList);
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        }
        // The local list goes to the service only when the service holds none, so an existing
        // queue is not replaced here.
        if (IjkMusicService.getMusicModels() == null || IjkMusicService.getMusicModels().size() == 0) {
            IjkMusicService.setMusicModles(musicModelList);
        }
        IjkMusicService.getOkWear().sendMessageAllAsync(ThtGosn.genGson().toJson(musicModelList).getBytes(), "/music_list_path");
        //播放模式
        rate = PreferencesUtils.getFloat(this, "rate", 1);
        mode = PreferencesUtils.getInt(this, "PlayMode", STANDARD);
        // STANDARD keeps the layout's own icon. RANDOM and SINGLE switch the mode button to their
        // icons.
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

    private void initMusicRonationAnimal() {
        // One full turn of the centre cover takes 25000 ms at constant speed and repeats forever.
        // The start, resume, pause and stop helpers below act only on this animator, so it must
        // exist before any of them runs.
        objectAnimator = ObjectAnimator.ofFloat(albumIm, "rotation", 0f, 360f);
        objectAnimator.setDuration(25000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void startMusicAnimal() {
        // start() begins again from 0°, which is used when a track starts. resume() continues from
        // the paused angle and has no effect unless the animator is paused.
        objectAnimator.start();


    }

    public void resumeMusicAnimal() {
        objectAnimator.resume();

    }

    public void pauseMusicAnimal() {
        objectAnimator.pause();

    }

    public void stopMusicAnimal() {
        // end() jumps to the final value and stops the animator. onDestroy calls it.
        objectAnimator.end();


    }

    /**
     * 设置音乐基本信息
     */
    private void setMusicInfoView() {
        // Fills in title, singer, favourite heart and download icon from currMusicModel, or blanks
        // them all when there is no track. An empty singer shows the not_know string. If reading
        // the favourite state throws, the white heart is shown and the download icon keeps its
        // previous image.
        if (currMusicModel != null) {
            tvTitle.setText(currMusicModel.music_name);
            titleMusic.setText(currMusicModel.music_name);
            nameMusic.setText(TextUtils.isEmpty(currMusicModel.mc_name) ? getString(R.string.not_know) : currMusicModel.mc_name);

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
            // The download icon follows the database, not isDownloadFlag: any stored record for
            // this music_id marks the track as downloaded.
            if (MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id) != null)
                igDownload.setImageResource(R.mipmap.downloaded_icon);
            else
                igDownload.setImageResource(R.mipmap.download_icon);
        } else {
            tvTitle.setText("");
            titleMusic.setText("");
            nameMusic.setText("");
            likeIm.setImageResource(R.mipmap.select_white);
            igDownload.setImageResource(R.mipmap.download_icon);
        }
    }

    void setMusicBgAndCover() {
        // Picks the image source. The default background is used unless the track has a
        // music_image. Then the local cover path is used when the track was merged from the
        // download database, and the remote image otherwise.
        Object imageSrc = R.mipmap.login_bg_night;
        if (currMusicModel != null && !TextUtils.isEmpty(currMusicModel.music_image)) {
            if (currMusicModel.isDownloadFlag) {
                imageSrc = currMusicModel.music_pic_local_path;
            } else {
                imageSrc = currMusicModel.music_image;
            }
        }

        // File.length() is 0 for a missing or empty file. A deleted local cover therefore falls
        // back to the remote music_image instead of failing to load.
        if (currMusicModel != null && currMusicModel.music_pic_local_path != null) {
            File imageFile = new File(currMusicModel.music_pic_local_path);
            LogUtil.d("imageSize", String.valueOf(imageFile.length()));
            if (imageFile.length() == 0) {
                imageSrc = currMusicModel.music_image;
            }
        }
        //加载封面图片并缓存
        Glide.with(context).load(imageSrc)
                .error(R.mipmap.play1)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有
                .into(albumIm);

        Glide.with(context).load(imageSrc)
                .error(R.mipmap.play1)
                .bitmapTransform(new BlurTransformation(context, 85))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有
                .into(albumArt);
    }

    public static void into(Context context) {
        // Opens the screen with no extras, so initData sees position 0, no play_flag and no
        // notification flag.
        context.startActivity(new Intent(context, NewIjkPlayActivity.class));
    }

    private void showGudieView() {
        // Builds the three guide overlays once and chains them. Tapping the first, around the
        // speed label, shows the second around reduce; tapping that one shows the third around
        // add. Only a tap on the third stores RATE_VIEW_GUIDE, so leaving the chain early lets it
        // appear again on the next creation.
        if (guideView1 == null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.img_task_guide1);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideView1 = GuideView.Builder.newInstance(this)
                    .setTargetView(speed)//设置目标
                    .setCustomGuideView(imageView)   //自定义的引导View
                    .setDirction(GuideView.Direction.TOP)
                    .setOffset(0, ScreenUtils.dip2px(90))
                    .setRadius(ScreenUtils.dip2px(40))
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置引导View的形状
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
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageResource(R.drawable.img_task_guide2);
            imageView2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideView2 = GuideView.Builder.newInstance(this)
                    .setTargetView(reduce)//设置目标
                    .setCustomGuideView(imageView2)   //自定义的引导View
                    .setDirction(GuideView.Direction.RIGHT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40))
                    .setRadius(ScreenUtils.dip2px(25))
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置引导View的形状
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView2.hide();
                            if (guideView3 != null) {
                                guideView3.show();
                            }
                        }
                    })
                    .build();
        }
        if (guideView3 == null) {
            ImageView imageView3 = new ImageView(this);
            imageView3.setImageResource(R.drawable.img_task_guide3);
            imageView3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideView3 = GuideView.Builder.newInstance(this)
                    .setTargetView(add)//设置目标
                    .setCustomGuideView(imageView3)   //自定义的引导View
                    .setDirction(GuideView.Direction.LEFT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40))
                    .setRadius(ScreenUtils.dip2px(25))
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置引导View的形状
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView3.hide();
                            PreferencesUtils.putBoolean(mContext, "RATE_VIEW_GUIDE", true);

                        }
                    })
                    .build();
        }

        guideView1.show();

    }

    private void setSeekBarListener() {
        // The bar starts at 0 of 100 until the duration is known. onResume and MUSIC_HIDE_LOADING
        // then set its max to the duration in seconds.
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
                    //通知后台服务播放指定位置音乐
                    Intent intent = new Intent("MUSIC_SEEKTO");
                    // Only the released position is sent, so a drag does not seek over and over.
                    // The bar counts seconds while the service receives milliseconds; progress 90
                    // sends 90000.
                    intent.putExtra("MUSIC_SEEKTO", seekBar.getProgress() * 1000);
                    sendBroadcast(intent);
                }
            });
        }
    }

    //===========UI END===========

    /**
     * 切换播放模式
     */
    private void changeModeView() {
        String msg = null;
        boolean isSuccess = false;
        // The mode cycles STANDARD, RANDOM, SINGLE and back to STANDARD, and the new mode is
        // saved as PlayMode.
        if (++mode > SINGLE) mode = STANDARD;
        if (mode == STANDARD) {
            msg = getString(R.string.list_cycle);
            circle_im.setImageResource(R.mipmap.ic_circle_new);
            isSuccess = PreferencesUtils.putInt(this, "PlayMode", STANDARD);
        } else if (mode == RANDOM) {
            msg = getString(R.string.random_play);
            circle_im.setImageResource(R.mipmap.random_play_white);
            isSuccess = PreferencesUtils.putInt(this, "PlayMode", RANDOM);
        } else {
            msg = getString(R.string.single_cycle);
            circle_im.setImageResource(R.mipmap.ic_circle);
            isSuccess = PreferencesUtils.putInt(this, "PlayMode", SINGLE);
        }
        // The toast appears only when the preference write reports success, so the message never
        // announces a mode that was not stored.
        if (isSuccess && !TextUtils.isEmpty(msg))
            ToastUtil.showToast(msg);
    }

    private void setListener() {
        circle_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat taps are dropped, so one tap advances the mode only one step.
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
                if (currMusicModel == null)
                    return;
                // The heart stays disabled until the request's callback enables it again, which
                // blocks a second request while one is running. The stored is_favorite changes
                // only inside those callbacks.
                likeIm.setEnabled(false);
                if (currMusicModel.is_favorite == 0) {
                    likeIm.setImageResource(R.mipmap.select_white);
                    addMusicCollect();
                    MobclickAgent.onEvent(NewIjkPlayActivity.this, "MusicCollect");
                } else {
                    likeIm.setImageResource(R.mipmap.select_love);
                    deleteMusicCollect();
                }
            }
        });
        igDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs a logged-in user; without one, the login screen opens. A track
                // already in the database only gets a toast.
                if (DatasStore.isLogin()) {
                    if (currMusicModel == null)
                        return;
                    if (MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id) != null) {
                        ToastUtil.showShortToast(getString(R.string.downloaded));
                    } else {
                        showNetWorkPromptDialog(currMusicModel);
                    }
                } else {
                    LoginActivity.into(NewIjkPlayActivity.this);
                }
            }
        });

        //播放或停止
        mControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Audio focus is requested first. Then isContine picks the command: MUSIC_CONTIUE
                // resumes the paused track and its paused rotation, while MUSIC_PLAY starts the
                // track at currPos and restarts the rotation from 0°. Pausing sets isContine so
                // the next tap resumes.
                if (!isPlaying) {
                    Intent sendIntent = new Intent("MUSIC_GET_AUDIO_FOCUS");
                    sendBroadcast(sendIntent);
                    mControl.setImageResource(R.mipmap.ic_play_new);
                    if (isContine) {
                        Intent intent = new Intent("MUSIC_CONTIUE");
                        sendBroadcast(intent);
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
                    Intent intent = new Intent("MUSIC_PAUSE");
                    sendBroadcast(intent);
                    isContine = true;
                    isPlaying = false;
                    pauseMusicAnimal();
                }
            }
        });


        //上一首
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
                // The service picks the previous track. This screen learns which one it is only
                // when the MUSIC_UI broadcast arrives with the new position.
                Intent intent = new Intent("MUSIC_PRE");
                sendBroadcast(intent);
            }
        });

        //下一首
        goIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // As with the previous button, the new track reaches this screen later through
                // MUSIC_UI.
                Intent intent = new Intent("MUSIC_NEXT");

                sendBroadcast(intent);
            }
        });

        //播放列表
        mPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayQueueFragment playQueueFragment = new PlayQueueFragment();
                Bundle bundle = new Bundle();
                // The sheet receives this screen's list as a Serializable argument.
                bundle.putSerializable("music_list", musicModelList);
                playQueueFragment.setArguments(bundle);
                playQueueFragment.show(getSupportFragmentManager(), "playlistframent");
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rate = PreferencesUtils.getFloat(mContext, "rate", 1);
                // Each tap lowers the stored rate by 0.05 down to a floor of 0.5; 1.00 becomes
                // 0.95. At the floor the dial is not moved again, but the rate is still saved,
                // sent to "/speed_path" as rate times 100 cast to int, and broadcast as
                // MUSIC_SPEED.
                rate = ((rate * 100) - 5) / 100;
                if (rate < 0.5f) {
                    rate = 0.5f;
                } else {
                    clock_view.changeSpeed(rate - 1);
                }
                PreferencesUtils.putFloat(mContext, "rate", rate);
                IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                //通知后台服务调整播放速度
                Intent intent = new Intent("MUSIC_SPEED");
                intent.putExtra("MUSIC_SPEED", rate);
                sendBroadcast(intent);
                speed.setText("x" + String.format("%.2f", rate));

                // While the dial is open, each change restarts its countdown so the dial does not
                // vanish mid-adjustment.
                if (showDial) {
                    if (newTimeCount != null) {
                        newTimeCount.start();
                    }
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float rate = PreferencesUtils.getFloat(mContext, "rate", 1);
                // Works like reduce in the other direction: each tap adds 0.05, so 1.00 becomes
                // 1.05. A result above 1.5 is clamped, and the dial is left where it was.
                rate = rate += 0.05f;

                if (rate > 1.5f) {
                    rate = 1.5f;
                } else {
                    clock_view.changeSpeed(rate - 1);

                }

                PreferencesUtils.putFloat(mContext, "rate", rate);

                IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                //通知后台服务调整播放速度
                Intent intent = new Intent("MUSIC_SPEED");
                intent.putExtra("MUSIC_SPEED", rate);
                sendBroadcast(intent);
                speed.setText("x" + String.format("%.2f", rate));

                if (showDial) {

                    if (newTimeCount != null) {
                        newTimeCount.start();
                    }
                }
            }
        });
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap opens the dial and starts its hide countdown. A tap while the dial
                // is open resets the rate to 1.0, sends 100 to "/speed_path" and broadcasts
                // MUSIC_SPEED. The reset label below behaves the same way.
                if (showDial) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                    PreferencesUtils.putFloat(mContext, "rate", 1);
                    IjkMusicService.getOkWear().sendMessageAllAsync(100, "/speed_path");
                    //通知后台服务调整播放速度
                    Intent intent = new Intent("MUSIC_SPEED");
                    intent.putExtra("MUSIC_SPEED", (float) (1));
                    sendBroadcast(intent);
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
            public void onClick(View v) {
                if (showDial) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                    PreferencesUtils.putFloat(mContext, "rate", 1);
                    IjkMusicService.getOkWear().sendMessageAllAsync(100, "/speed_path");
                    //通知后台服务调整播放速度
                    Intent intent = new Intent("MUSIC_SPEED");
                    intent.putExtra("MUSIC_SPEED", (float) (1));
                    sendBroadcast(intent);
                } else {
                    clock_view.setShow(true);
                    dial.setVisibility(View.VISIBLE);
                    showDial = true;
                    timeCount();
                }
            }
        });
        /**
         * 音乐拨盘手势调速
         *
         * */
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The dial centre is recomputed from its on-screen location on every event. That
                // keeps it in the same raw screen coordinates that getRawX and getRawY return.
                parentWidth = ScreenUtils.getScreenWidth(AppContext.getInstance());
                clock_view.getLocationOnScreen(location);
                centerX = location[0] + clock_view.getWidth() / 2;
                centerY = location[1] + clock_view.getHeight() / 2;
                float rate = PreferencesUtils.getFloat(mContext, "rate", 1);
                Intent intent = new Intent("MUSIC_SPEED");
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Only the starting point is recorded. Nothing changes until the finger
                        // moves while the dial is open.
                        oldPositionX = event.getRawX();
                        oldPositionY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Drags are ignored while the dial is hidden, so the speed label must be
                        // tapped first.
                        if (showDial) {
                            newPositionX = event.getRawX();
                            newPositionY = event.getRawY();

                            // When a downward move crosses the vertical middle of the screen from
                            // either side, x is pinned to that middle for this step.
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


                            double hudu3;
                            // Angles are measured from the dial centre with atan2, which jumps
                            // between +π and −π on the left side of the centre. The sign flips
                            // keep that jump out of the difference. For example, an old offset of
                            // (−10, −1) gives about −174.3° and a new one of (−10, 1) about
                            // 174.3°; the flip turns the latter into −174.3°, so the step counts
                            // as 0 instead of about 349°.
                            double hudu1 = Math.atan2(oldPositionY - centerY, oldPositionX - centerX);
                            double hudu2 = Math.atan2(newPositionY - centerY, newPositionX - centerX);
                            if (newPositionX < centerX && newPositionY > centerY && oldPositionX < centerX && oldPositionY < centerY) {
                                hudu2 = -hudu2;
                            }
                            if (newPositionX < centerX && newPositionY < centerY && oldPositionX < centerX && oldPositionY > centerY) {
                                hudu1 = -hudu1;

                            }
                            // Screen y grows downward, so a positive difference is a clockwise
                            // drag. A quarter turn (π/2) sends 90° to the dial and adds 0.25 to
                            // the rate, so half a turn spans half of the 0.5–1.5 range. The end
                            // point becomes the new start, so each event adds only its own step.
                            hudu3 = hudu2 - hudu1;
                            float angle = (float) (180 * (hudu3) / Math.PI);
                            float spee = (float) (hudu3 / Math.PI * 0.5);
                            clock_view.changeAngle(angle);
                            rate = rate + spee;

                            if (rate > 1.5)
                                rate = 1.5f;
                            if (rate < 0.5)
                                rate = 0.5f;
                            PreferencesUtils.putFloat(mContext, "rate", rate);

                            IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                            //通知后台服务调整播放速度

                            intent.putExtra("MUSIC_SPEED", rate);
                            sendBroadcast(intent);
                            speed.setText("x" + String.format("%.2f", rate));
                            oldPositionX = newPositionX;
                            oldPositionY = newPositionY;

                            // showDial is set only by the two handlers that also call timeCount,
                            // so newTimeCount exists here. Restarting it keeps the dial up while
                            // it is being dragged.
                            newTimeCount.start();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The release point goes through the same step as a move, so the final
                        // segment of the drag still counts.
                        if (showDial) {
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


                            double hudu3;
                            double hudu1 = Math.atan2(oldPositionY - centerY, oldPositionX - centerX);
                            double hudu2 = Math.atan2(newPositionY - centerY, newPositionX - centerX);
                            if (newPositionX < centerX && newPositionY > centerY && oldPositionX < centerX && oldPositionY < centerY) {
                                hudu2 = -hudu2;
                            }
                            if (newPositionX < centerX && newPositionY < centerY && oldPositionX < centerX && oldPositionY > centerY) {
                                hudu1 = -hudu1;
                            }
                            hudu3 = hudu2 - hudu1;
                            float angle = (float) (180 * (hudu3) / Math.PI);
                            float spee = (float) (hudu3 / Math.PI * 0.5);
                            clock_view.changeAngle(angle);
                            rate = rate + spee;

                            if (rate > 1.5)
                                rate = 1.5f;
                            if (rate < 0.5)
                                rate = 0.5f;
                            PreferencesUtils.putFloat(mContext, "rate", rate);

                            IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                            //通知后台服务调整播放速度

                            intent.putExtra("MUSIC_SPEED", rate);
                            sendBroadcast(intent);
                            speed.setText("x" + String.format("%.2f", rate));
                            oldPositionX = newPositionX;
                            oldPositionY = newPositionY;
                            newTimeCount.start();
                        }
                        break;
                }
                // Returning true consumes every event, so the listener keeps receiving the whole
                // gesture after ACTION_DOWN.
                return true;
            }

        };

        // The cover and the dial share one listener and therefore one set of position fields.
        albumIm.setOnTouchListener(onTouchListener);

        clock_view.setOnTouchListener(onTouchListener);

    }

    protected void onPause() {
        super.onPause();
        // A CommonEventBean is posted on every pause, and onResume posts one with PLAY_MUSIC.
        EventBus.getDefault().post(new CommonEventBean(CommonEventBean.SHOW));

    }

    @Override
    protected void onDestroy() {

        // Subscriptions and the receiver are removed before the activity goes away, so no
        // broadcast or event reaches views that are being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterReceiver(musicBoxReceiver);
        if (objectAnimator != null) {
            stopMusicAnimal();
        }
        // The static seek bar is cleared only when it is still this instance's view, so a newer
        // player screen that has already stored its own bar keeps it.
        if (mProgress != null && mProgress == findViewById(R.id.play_seek)) {
            mProgress = null;
        }
        super.onDestroy();
    }

    //收藏  当前为喜欢
    void addMusicCollect() {
        MemberModel memberModel = new MemberModel();
        // Asks the server to add this track as a favourite with type 1. On success it posts a
        // CollectNotificationBean with state 1 on the EventBus, marks the track as a favourite,
        // turns the heart red and enables it again.
        memberModel.favorites_add(currMusicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                EventBus.getDefault().post(new CollectNotificationBean(1,
                        currMusicModel.music_id.intValue(),
                        getString(R.string.add_collect)));
                likeIm.setImageResource(R.mipmap.select_love);
                currMusicModel.is_favorite = 1;
                likeIm.setEnabled(true);
                ToastUtil.showShortToast((String) object);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                // The server's repeat-collect message is treated as success, because it means the
                // track is already a favourite.
                if (resultsModel.getErrorMsg().equals(getString(R.string.not_repeat_collect))) {
                    likeIm.setImageResource(R.mipmap.select_love);
                    currMusicModel.is_favorite = 1;
                    ToastUtil.showShortToast(getString(R.string.collect_success));
                } else {
                    ToastUtil.showShortToast(resultsModel.getErrorMsg());
                }
            }

            @Override
            public void StartOp() {

            }
        });
    }

    //取消收藏
    void deleteMusicCollect() {
        MemberModel memberModel = new MemberModel();
        // The removal call takes the id as a string. On success, state 0 is posted and the heart
        // turns white again.
        memberModel.favorites_del(currMusicModel.music_id + "", 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                EventBus.getDefault().post(new CollectNotificationBean(0,
                        currMusicModel.music_id.intValue(),
                        getString(R.string.delete_collect)));
                likeIm.setEnabled(true);
                currMusicModel.is_favorite = 0;
                likeIm.setImageResource(R.mipmap.select_white);
                ToastUtil.showShortToast("取消收藏");
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * 提交下载申请
     *
     * @param musicModel 音乐
     */
    private void commitDownloadRequest(final MusicModel musicModel) {
        MusicAlbumModel musicAlbumModel = new MusicAlbumModel();
        // The track joins the download queue only after the server accepts the request. A failure
        // shows the server's message and queues nothing.
        musicAlbumModel.musicDownload(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                //添加到下载队列
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void musicDownloadHint(final MusicModel musicModel) {
        MusicAlbumModel musicAlbumModel = new MusicAlbumModel();
        // StartOp shows the loading dialog, and both outcomes hide it. On success, the server's
        // text becomes the prompt, and its Download button goes on to commitDownloadRequest. The
        // dialog is not shown if the activity is already finishing.
        musicAlbumModel.musicDownloadInfo(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                hideLoading();
                AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.download_prompt))
                        .setMessage((String) object)
                        .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                commitDownloadRequest(musicModel);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .create();
                if (!isFinishing())
                    alertDialog.show();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {
                showLoading();
            }
        });
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 0 pauses playback exactly like the pause button: red play icon,
            // MUSIC_PAUSE, resume on the next tap, and the rotation paused. Any other code is
            // ignored.
            if (msg.what == 0) {

                mControl.setImageResource(R.mipmap.play_btn_play_red);
                Intent intent = new Intent("MUSIC_PAUSE");
                sendBroadcast(intent);
                isContine = true;
                isPlaying = false;
                pauseMusicAnimal();
            }
        }
    };

    /**
     * 音乐网络使用提示
     *
     * @param musicModel 音乐
     */
    private void showNetWorkPromptDialog(final MusicModel musicModel) {
        // With no network, only a toast is shown. Otherwise the storage permission is checked
        // before the track is posted to MusicDownloadService.
        boolean networkAvailable = NetworkUtils.isAvailable(context);
        if (!networkAvailable) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        int download_network = PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0);
        // With the stored MUSIC_DOWNLOAD_NETWORK at 0 and no Wi-Fi connection, the user has to
        // confirm the download first. Any other value, or Wi-Fi, skips the dialog.
        if (download_network == 0 && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            // The confirmation dialog is built on AppManager's current activity rather than
            // directly on this one.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobclickAgent.onEvent(NewIjkPlayActivity.this, "download");
                    dialog.dismiss();
                    // Without storage permission, the request is made with code 100 and the track
                    // is not queued. onPermissionsGranted only shows a toast, so the user must tap
                    // download again after granting.
                    if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EasyPermissions.requestPermissions(mContext,
                                getResourceString(R.string.storage_permission_deny),
                                R.string.dialog_positive,
                                R.string.dialog_negative,
                                100,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
            builder.create().show();
        } else {
            if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(mContext,
                        getResourceString(R.string.storage_permission_deny),
                        R.string.dialog_positive,
                        R.string.dialog_negative,
                        100,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                MusicDownloadService.post(new DownloadQueue(musicModel));
            }
        }
    }

    //===========网络请求 END===========
    private String secondToMinute(int second) {
        // Formats seconds as mm:ss; 125 gives "02:05" and anything at or below zero gives "00:00".
        // Minutes are not capped, so 6000 seconds gives "100:00".
        if (second <= 0) return "00:00";
        int minute = second / 60;
        second = second % 60;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        return minuteStr + ":" + secondStr;
    }

    //===========辅助类或方法 END===========

    /**
     * 音乐分享
     */
    protected void doShare() {
        // Shares the track's share_url, using music_name as both title and text and music_image as
        // the thumbnail. The result is reported only through toasts and an analytics event.
        if (currMusicModel == null) {
            return;
        }
        UmengShareUtils.shareUrl(this,
                currMusicModel.music_name,
                currMusicModel.music_name,
                currMusicModel.share_url,
                currMusicModel.music_image,
                new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.showShortToast(getString(R.string.share_success));
                        MobclickAgent.onEvent(NewIjkPlayActivity.this, "share");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.showShortToast(getString(R.string.share_failed));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.showShortToast(getString(R.string.share_cancel));
                    }

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                }
        );

    }

    //===========分享回调 END===========

    /**
     * 音乐下载消息变更
     *
     * @param downloadNotificationBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean downloadNotificationBean) {
        // Only events for the track on screen change the icon. An mId of 1 shows it as downloaded,
        // and any other value shows the download icon.
        if (currMusicModel != null && downloadNotificationBean.getMusicId() == currMusicModel.music_id.longValue()) {
            igDownload.setImageResource(downloadNotificationBean.getmId() == 1 ? R.mipmap.downloaded_icon : R.mipmap.download_icon);
        }
    }

    public void changeMusic(int position) {
        currPos = position;
        // The shared player is reset before MUSIC_PLAY asks the service to start the new position.
        // The screen's details follow later through MUSIC_UI.
        IjkMusicService.getMediaPlayer().reset();
        Intent sendIntent = new Intent("MUSIC_PLAY");
        sendIntent.putExtra("position", currPos);
        sendBroadcast(sendIntent);

    }

    @OnClick({R.id.ig_back, R.id.ig_right_share})
    public void onViewClicked(View view) {
        // Bound through ButterKnife's @OnClick. Back runs the same close() as the hardware back
        // key.
        switch (view.getId()) {
            case R.id.ig_back:
                close();
                break;
            case R.id.ig_right_share:
                doShare();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded with this context, so EasyPermissions can call
        // onPermissionsGranted or onPermissionsDenied on this activity.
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
     * 音乐盒广播接收
     */
    public class MusicBoxReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(context.getApplicationInfo().packageName);
            // Logs the package name, then hands every action to doReceive on the main thread.
            doReceive(context, intent);
        }
    }

    private void doReceive(Context context, Intent intent) {
        //当是播放广播传递时
        String action = intent.getAction();
        // "duration" is read up front only for the log line. MUSIC_PROGRESS reads it again as the
        // played position.
        long duration = intent.getLongExtra("duration", 0);
        Log.d("MusicBoxReceiver action", action + "," + duration);
        switch (action) {
            case "MUSIC_UI":
                // The track for the reported position comes from the service's list when that list
                // has entries, and from Constant.musicModels otherwise. With both empty, a blank
                // MusicModel stands in so the code below has a non-null track.
                currPos = intent.getIntExtra("position", 0);
                if (IjkMusicService.getMusicModels().size() == 0) {
                    if (Constant.musicModels.size() == 0) {
                        currMusicModel = new MusicModel();
                    } else {
                        // A position past the end of the shared list is clamped to its last entry;
                        // with 3 tracks, position 5 becomes 2.
                        if (currPos >= Constant.musicModels.size()) {
                            currPos = Constant.musicModels.size() - 1;
                            currMusicModel = Constant.musicModels.get(currPos);
                        } else {
                            currMusicModel = Constant.musicModels.get(currPos);
                        }

                    }
                } else {
                    // A position past the end of the service's list restarts at index 0.
                    if (currPos < IjkMusicService.getMusicModels().size()) {
                        currMusicModel = IjkMusicService.getMusicModels().get(currPos);
                    } else {
                        currPos = 0;
                        currMusicModel = IjkMusicService.getMusicModels().get(currPos);
                    }
                }
                // Same download-record merge as initData, so a downloaded track shows its stored
                // name and local cover.
                if (!currMusicModel.isDownloadFlag) {
                    MusicModel musicModel = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                    if (musicModel != null) {
                        currMusicModel.music_name = musicModel.music_name;
                        currMusicModel.mc_name = musicModel.mc_name;
                        currMusicModel.music_local_path = musicModel.music_local_path;
                        currMusicModel.music_pic_local_path = musicModel.music_pic_local_path;
                        currMusicModel.isDownloadFlag = true;
                    }
                }
                setMusicBgAndCover();
                setMusicInfoView();
                // A new track starts at 00:00 with the bar empty, until MUSIC_PROGRESS arrives.
                musicDurationPlayed.setText("00:00");
                mProgress.setProgress(0);

                // bool is 1 only for a notification launch where nothing is playing. That case
                // shows the paused state; every other case shows the playing state.
                int bool = 0;
                if (isNotification) {
                    if (!IjkMusicService.getMediaPlayer().isPlaying()) {
                        bool = 1;
                    } else {
                        bool = 0;

                    }
                }
                mControl.setImageResource(bool == 0 ? R.mipmap.ic_play_new : R.mipmap.play_btn_play_red);
                // The play button stays disabled until MUSIC_PROGRESS or MUSIC_HIDE_LOADING
                // confirms the new track is under way.
                mControl.setEnabled(false);
                if (bool != 0) {
                    isContine = true;
                    isPlaying = false;
                    // The animator is started and then paused at once. A later resume() only works
                    // on a paused animator, so this lets the next play tap continue the rotation.
                    startMusicAnimal();
                    pauseMusicAnimal();
                } else {
                    isContine = false;
                    isPlaying = true;
                    startMusicAnimal();
                }
                // Cleared so that only the first track update after a notification launch can show
                // the paused state.
                isNotification = false;
                break;

            //进度更新
            case "MUSIC_PROGRESS":

                // The extra is the played position in milliseconds; 65432 sets the bar to 65 and
                // the label to "01:05". Any progress also enables the play button again.
                long pro = intent.getLongExtra("duration", 0);
                musicDurationPlayed.setText(secondToMinute((int) (pro / 1000)));
                mProgress.setProgress((int) (pro / 1000));
                mControl.setEnabled(true);

                break;
            //播放状态回调
            case "QUDANCING_MUSIC_UI_PLAY_STATUS":
                // The paused state is shown only when playback stopped and "focusNotChange" is
                // false. That extra defaults to true, so a broadcast without it shows the playing
                // state.
                boolean playing = intent.getBooleanExtra("isPlaying", false);
                boolean focusNotChange = intent.getBooleanExtra("focusNotChange", true);
                if (!playing && !focusNotChange) {

                    mControl.setImageResource(R.mipmap.play_btn_play_red);

                    isContine = true;
                    isPlaying = false;
                    pauseMusicAnimal();


                } else {
                    mControl.setImageResource(R.mipmap.ic_play_new);
                    isContine = false;
                    isPlaying = true;
                    startMusicAnimal();
                }
                break;


            case "MUSIC_UI_FAVORITE_STATUS":
                // Only an is_favorite extra of true triggers a redraw. The heart is then redrawn
                // from the track's own is_favorite field, not from the extra.
                boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
                if (isFavorite) {
                    if (currMusicModel.is_favorite == 0) {
                        likeIm.setImageResource(R.mipmap.select_white);
                    } else {
                        likeIm.setImageResource(R.mipmap.select_love);
                    }
                }
                break;
            case "MUSIC_SHOW_SEEK_LOADING":
            case "MUSIC_SHOW_LOADING":
                // Both loading actions share this branch. A dialog is created only when none
                // exists or the last one was hidden, and the rotation pauses while buffering.
                if (loadingDialog == null || hideLoading) {
                    showBufferLoading(getString(R.string.buffering));
                }
                pauseMusicAnimal();
                break;
            case "MUSIC_HIDE_LOADING":
                // The duration is known once buffering ends, so the label and the bar's maximum in
                // seconds are set here, and the play button is enabled again.
                musicDuration.setText(secondToMinute((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000)));
                mProgress.setMax((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000));
                hideBufferLoading();
                mControl.setEnabled(true);
                resumeMusicAnimal();
                break;
            case "MUSIC_HIDE_SEEK_LOADING":
                // After a seek, the rotation resumes only if the screen is in the playing state.
                hideBufferLoading();
                if (isPlaying) {
                    resumeMusicAnimal();
                }
                break;
            case "MUSIC_SPEED_UI":
                // The service's rate is stored only when it differs from the saved one. Nothing is
                // redrawn; onResume shows it later.
                oldRate = PreferencesUtils.getFloat(NewIjkPlayActivity.this, "rate", 1.0f);
                newRate = intent.getFloatExtra("rate", 1.0f);
                if (oldRate != newRate)
                    PreferencesUtils.putFloat(mContext, "rate", newRate);
                break;
            case "MUSIC_RESET_SPEED":
                // The dial and label are reset only when the saved rate is already 1.0.
                oldRate = PreferencesUtils.getFloat(NewIjkPlayActivity.this, "rate", 1.0f);
                if (clock_view != null && oldRate == 1.0f) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                }
                break;
        }
    }


    /**
     * 设置Buffer
     *
     * @param message
     */
    public void showBufferLoading(String message) {
        // Returns while a dialog already exists, so repeated loading broadcasts never stack
        // dialogs. A dialog is created only when mContext is available, and any exception while
        // creating it is printed and ignored.
        if (loadingDialog != null)
            return;

        hideLoading = false;
        if (loadingDialog == null) {
            try {
                if (mContext != null) {
                    loadingDialog = new LoadingDialog(mContext, message);
                    loadingDialog.setMessage(message);
                    loadingDialog.show();
                    // Cancelling the dialog, whether by the user or by hideBufferLoading, marks it
                    // hidden and drops the reference, so the next loading broadcast can create a
                    // fresh one.
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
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
        // Changes the text of the current dialog only; it does nothing when no dialog exists.
        if (loadingDialog != null)
            loadingDialog.setMessage(message);
    }

    /**
     * 隐藏loadingdialog
     */
    public void hideBufferLoading() {
        // Sets hideLoading even when no dialog exists, so the next loading broadcast may show one.
        // Cancelling fires the cancel listener above as well, and the reference is dropped in
        // either case.
        hideLoading = true;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }

    private void timeCount() {
        // Each call replaces the countdown. onTick receives millisUntilFinished, so 5000 is the
        // span in milliseconds, and onFinish closes the dial and clears showDial.
        newTimeCount = new NewTimeCount(5000, 1000) {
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
        newTimeCount.start();
    }


    /*悬浮窗权限申请弹窗*/
    private void showOverLayPermissionDiaog(final int requestCode) {
        // Opens the overlay settings for this package, and the result returns to onActivityResult
        // with requestCode. Cancel finishes the activity without starting the floating window.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.overlay_permission))
                .setMessage(getString(R.string.open_overlay_))
                .setPositiveButton(getString(R.string.do_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        builder.create().show();
    }
    /**
     * Shared by every event of the dial gesture. location receives the dial's screen position, and
     * the old and new points carry the drag from one event to the next.
     */
    int[] location = {0, 0};
    float changeX = 0;
    float changeY = 0;
    float centerX = 0;
    float centerY = 0;
    float oldPositionX = 0;
    float oldPositionY = 0;

    float newPositionX = 0;
    float newPositionY = 0;


    /**
     * Screen width in pixels, refreshed on each touch event and used to find the vertical middle
     * for the pinning rule.
     */
    int parentWidth;
    /**
     * Used only by the speed broadcasts in doReceive, to compare the saved rate with the
     * service's.
     */
    float oldRate;
    float newRate;


    /**
     * 权限处理的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are passed to UMShareAPI first, so the share listener in doShare gets its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 200 is the overlay settings screen opened by close(). Once the permission is
            // granted, the floating window service starts, this screen finishes, and a "CLOSE"
            // CommonBean is posted. Without the permission, only a toast is shown and the screen
            // stays.
            case 200:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        startService(floatServiceIntent);
                        finish();
                        EventBus.getDefault().post(new CommonBean("CLOSE"));
                    } else {
                        //提示用户没有开启权限
                        ToastUtil.showShortToast(getString(R.string.overlay_permission_deny));

                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through close(), so the floating window can take over
        // instead of the activity simply finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a player, the music service is stopped and the screen simply finishes. Otherwise the
     * floating window service replaces the screen, which on Android 6.0 and later first needs the
     * overlay permission.
     */
    private void close() {
        if (IjkMusicService.getMediaPlayer() == null) {
            floatServiceIntent = new Intent(NewIjkPlayActivity.this, MusicFloatService.class);
            //停止前台服务
            IjkMusicService.intentToStop(this);
            finish();
            return;
        }
        // The playing and paused branches do the same thing, and isPlaying is not changed between
        // them, so exactly one of them runs.
        if (!isPlaying) {
            floatServiceIntent = new Intent(NewIjkPlayActivity.this, MusicFloatService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    showOverLayPermissionDiaog(200);
                } else {
                    startService(floatServiceIntent);
                    finish();
                }
            } else {
                //android 版本少于6.0可以直接设置
                startService(floatServiceIntent);
                finish();
            }

        }
        if (isPlaying) {
            floatServiceIntent = new Intent(NewIjkPlayActivity.this, MusicFloatService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the overlay permission, the settings dialog opens with code 200 and the
                // screen stays open until onActivityResult decides.
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    showOverLayPermissionDiaog(200);
                } else {
                    startService(floatServiceIntent);
                    finish();
                }
            } else {
                //android 版本少于6.0可以直接设置
                startService(floatServiceIntent);
                finish();
            }

        }
    }
}
