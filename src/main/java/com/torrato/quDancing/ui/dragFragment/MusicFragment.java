/*
 * Drives a full-screen music player screen that never plays audio itself: it sends named
 * broadcasts such as play, pause, seek and speed to a music service and redraws itself from the
 * broadcasts the service sends back. On creation the fragment builds its song list, binds its
 * views, installs click and touch handlers, registers one receiver for the service's status
 * actions and subscribes to EventBus events for song selection and download state. The shared
 * player object, the song list and the current position move between this screen and the service
 * through static accessors on the service. Playback speed is kept in the "rate" preference,
 * clamped to 0.5–1.5, and every change is written there, broadcast to the service and sent to
 * connected wearables. Favourite and download actions call server models and update the heart and
 * download icons when their callbacks run.
 */
package com.torrato.quDancing.ui.dragFragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.torrato.quDancing.bean.eventbean.MusicBean;
import com.torrato.quDancing.bean.eventbean.MusicCtrlBean;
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
import com.torrato.quDancing.ui.home.utils.Constant;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.fragment.PlayQueueFragment;
import com.torrato.quDancing.ui.music.service.IjkMusicService;
import com.torrato.quDancing.ui.music.view.ClockView;
import com.torrato.quDancing.utils.ClickUtils;
import com.torrato.quDancing.utils.NewTimeCount;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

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
 * Holds the current song, its list position and local play/pause flags, which the status
 * broadcasts in doReceive keep in step with the service. isPlaying and isContine together choose
 * between a fresh play from currPos and a resume of paused audio when the play button is pressed.
 */
public class MusicFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.albumArt)
    ImageView albumArt;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.ig_back)
    ImageView igBack;
    @BindView(R.id.circle_im)
    ImageView circle_im;
    @BindView(R.id.like_im)
    ImageView likeIm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivbck)
    ImageView ivbck;
    @BindView(R.id.ig_right_share)
    ImageView igRightShare;
    @BindView(R.id.ig_download)
    ImageView igDownload;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    @BindView(R.id.music_duration_played)
    TextView musicDurationPlayed;
    /**
     * Static, so every instance shares the last seek bar looked up; it is found by id in initView
     * rather than bound, and its range is whole seconds of the track.
     */
    static public SeekBar mProgress;
    @BindView(R.id.music_duration)
    TextView musicDuration;
    @BindView(R.id.play_pic)
    ImageView albumIm;
    @BindView(R.id.music_name)
    TextView nameMusic;
    @BindView(R.id.play_control)
    ImageView mControl;
    @BindView(R.id.title_singer_name)
    TextView titleMusic;
    @BindView(R.id.play_back)
    ImageView backIm;
    @BindView(R.id.play_go)
    ImageView goIm;
    @BindView(R.id.play_list)
    ImageView mPlaylist;
    /**
     * 圆形刻度
     */
    @BindView(R.id.clock_view)
    ClockView clock_view;
    /**
     * 倍速播放
     */
    @BindView(R.id.reset)
    TextView reset;
    /**
     * 减速播放
     */
    @BindView(R.id.reduce)
    ImageView reduce;
    /**
     * 加速播放
     */
    @BindView(R.id.add)
    ImageView add;
    /**
     * 表盘
     */
    @BindView(R.id.dial)
    ImageView dial;
    /**
     * 倍数
     */
    @BindView(R.id.speed)
    TextView speed;

    Unbinder unbinder;
    /**
     * Index into the active song list (musicModelList here, or the service's list once MUSIC_UI
     * arrives); it is sent as the "position" extra of every play broadcast.
     */
    private int currPos;
    private boolean isPlaying = false;
    /**
     * True when the service holds paused audio that should resume rather than restart, so the next
     * play tap sends MUSIC_CONTIUE instead of MUSIC_PLAY.
     */
    private boolean isContine;
    private MusicModel currMusicModel;

    private ObjectAnimator objectAnimator;
    private IjkMediaPlayer ijkMediaPlayer;
    Context context;

    /**
     * Play-mode codes stored under the "PlayMode" preference; changeModeView cycles them 1 → 2 → 3
     * → 1.
     */
    private static final int STANDARD = 1;
    private static final int RANDOM = 2;
    private static final int SINGLE = 3;
    private int mode;
    /**
     * Read from the host activity's intent; while true, the first MUSIC_UI update keeps the button
     * in its paused state if the player is not playing, and is then cleared.
     */
    private boolean isNotification = false;

    /**
     * loadingDialog is non-null only while a buffering dialog is open; hideLoading records that
     * the last dialog was dismissed or cancelled, so a later show request may open a new one.
     */
    private LoadingDialog loadingDialog;
    private boolean hideLoading;


    private static long lastClickTime;
    private static int count = 1;

    private boolean issmall;
    public Drawable windowBackground;
    /**
     * True while the speed dial and its scale are visible; the speed label then resets to 1.00
     * instead of opening the dial, and touch moves on the dial change the rate.
     */
    private boolean showDial = false;


    int parentWidth;
    View bg0, bg1;
    View bgIm;
    private GuideView guideView1;
    private GuideView guideView2;
    private GuideView guideView3;
    private GuideView guideView4;


    /**
     * Actions this screen registers for in onCreateView; the service sends them to report
     * buffering, track changes, progress, play state, favourite state and speed.
     */
    private static final String MUSIC_SHOW_SEEK_LOADING = "MUSIC_SHOW_SEEK_LOADING";
    private static final String MUSIC_HIDE_SEEK_LOADING = "MUSIC_HIDE_SEEK_LOADING";
    private static final String MUSIC_SHOW_LOADING = "MUSIC_SHOW_LOADING";
    private static final String MUSIC_UI = "MUSIC_UI";
    private static final String MUSIC_PROGRESS = "MUSIC_PROGRESS";
    private static final String MUSIC_HIDE_LOADING = "MUSIC_HIDE_LOADING";

    private static final String QUDANCING_MUSIC_UI_PLAY_STATUS = "QUDANCING_MUSIC_UI_PLAY_STATUS";
    private static final String MUSIC_UI_FAVORITE_STATUS = "MUSIC_UI_FAVORITE_STATUS";

    /**
     * Command actions this screen broadcasts to the service; extras carry the list position for
     * play, the target in milliseconds for seek and the float rate for speed.
     */
    private static final String MUSIC_PLAY = "MUSIC_PLAY";
    private static final String MUSIC_SEEKTO = "MUSIC_SEEKTO";
    private static final String MUSIC_GET_AUDIO_FOCUS = "MUSIC_GET_AUDIO_FOCUS";
    private static final String MUSIC_CONTIUE = "MUSIC_CONTIUE";
    private static final String MUSIC_PAUSE = "MUSIC_PAUSE";
    private static final String MUSIC_PRE = "MUSIC_PRE";
    private static final String MUSIC_NEXT = "MUSIC_NEXT";
    private static final String MUSIC_SPEED = "MUSIC_SPEED";
    private MusicBoxReceiver musicBoxReceiver;
    /**
     * Working copy of the queue shown in the playlist sheet and handed to the service when it has
     * none; initData fills it from Constant.musicModels or, if that is empty, from the service.
     */
    private ArrayList<MusicModel> musicModelList = new ArrayList<>();
    private View inflate;
    private NewTimeCount newTimeCount;
    private static final String MUSIC_SPEED_UI = "MUSIC_SPEED_UI";
    /**
     * Loaded from the "rate" preference in initView; the speed handlers read the preference again
     * on each event rather than this field.
     */
    private float rate = 1.0f;

    private static final String MUSIC_RESET_SPEED = "MUSIC_RESET_SPEED";
    /**
     * Used only by doReceive to compare the stored rate with one reported by the service.
     */
    float oldRate, newRate;
    private boolean ivclose;
    private boolean ivpause;

    /**
     * Touch state for the speed dial: old* is the last processed finger point and new* the current
     * one in raw screen pixels, location and center* give the dial's center on screen, and
     * parentWidth is the width of the background view used as a left/right midline.
     */
    float oldPositionX = 0f;
    float oldPositionY = 0f;
    float newPositionX = 0f;
    float newPositionY = 0f;
    float changeX = 0f;
    float changeY = 0f;
    int[] location = new int[2];
    float centerX = 0f;
    float centerY = 0f;
    /**
     * Set from a MusicBean event; when true, the next Refresh hands the list to the service and
     * sends a sticky MUSIC_PLAY for currPos, then clears it.
     */
    private boolean play_flag;

    public MusicFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView looks up the seek bar and
        // played-time label on it after binding.
        inflate = inflater.inflate(R.layout.fragment_music, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        context = getActivity();
        // initData runs before initView because initView draws currMusicModel and pushes
        // musicModelList to the service; setSeekBarListener runs last because mProgress is
        // assigned inside initView.
        initData();
        initView();
        setListener();
        setSeekBarListener();
        // A receiver left over from an earlier view of this instance is dropped first, so the same
        // fragment never holds two registrations that would handle each broadcast twice.
        if (musicBoxReceiver != null) {
            getContext().unregisterReceiver(musicBoxReceiver);
        }
        musicBoxReceiver = new MusicBoxReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUSIC_UI);
        intentFilter.addAction(MUSIC_PROGRESS);
        intentFilter.addAction(MUSIC_SHOW_LOADING);
        intentFilter.addAction(MUSIC_HIDE_LOADING);
        intentFilter.addAction(MUSIC_HIDE_SEEK_LOADING);
        intentFilter.addAction(MUSIC_SHOW_SEEK_LOADING);
        intentFilter.addAction(QUDANCING_MUSIC_UI_PLAY_STATUS);
        intentFilter.addAction(MUSIC_UI_FAVORITE_STATUS);
        intentFilter.addAction(MUSIC_SPEED_UI);
        intentFilter.addAction(MUSIC_RESET_SPEED);
        // Registered on the activity context; onDestroy unregisters the same object.
        getContext().registerReceiver(musicBoxReceiver, intentFilter);
        // The check keeps a recreated view from registering this fragment a second time, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The guide overlays run until the last one is tapped, which stores RATE_VIEW_GUIDE as
        // true so they are not shown again.
        if (!PreferencesUtils.getBoolean(getActivity(), "RATE_VIEW_GUIDE", false)) {
            showGudieView();
        }
        // The rotation animator must exist before any status broadcast arrives, because doReceive
        // starts and pauses it directly.
        initMusicRonationAnimal();
        return inflate;

    }

    /**
     * Builds an instance with an empty argument bundle; nothing in this class reads its arguments.
     */
    public static MusicFragment newInstance() {
        Bundle args = new Bundle();
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume so the play button, progress and speed dial match the service
        // after the screen was in the background.
        Refresh();
    }

    /**
     * Resyncs the screen with the shared player: creates and starts one if the service has none,
     * copies duration and position from a playing player, shows paused state when launched from
     * the notification, and fulfils a pending play request from a MusicBean event. Also reloads
     * the play mode and hides the speed dial.
     */
    public void Refresh() {
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        // With no player yet, a new one is stored on the service and MUSIC_PLAY is sent for the
        // current position so the service begins loading it.
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
            Intent toplay = new Intent(MUSIC_PLAY);
            toplay.putExtra("position", currPos);
            getContext().sendBroadcast(toplay);
        }
        // Times come from the player in milliseconds and are shown in seconds; for a 245000 ms
        // track the bar max becomes 245 and the label "04:05".
        if (ijkMediaPlayer.isPlaying() && !play_flag) {
            musicDuration.setText(secondToMinute((int) (ijkMediaPlayer.getDuration() / 1000)));
            mProgress.setMax((int) (ijkMediaPlayer.getDuration() / 1000));
            mProgress.setProgress((int) (ijkMediaPlayer.getCurrentPosition() / 1000));
            isPlaying = true;
            isContine = false;
            mControl.setImageResource(R.mipmap.play_btn_pause_red);
            setMusicInfoView();
        }
        // When opened from the notification with the player stopped, the button shows play and the
        // next tap resumes via MUSIC_CONTIUE.
        if (!ijkMediaPlayer.isPlaying() && isNotification) {
            isPlaying = false;
            isContine = true;
            mControl.setImageResource(R.mipmap.play_btn_play_red);
        }
        if (play_flag) {
            isPlaying = true;
            isContine = false;
            play_flag = false;
            IjkMusicService.setMusicModles(musicModelList);
            mControl.setImageResource(R.mipmap.play_btn_pause_red);
            Intent toplay = new Intent(MUSIC_PLAY);
            toplay.putExtra("position", currPos);
            // Sent sticky, unlike the other play broadcasts, so the intent stays available to a
            // receiver that registers after it is sent.
            getContext().sendStickyBroadcast(toplay);
        }


        this.mode = PreferencesUtils.getInt(getActivity(), "PlayMode", STANDARD);
        // The speed dial is always hidden on resume; the user reopens it from the speed label.
        clock_view.setShow(false);
        dial.setVisibility(View.GONE);

    }

    /**
     * Builds musicModelList and currMusicModel before any view is drawn, and asks the service to
     * start.
     */
    private void initData() {
        IjkMusicService.intentToStart(getActivity());
        musicModelList.clear();
        // The list is a copy of Constant.musicModels, so later clearing of that static list does
        // not empty this screen's queue.
        musicModelList.addAll(Constant.musicModels);
        isNotification = getActivity().getIntent().getBooleanExtra("isNotification", false);
        // The fallback runs only when no explicit play request is pending and the static list is
        // empty; the position is then recovered from the "curr_music_id" preference.
        if (!play_flag) {
            if (musicModelList.size() == 0) {
                musicModelList = IjkMusicService.getMusicModels();
                if (musicModelList == null) {
                    return;
                }
                for (int i = 0; i < musicModelList.size(); i++) {
                    Log.d("curr_music_id activity", PreferencesUtils.getInt(getContext(), "curr_music_id", 0) + "");
                    // Compares as long; if no id matches, currPos keeps its previous value, which
                    // is 0 on a new instance.
                    if ((musicModelList.get(i).music_id.longValue() == (long) (PreferencesUtils.getInt(getContext(), "curr_music_id", 0)))) {
                        currPos = i;
                    }

                }
            }
        }
        // Reads musicModelList.get(currPos), so currPos must lie inside the list here.
        if (musicModelList.size() != 0) {
            currMusicModel = musicModelList.get(currPos);
            // A song not yet marked downloaded but present in the local database takes its name,
            // singer and local file paths from the stored row and is marked downloaded, so its
            // cover is later loaded from disk.
            if (!currMusicModel.isDownloadFlag) {
                MusicModel m = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                if (m != null) {
                    currMusicModel.music_name = m.music_name;
                    currMusicModel.mc_name = m.mc_name;
                    currMusicModel.music_local_path = m.music_local_path;
                    currMusicModel.music_pic_local_path = m.music_pic_local_path;
                    currMusicModel.isDownloadFlag = true;
                }
            }
        }
    }

    /**
     * Posted when a song is picked elsewhere; storing the position and play flag and then calling
     * Refresh makes the service play that entry with this screen's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void music_id(MusicBean musicBean) {
        currPos = musicBean.music_position;
        play_flag = musicBean.play_flag;
        Refresh();
    }

    /**
     * Only stores the two flags from the event; nothing in this class reads them back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void music_ctrl(MusicCtrlBean musicCtrlBean) {
        ivpause = musicCtrlBean.ivpause;
        ivclose = musicCtrlBean.iv_close;

    }

    /**
     * Draws the first song, looks up the seek bar, makes sure the service has a player and a list,
     * sends the list to wearables and restores speed and play mode.
     */
    private void initView() {
        setMusicBgAndCover();
        setMusicInfoView();
        // Looked up by id rather than bound, and stored in the static field shared by all
        // instances.
        mProgress = (SeekBar) inflate.findViewById(R.id.play_seek);
        musicDurationPlayed = (TextView) inflate.findViewById(R.id.music_duration_played);
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        // Creating the player here also hands over this screen's list, so the service has a queue
        // before the first play command.
        if (ijkMediaPlayer == null) {
            IjkMusicService.setMediaPlayer(new IjkMediaPlayer());
            IjkMusicService.setMusicModles(musicModelList);
            ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        }

        // An existing player keeps its list unless that list is missing or empty.
        if (IjkMusicService.getMusicModels() == null || IjkMusicService.getMusicModels().size() == 0) {
            IjkMusicService.setMusicModles(musicModelList);
        }
        // The whole list is serialized to JSON and sent as bytes on the "/music_list_path"
        // channel.
        IjkMusicService.getOkWear().sendMessageAllAsync((ThtGosn.genGson().toJson(musicModelList)).getBytes(), "/music_list_path");
        //初始化播放速度
        rate = PreferencesUtils.getFloat(getActivity(), "rate", 1.0f);
        mode = PreferencesUtils.getInt(getActivity(), "PlayMode", STANDARD);
        // RANDOM and SINGLE set their icons; STANDARD keeps whatever the layout shows, and any
        // unknown stored value gets the SINGLE icon.
        switch (mode) {
            case STANDARD:
                break;
            case RANDOM:
                circle_im.setImageResource(R.mipmap.random_play_white);
                break;
            case SINGLE:
            default:
                circle_im.setImageResource(R.mipmap.ic_circle);
                break;
        }
    }

    /**
     * One turn of the cover takes 25 seconds at constant speed and repeats from 0 without end; the
     * start, resume, pause and stop helpers below all act on this one animator.
     */
    private void initMusicRonationAnimal() {
        objectAnimator = ObjectAnimator.ofFloat(albumIm, "rotation", 0f, 360f);
        objectAnimator.setDuration(25000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * start() restarts the turn from 0°, while resumeMusicAnimal continues from the angle at which
     * pauseMusicAnimal stopped.
     */
    public void startMusicAnimal() {
        objectAnimator.start();
    }

    public void resumeMusicAnimal() {
        objectAnimator.resume();
    }

    public void pauseMusicAnimal() {
        objectAnimator.pause();
    }

    public void stopMusicAnimal() {
        objectAnimator.end();
    }

    /**
     * Fills title, singer, heart and download icons from currMusicModel, or clears them when there
     * is no current song.
     */
    private void setMusicInfoView() {
        if (currMusicModel != null) {
            tvTitle.setText(currMusicModel.music_name);
            titleMusic.setText(currMusicModel.music_name);
            // An empty singer name is shown as the localized "unknown" text.
            nameMusic.setText((TextUtils.isEmpty(currMusicModel.mc_name)) ? (getString(R.string.not_know)) : currMusicModel.mc_name);
            // If reading is_favorite throws, the heart falls back to empty and the method returns
            // without updating the download icon.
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

            // A row in the local database means the song is already downloaded.
            MusicModel m = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
            if (m != null) {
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
     * Loads one image into three places: the spinning cover, an optional small cover and a blurred
     * full-screen background.
     */
    void setMusicBgAndCover() {
        // Source choice: a downloaded song with an image uses its local picture path, a song with
        // only a remote image uses the URL, and no song or no image uses the bundled night
        // background.
        Object object = (currMusicModel != null && !TextUtils.isEmpty(currMusicModel.music_image))
                ? (currMusicModel.isDownloadFlag ? currMusicModel.music_pic_local_path : currMusicModel.music_image)
                : R.mipmap.login_bg_night;
        if (currMusicModel != null && currMusicModel.music_pic_local_path != null) {
            File imageFile = new File(currMusicModel.music_pic_local_path);
            LogUtil.d("imageSize", String.valueOf(imageFile.length()));
            // File.length() is 0 for a missing or empty file, so a recorded but unusable local
            // picture falls back to the remote URL.
            if (imageFile.length() == 0) {
                object = currMusicModel.music_image;
            }
        }

        // Each load uses a plain target that only sets the drawable, so Glide does not fit or crop
        // into the view; failures show the play1 image.
        Glide.with(context).load(object)
                .error(R.mipmap.play1)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getTarget(albumIm));

        // The small cover is shown only when issmall is set and otherwise hidden.
        if (issmall) {
            ivbck.setVisibility(View.VISIBLE);
            Glide.with(context).load(object)
                    .error(R.mipmap.play1)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(getTarget(ivbck));
        } else {
            ivbck.setVisibility(View.GONE);
        }
        // Blur radius 85 turns the same image into an unreadable backdrop behind the controls.
        Glide.with(context).load(object)
                .error(R.mipmap.play1)
                .bitmapTransform(new BlurTransformation(context, 85))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getTarget(albumArt));

    }


    /**
     * Returns a target that writes the finished drawable straight into the given view; each call
     * makes a new target, so the three loads above do not share one.
     */
    private SimpleTarget<GlideDrawable> getTarget(final ImageView targetImageView) {
        return new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                targetImageView.setImageDrawable(drawable);
            }
        };
    }


    /**
     * Opens the player activity from any context; the caller's context is used directly.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, NewIjkPlayActivity.class));
    }


    /**
     * Builds up to four overlays once and chains them: tapping one hides it and shows the next,
     * and tapping the fourth stores RATE_VIEW_GUIDE.
     */
    private void showGudieView() {

        if (guideView1 == null) {
            ImageView imageView1 = new ImageView(getActivity());
            imageView1.setImageResource(R.drawable.img_task_guide1);
            imageView1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first overlay shows its picture above a circular hole of radius 25 dp over bg0,
            // offset 100 dp.
            guideView1 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(bg0)//设置目标
                    .setCustomGuideView(imageView1)
                    .setDirction(GuideView.Direction.TOP)
                    .setOffset(0, ScreenUtils.dip2px(100))
                    .setRadius(ScreenUtils.dip2px(25))
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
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
            ImageView imageView2 = new ImageView(getActivity());
            imageView2.setImageResource(R.drawable.img_task_guide2);
            imageView2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideView2 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(bg0)//设置目标
                    .setCustomGuideView(imageView2)
                    .setDirction(GuideView.Direction.RIGHT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40))
                    .setRadius(ScreenUtils.dip2px(5))
                    .setShape(GuideView.MyShape.RECTANGULAR)   // 设置矩形显示区域，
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
            ImageView imageView3 = new ImageView(getActivity());
            imageView3.setImageResource(R.drawable.img_task_guide3);
            imageView3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideView3 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(bg1)//设置目标
                    .setCustomGuideView(imageView3)
                    .setDirction(GuideView.Direction.LEFT_TOP)
                    .setOffset(0, ScreenUtils.dip2px(40))
                    .setRadius(ScreenUtils.dip2px(5))
                    .setShape(GuideView.MyShape.RECTANGULAR)   // 设置矩形显示区域，
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView3.hide();
                            if (guideView4 != null) {
                                guideView4.show();
                            }
                        }
                    })
                    .build();
        }
        if (guideView4 == null) {
            ImageView imageView4 = new ImageView(getActivity());
            imageView4.setImageResource(R.drawable.img_task_guide4);
            imageView4.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            guideView4 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(bgIm)//设置目标
                    .setCustomGuideView(imageView4)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setOffset(0, ScreenUtils.dip2px(20))
                    .setRadius(ScreenUtils.dip2px(125))
                    .setShape(GuideView.MyShape.CIRCULAR)   // 设置圆形显示区域，
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView4.hide();
                            // Stored only after the last step, so leaving the chain early shows
                            // the guide again on the next creation.
                            PreferencesUtils.putBoolean(getContext(), "RATE_VIEW_GUIDE", true);
                        }
                    })
                    .build();
        }
        // Only the first overlay is shown here; the others appear from the click callbacks.
        guideView1.show();
    }

    /**
     * Resets the bar to 0 of 100 until the real duration arrives, and sends a seek only when the
     * user lets go.
     */
    private void setSeekBarListener() {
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
                    // The bar counts seconds and the service expects milliseconds: releasing at 90
                    // sends 90000 under the MUSIC_SEEKTO key.
                    Intent intent = new Intent(MUSIC_SEEKTO);
                    intent.putExtra(MUSIC_SEEKTO, seekBar.getProgress() * 1000);
                    getContext().sendBroadcast(intent);
                }
            });

        }


    }

    /**
     * Moves to the next play mode, wrapping after SINGLE: from RANDOM (2) it goes to SINGLE (3),
     * from SINGLE to STANDARD (1). The icon changes at once; the toast appears only if the
     * preference write reports success.
     */
    private void changeModeView() {
        this.mode += 1;
        if (this.mode > SINGLE) {
            this.mode = STANDARD;
        }
        String label;
        boolean isSuccessChange;
        if (this.mode == STANDARD) {
            label = getString(R.string.list_cycle);
            circle_im.setImageResource(R.mipmap.circle_play_white);
            isSuccessChange = PreferencesUtils.putInt(getActivity(), "PlayMode", STANDARD);
        } else if (this.mode == RANDOM) {
            label = getString(R.string.random_play);
            circle_im.setImageResource(R.mipmap.random_play_white);
            isSuccessChange = PreferencesUtils.putInt(getActivity(), "PlayMode", RANDOM);
        } else {
            label = getString(R.string.single_cycle);
            circle_im.setImageResource(R.mipmap.ic_circle);
            isSuccessChange = PreferencesUtils.putInt(getActivity(), "PlayMode", SINGLE);
        }
        if (isSuccessChange && !TextUtils.isEmpty(label)) {
            ToastUtil.showToast(label);
        }
    }

    /**
     * Wires every control; most send a broadcast to the service and update local flags at once
     * instead of waiting for a reply.
     */
    private void setListener() {
        circle_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps repeated within ClickUtils' double-click window are dropped, so one tap
                // moves the mode by one step.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                changeModeView();
            }
        });

        likeIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (currMusicModel == null) {
                    return;
                }
                // The heart is disabled until the server callback re-enables it, so a second tap
                // cannot start a parallel request.
                likeIm.setEnabled(false);
                // The icon is set to match the current state and only switches when the server
                // confirms, inside addMusicCollect or deleteMusicCollect.
                if (currMusicModel.is_favorite == 0) {
                    likeIm.setImageResource(R.mipmap.select_white);
                    addMusicCollect();
                } else {
                    likeIm.setImageResource(R.mipmap.select_love);
                    deleteMusicCollect();
                }
            }
        });//喜爱

        igDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Songs already in the local database are not downloaded again.
                MusicModel m = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                if (m != null) {
                    ToastUtil.showShortToast(getString(R.string.downloaded));
                    return;
                }
                showNetWorkPromptDialog(currMusicModel);

            }
        });

        mControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                // Play path: audio focus is requested first, then paused audio resumes with
                // MUSIC_CONTIUE or a new play of currPos starts; the icon and flags change before
                // the service confirms.
                if (!isPlaying) {
                    getContext().sendBroadcast(new Intent(MUSIC_GET_AUDIO_FOCUS));
                    mControl.setImageResource(R.mipmap.play_btn_pause_red);
                    if (isContine) {
                        Intent toContinue = new Intent(MUSIC_CONTIUE);
                        getContext().sendBroadcast(toContinue);
                        isContine = false;
                        resumeMusicAnimal();
                    } else {
                        Intent toplay = new Intent(MUSIC_PLAY);
                        toplay.putExtra("position", currPos);
                        getContext().sendBroadcast(toplay);
                        startMusicAnimal();
                    }
                    isPlaying = true;
                } else {
                    // Pausing sets isContine so the next tap resumes instead of restarting the
                    // track.
                    mControl.setImageResource(R.mipmap.play_btn_play_red);
                    getContext().sendBroadcast(new Intent(MUSIC_PAUSE));
                    isContine = true;
                    isPlaying = false;
                    pauseMusicAnimal();
                }
            }
        });

        // Previous track is chosen by the service; this screen is redrawn when the service answers
        // with MUSIC_UI.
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
                Intent intent = new Intent(MUSIC_PRE);
                getContext().sendBroadcast(intent);
            }
        });


        // Unlike the previous button, next has no double-click guard.
        goIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currMusicModel == null) {
                    ToastUtil.showToast(getString(R.string.empty_music_list));
                    return;
                }
                Intent intent = new Intent(MUSIC_NEXT);
                getContext().sendBroadcast(intent);
            }
        });
        // Opens the queue sheet with this screen's current list as the "music_list" argument.
        mPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayQueueFragment fragment = new PlayQueueFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("music_list", musicModelList);
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), "playlistframent");

            }
        });

        // Touches on the cover are forwarded to the dial view; returning false leaves the event to
        // the cover's other handlers.
        albumIm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clock_view.setEvent(motionEvent);
                return false;
            }
        });

        // Lowers the stored rate by 0.01 and clamps at 0.5; at the clamp the dial is not moved, so
        // 0.50 stays 0.50.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rate = PreferencesUtils.getFloat(getContext(), "rate", 1.0f);
                // Works on the rate scaled to hundredths: 1.00 becomes (100 − 1) / 100 = 0.99.
                rate = (rate * 100 - 1) / 100;
                if (rate < 0.5f) {
                    rate = 0.5f;
                } else {
                    clock_view.changeSpeed(rate - 1);
                }
                PreferencesUtils.putFloat(getContext(), "rate", rate);
                // Wearables receive the rate as an integer percentage, e.g. 1.25 is sent as 125.
                IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                Intent intent = new Intent(MUSIC_SPEED);
                intent.putExtra(MUSIC_SPEED, rate);
                getContext().sendBroadcast(intent);
                // Shown with two decimals, e.g. "x0.99".
                speed.setText("x" + String.format("%.2f", rate));
                // While the dial is open each change restarts its three-second countdown, so the
                // dial hides three seconds after the last tap.
                if (showDial) {
                    if (newTimeCount != null) {
                        newTimeCount.start();
                    }
                }
            }
        });
        // Raises the stored rate by 0.01, clamping at 1.5; the dial moves by the rate's offset
        // from 1.0 only when not clamped.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rate = PreferencesUtils.getFloat(getContext(), "rate", 1.0f);
                rate += 0.01f;
                if (rate > 1.5f) {
                    rate = 1.5f;
                } else {
                    clock_view.changeSpeed(rate - 1);
                }
                PreferencesUtils.putFloat(getContext(), "rate", rate);
                IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                Intent intent = new Intent(MUSIC_SPEED);
                intent.putExtra(MUSIC_SPEED, rate);
                getContext().sendBroadcast(intent);
                speed.setText("x" + String.format("%.2f", rate));
                if (showDial) {
                    if (newTimeCount != null) {
                        newTimeCount.start();
                    }
                }
            }
        });
        // First tap opens the dial and starts its hide countdown; a tap while it is open resets
        // speed to 1.00 on the dial, label, preference, wearables and service.
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDial) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                    float rate = 1.0f;
                    PreferencesUtils.putFloat(getContext(), "rate", rate);
                    IjkMusicService.getOkWear().sendMessageAllAsync(100, "/speed_path");
                    Intent intent = new Intent(MUSIC_SPEED);
                    intent.putExtra(MUSIC_SPEED, rate);
                    getContext().sendBroadcast(intent);
                } else {
                    clock_view.setShow(true);
                    dial.setVisibility(View.VISIBLE);
                    showDial = true;
                    timeCount();
                }
            }
        });
        // Same behaviour as the speed label, so either view opens the dial or resets it to 1.00.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showDial) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                    float rate = 1.0f;
                    PreferencesUtils.putFloat(getContext(), "rate", rate);
                    IjkMusicService.getOkWear().sendMessageAllAsync(100, "/speed_path");
                    Intent intent = new Intent(MUSIC_SPEED);
                    intent.putExtra(MUSIC_SPEED, rate);
                    getContext().sendBroadcast(intent);
                } else {
                    clock_view.setShow(true);
                    dial.setVisibility(View.VISIBLE);
                    showDial = true;
                    timeCount();
                }

            }
        });

        // Dragging around the dial changes the playback speed by the swept angle
        clock_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dial geometry is re-measured on every event, so the center stays right if the
                // layout moved; the rate is reread from the preference each time.
                parentWidth = view_bg.getWidth();
                clock_view.getLocationOnScreen(location);
                centerX = location[0] + clock_view.getWidth() / 2;
                centerY = location[1] + clock_view.getHeight() / 2;
                float rate = PreferencesUtils.getFloat(getContext(), "rate", 1.0f);
                Intent intent = new Intent(MUSIC_SPEED);
                switch (event.getAction()) {
                    // A press only records the starting point; the rate changes on move and
                    // release, and only while the dial is open.
                    case MotionEvent.ACTION_DOWN:
                        oldPositionX = event.getRawX();
                        oldPositionY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (showDial) {
                            newPositionX = event.getRawX();
                            newPositionY = event.getRawY();
                            // Positive changeY means the finger moved down the screen.
                            changeY = newPositionY - oldPositionY;
                            // A finger that started on one side of the parent's midline and
                            // crosses to the other side while moving down is pinned to the midline
                            // for this step.
                            if (oldPositionX > parentWidth / 2) {
                                if (newPositionX < parentWidth / 2 && changeY > 0) {
                                    newPositionX = parentWidth / 2;
                                }
                            }
                            if (oldPositionX <= parentWidth / 2) {
                                if (newPositionX > parentWidth / 2 && changeY > 0) {
                                    newPositionX = (parentWidth / 2);
                                }
                            }
                            double percentage;
                            double offset_angle_begin;
                            double offset_angle_now;
                            // atan2 gives each point's angle around the dial center in radians,
                            // from −π to π; screen y grows downward, so clockwise on screen is a
                            // growing angle.
                            offset_angle_begin = Math.atan2(oldPositionY - centerY, oldPositionX - centerX);
                            offset_angle_now = Math.atan2(newPositionY - centerY, newPositionX - centerX);
                            // Going from the upper-left to the lower-left quarter crosses the
                            // point where atan2 jumps from −π to π; negating the new angle avoids
                            // a near full-turn difference: −175° to 175° would give 350°, after
                            // negation 0°.
                            if (newPositionX < centerX && newPositionY > centerY && oldPositionX < centerX && oldPositionY < centerY) {
                                offset_angle_now *= -1;
                            }
                            // The mirror case, from lower-left to upper-left, negates the starting
                            // angle for the same reason.
                            if (newPositionX < centerX && newPositionY < centerY && oldPositionX < centerX && oldPositionY > centerY) {
                                offset_angle_begin *= -1;
                            }
                            double percentage_offset = offset_angle_now - offset_angle_begin;
                            // The swept angle is scaled so a half turn (π) equals 1.0: a quarter
                            // turn clockwise gives 0.5.
                            percentage = percentage_offset / Math.PI;

                            // The dial needle moves by the swept angle in degrees, e.g. 0.5 → 90°.
                            clock_view.changeAngle((float) (percentage * 180));
                            // A half turn changes the rate by 0.5: a quarter turn clockwise from
                            // 1.00 gives 1.25; the result is clamped to 0.5–1.5.
                            rate += (float) (percentage * 0.5);
                            if (rate > 1.5) {
                                rate = 1.5f;
                            }
                            if (rate < 0.5) {
                                rate = 0.5f;
                            }
                            // Each processed step is saved, sent to wearables as a percentage and
                            // broadcast to the service, so speed follows the finger live.
                            PreferencesUtils.putFloat(getContext(), "rate", rate);
                            IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                            intent.putExtra(MUSIC_SPEED, rate);
                            getContext().sendBroadcast(intent);
                            speed.setText("x" + String.format("%.2f", rate));
                            // The current point becomes the start of the next step, so each move
                            // adds only the arc since the last event.
                            oldPositionX = newPositionX;
                            oldPositionY = newPositionY;
                            // Every step restarts the three-second hide countdown, which exists
                            // whenever the dial is open because opening it calls timeCount.
                            newTimeCount.start();
                        }

                        break;
                    // Release repeats the move calculation once more for the final finger
                    // position.
                    case MotionEvent.ACTION_UP:
                        if (showDial) {
                            newPositionX = event.getRawX();
                            newPositionY = event.getRawY();
                            changeY = newPositionY - oldPositionY;

                            if (oldPositionX > parentWidth / 2) {
                                if (newPositionX < parentWidth / 2 && changeY > 0) {
                                    newPositionX = parentWidth / 2;
                                }
                            }
                            if (oldPositionX <= parentWidth / 2) {
                                if (newPositionX > parentWidth / 2 && changeY > 0) {
                                    newPositionX = (parentWidth / 2);
                                }
                            }
                            double percentage;
                            double offset_angle_begin;
                            double offset_angle_now;
                            offset_angle_begin = Math.atan2(oldPositionY - centerY, oldPositionX - centerX);
                            offset_angle_now = Math.atan2(newPositionY - centerY, newPositionX - centerX);
                            if (newPositionX < centerX && newPositionY > centerY && oldPositionX < centerX && oldPositionY < centerY) {
                                offset_angle_now *= -1;
                            }
                            if (newPositionX < centerX && newPositionY < centerY && oldPositionX < centerX && oldPositionY > centerY) {
                                offset_angle_begin *= -1;
                            }
                            double percentage_offset = offset_angle_now - offset_angle_begin;
                            percentage = percentage_offset / Math.PI;

                            clock_view.changeAngle((float) (percentage * 180));
                            rate += (float) (percentage * 0.5);
                            if (rate > 1.5) {
                                rate = 1.5f;
                            }
                            if (rate < 0.5) {
                                rate = 0.5f;
                            }
                            PreferencesUtils.putFloat(getContext(), "rate", rate);
                            IjkMusicService.getOkWear().sendMessageAllAsync((int) (rate * 100), "/speed_path");
                            intent.putExtra(MUSIC_SPEED, rate);
                            getContext().sendBroadcast(intent);
                            speed.setText("x" + String.format("%.2f", rate));
                            oldPositionX = newPositionX;
                            oldPositionY = newPositionY;
                            newTimeCount.start();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the dial receiving the whole gesture from press to
                // release.
                return true;
            }
        });


    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the EventBus subscription and the receiver registered in onCreateView, and cancels
     * the cover animator.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getContext().unregisterReceiver(musicBoxReceiver);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDestroy();
    }


    //收藏音乐
    void addMusicCollect() {
        // Adds the current song as favourite type 1 on the server, using its id as an int.
        new MemberModel().favorites_add(currMusicModel.music_id.intValue(), 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object resultObj) {
                // Other screens learn of the change through a CollectNotificationBean with state
                // 1, then the heart fills and the model is marked favourite.
                EventBus.getDefault().post(new CollectNotificationBean(1, currMusicModel.music_id.intValue(), getString(R.string.add_collect)));
                likeIm.setImageResource(R.mipmap.select_love);
                currMusicModel.is_favorite = 1;
                likeIm.setEnabled(true);
                ToastUtil.showShortToast((String) resultObj);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                likeIm.setEnabled(true);
                // A "do not collect again" error means the song was already a favourite on the
                // server, so it is treated as a success.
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

    //删除收藏
    void deleteMusicCollect() {
        // Removes the favourite on the server, passing the id as text; success posts state 0 and
        // empties the heart.
        new MemberModel().favorites_del(currMusicModel.music_id + "", 1, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object resultObj) {
                EventBus.getDefault().post(new CollectNotificationBean(0, currMusicModel.music_id.intValue(), getString(R.string.delete_collect)));
                likeIm.setEnabled(true);
                currMusicModel.is_favorite = 0;
                likeIm.setImageResource(R.mipmap.select_white);
                ToastUtil.showShortToast((String) resultObj);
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
     * Registers the download with the server first and queues the file for MusicDownloadService
     * only after the server succeeds.
     */
    private void commitDownloadRequest(final MusicModel musicModel) {
        new MusicAlbumModel().musicDownload(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object resultObj) {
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

    /**
     * Asks the server for download information and builds a dialog from the returned message whose
     * download button calls commitDownloadRequest.
     */
    private void musicDownloadHint(final MusicModel musicModel) {
        new MusicAlbumModel().musicDownloadInfo(musicModel.music_id, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.download_prompt))
                        .setMessage((String) o)
                        .setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                commitDownloadRequest(musicModel);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .create();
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

    /**
     * 监听系统是否在WiFi下
     */
    private void showNetWorkPromptDialog(final MusicModel musicModel) {
        // Without any network the download stops with a toast.
        if (!NetworkUtils.isAvailable(context)) {
            ToastUtil.showShortToast(getString(R.string.no_internet));
            return;
        }
        // A "MUSIC_DOWNLOAD_NETWORK" value of 0 means downloads off Wi‑Fi need confirmation; any
        // other value, or a Wi‑Fi connection, queues directly.
        if (PreferencesUtils.getInt(AppContext.getInstance(), "MUSIC_DOWNLOAD_NETWORK", 0) == 0
                && !NetWorkUtils.isWifiConnected(AppContext.getInstance())) {
            // The dialog is built on the activity AppManager reports as current, not on this
            // fragment's context.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AppManager.getAppManager().currentActivity());
            builder.setMessage(getString(R.string.mobile_download_prompt));
            builder.setPositiveButton(getString(R.string.download_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Without write-storage permission nothing is queued and no message is shown.
                    if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        return;
                    }
                    MusicDownloadService.post(new DownloadQueue(musicModel));
                }
            });
            builder.setNegativeButton(getString(R.string.download_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            Dialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
            MusicDownloadService.post(new DownloadQueue(musicModel));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Formats whole seconds as minutes and seconds, each at least two digits: 125 → "02:05", 3700
     * → "61:40", and zero or negative → "00:00".
     */
    private String secondToMinute(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int a_min = 60;
        int min = second / a_min;
        int sec = second % a_min;//取秒求余60
        String minStr = min < 10 ? ("0" + min) : (min + "");
        String secStr = sec < 10 ? ("0" + sec) : (sec + "");
        return minStr + ":" + secStr;

    }

    /**
     * Shares the current song's page link, with its name as title and text and its image as
     * thumbnail; the outcome is shown as a toast.
     */
    protected void doShare() {
        if (currMusicModel == null) {
            return;
        }

        UmengShareUtils.shareUrl(getActivity(), currMusicModel.music_name,
                currMusicModel.music_name, currMusicModel.share_url, currMusicModel.music_image, new UMShareListener() {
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
     * Runs on the main thread for download progress events; only an event for the current song
     * changes the icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(DownloadNotificationBean event) {
        if (currMusicModel != null && event.getMusicId() == currMusicModel.music_id.longValue()) {
            // Download state 1 means finished; any other value shows the download icon again.
            igDownload.setImageResource(event.getmId() == 1 ? R.mipmap.downloaded_icon : R.mipmap.download_icon);
        }
    }


    /**
     * Jumps to another song: the shared player is reset before MUSIC_PLAY is sent, so the service
     * starts the new position from an idle player.
     */
    public void changeMusic(int pos) {
        this.currPos = pos;
        IjkMusicService.getMediaPlayer().reset();
        Intent toplay = new Intent(MUSIC_PLAY);
        toplay.putExtra("position", currPos);
        getContext().sendBroadcast(toplay);

    }


    @OnClick({R.id.ig_back, R.id.ig_right_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_back:
                // Leaving the screen stops the music service only when nothing is playing, so
                // playing audio continues in the background.
                if (IjkMusicService.getMediaPlayer() != null) {
                    if (!isPlaying) {
                        IjkMusicService.intentToStop(getActivity());
                    }
                }
                break;
            case R.id.ig_right_share:
                doShare();
                break;
        }
    }

    /**
     * Hands permission results to EasyPermissions, which reports back through the two callbacks
     * below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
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
     * Forwards every registered action to doReceive, which runs on the main thread because the
     * receiver is registered without a handler.
     */
    public class MusicBoxReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(context.getApplicationInfo().packageName);

            doReceive(context, intent);
        }


    }

    /**
     * Applies one service broadcast to the screen; each action changes only the views and flags it
     * concerns.
     */
    @SuppressLint("SetTextI18n")
    private void doReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("MusicBoxReceiver action", action + "," + intent.getLongExtra("duration", 0));
        switch (action) {
            // A paused state is shown only when the service reports not playing and the
            // focus-change flag is false; every other combination shows playing and restarts the
            // cover rotation from 0°.
            case QUDANCING_MUSIC_UI_PLAY_STATUS:
                boolean playing = intent.getBooleanExtra("isPlaying", false);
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
            // A new track started: the position is read from the extra and looked up in the
            // service's list, or in Constant.musicModels when the service list is empty; positions
            // past the end wrap to 0.
            case MUSIC_UI:
                currPos = intent.getIntExtra("position", 0);
                if (IjkMusicService.getMusicModels().size() == 0) {
                    if (currPos >= Constant.musicModels.size()) {
                        currPos = 0;
                    }
                    if (Constant.musicModels.size() > 0) {
                        currMusicModel = Constant.musicModels.get(currPos);
                    }
                } else {
                    if (currPos >= IjkMusicService.getMusicModels().size()) {
                        currPos = 0;
                    }
                    currMusicModel = IjkMusicService.getMusicModels().get(currPos);
                }
                // The same local-database merge as initData, so a downloaded song shows its stored
                // name and local cover.
                if (!currMusicModel.isDownloadFlag) {
                    MusicModel m = MusicDbUtil.getInstance().queryMusicById(currMusicModel.music_id);
                    if (m != null) {
                        currMusicModel.music_name = m.music_name;
                        currMusicModel.mc_name = m.mc_name;
                        currMusicModel.music_local_path = m.music_local_path;
                        currMusicModel.music_pic_local_path = m.music_pic_local_path;
                        currMusicModel.isDownloadFlag = true;
                    }
                }
                setMusicBgAndCover();
                setMusicInfoView();
                // Progress restarts at zero and the play button stays disabled until a progress or
                // loading-finished broadcast re-enables it.
                musicDurationPlayed.setText("00:00");
                mProgress.setProgress(0);
                // Only a launch from the notification with the player stopped keeps the paused
                // look; the flag is cleared after this first update.
                boolean paused = isNotification && !IjkMusicService.getMediaPlayer().isPlaying();
                mControl.setImageResource(paused ? R.mipmap.play_btn_play_red : R.mipmap.play_btn_pause_red);
                mControl.setEnabled(false);
                if (paused) {
                    isContine = true;//为true时是播放带通知栏之前的音乐
                    isPlaying = false;
                    // Starting and pausing at once sets the cover back to 0° and leaves it still.
                    startMusicAnimal();
                    pauseMusicAnimal();
                } else {
                    isContine = false;
                    isPlaying = true;
                    startMusicAnimal();
                }
                isNotification = false;
                break;
            // The "duration" extra carries the played position in milliseconds; 61000 shows
            // "01:01" and moves the bar to 61.
            case MUSIC_PROGRESS:
                long progress = intent.getLongExtra("duration", 0);
                musicDurationPlayed.setText(secondToMinute((int) (progress / 1000)));
                mProgress.setProgress((int) (progress / 1000));
                mControl.setEnabled(true);
                break;
            case MUSIC_SHOW_SEEK_LOADING:
            // Seek buffering and load buffering share one dialog; a new one opens only if none
            // exists or the last one was hidden, and the cover stops turning.
            case MUSIC_SHOW_LOADING:
                if (loadingDialog == null || hideLoading) {
                    showBufferLoading(getString(R.string.buffering));
                }
                pauseMusicAnimal();
                break;
            // Redraws the heart from currMusicModel only when the extra reports a change.
            case MUSIC_UI_FAVORITE_STATUS:
                boolean favoriteChanged = intent.getBooleanExtra("is_favorite", false);
                if (favoriteChanged) {
                    if (currMusicModel.is_favorite == 0) {
                        likeIm.setImageResource(R.mipmap.select_white);
                    } else {
                        likeIm.setImageResource(R.mipmap.select_love);
                    }
                }
                break;
            // Loading finished: the real duration is known, so the total label and bar maximum are
            // set from the player before the dialog closes.
            case MUSIC_HIDE_LOADING:
                musicDuration.setText(secondToMinute((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000)));
                mProgress.setMax((int) (IjkMusicService.getMediaPlayer().getDuration() / 1000));
                hideBufferLoading();
                mControl.setEnabled(true);
                resumeMusicAnimal();
                break;
            // After a seek, rotation resumes only if playback is running.
            case MUSIC_HIDE_SEEK_LOADING:
                hideBufferLoading();
                if (isPlaying) {
                    resumeMusicAnimal();
                }
                break;
            // Stores a rate set elsewhere so the next tap or drag here starts from it; the dial
            // and label are not redrawn.
            case MUSIC_SPEED_UI:
                oldRate = PreferencesUtils.getFloat(getActivity(), "rate", 1.0f);
                newRate = intent.getFloatExtra("rate", 1.0f);
                if (oldRate != newRate) {
                    PreferencesUtils.putFloat(getActivity(), "rate", newRate);
                }
                break;
            // The dial and label return to 1.00 only if the stored rate is already 1.0.
            case MUSIC_RESET_SPEED:
                oldRate = PreferencesUtils.getFloat(getActivity(), "rate", 1.0f);
                if (clock_view != null && oldRate == 1.0f) {
                    clock_view.resetSpeed();
                    speed.setText("x1.00");
                }
                break;
        }
    }

    /**
     * Opens at most one buffering dialog; a second call returns while one exists.
     */
    public void showBufferLoading(String prompt) {
        if (loadingDialog != null) {
            return;
        }
        hideLoading = false;
        if (0 == 0) {
            try {
                if (getActivity() != null) {
                    loadingDialog = new LoadingDialog(getActivity(), prompt);
                    loadingDialog.setMessage(prompt);
                    loadingDialog.show();
                    // Cancelling by the user, or by hideBufferLoading, clears the field and marks
                    // it hidden so the next request can open a new dialog.
                    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            hideLoading = true;
                            loadingDialog = null;
                        }
                    });
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Changes the text of an open buffering dialog and does nothing if none is open.
     */
    public void updateBufferLoading(String prompt) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(prompt);
        }
    }

    /**
     * Sets hideLoading before closing, so a later show request opens a fresh dialog; the field is
     * cleared here even if the dialog was no longer showing.
     */
    public void hideBufferLoading() {
        hideLoading = true;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
    }

    /**
     * Creates a fresh three-second countdown with one-second ticks, replacing any earlier one;
     * when it ends the dial and its scale are hidden and showDial is cleared.
     */
    private void timeCount() {
        newTimeCount = new NewTimeCount(3 * 1000, 1000) {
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


}
