/*
 * Plays music in the background from a song list held in static fields. Commands come from
 * broadcasts sent by the app's screens and notification, and from messages sent by a paired watch
 * through OkWear. Both paths lead to the same few operations. playMusic chooses the index through
 * setPlayMode, swaps in a pooled IjkMediaPlayer and prepares the song. When the song is prepared,
 * it starts playback, restores the speed or saved position, and announces the new state. A
 * one-second Timer then pushes progress to the screens and the watch until a pause, stop or song
 * change cancels it, and each play or pause rebuilds a foreground notification whose buttons send
 * broadcasts back into this service.
 */
package com.torrato.quDancing.ui.music.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.PlayGifNotificationBean;
import com.torrato.quDancing.bean.eventbean.PlayNotificationBean;
import com.torrato.quDancing.db.utils.MusicDbUtil;
import com.torrato.quDancing.model.adapter.ThtGosn;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.okwear.OkWear;
import com.torrato.quDancing.okwear.listener.WearReceiveListener;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.utils.AudioMngHelper;

import foundation.log.LogUtils;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;
import foundation.util.PreferencesUtils;
import foundation.util.RandomUtils;
import foundation.util.ThreadUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkMusicService extends Service implements WearReceiveListener {

    private IjkMediaPlayer mTempMediaPlayer;
    /**
     * Static so screens can reach the active player through getMediaPlayer. onCreate builds a new
     * one if a release left it null, and findAvailableMediaPlayer replaces it each time a song
     * starts.
     */
    private static IjkMediaPlayer mMediaPlayer = new IjkMediaPlayer();

    /**
     * Upper limit on the players held in the two queues together; the active player is not
     * counted.
     */
    private static final int MEDIA_PLAYER_NUM = 4;
    private ExecutorService mExecutorService = Executors.newScheduledThreadPool(MEDIA_PLAYER_NUM);
    /**
     * Players that are reset and ready for the next song. findAvailableMediaPlayer and its
     * background reset task both add to it.
     */
    private Queue<IjkMediaPlayer> mMediaPlayerQueue = new ArrayDeque<>();
    /**
     * Players that played an earlier song and are waiting for the executor to reset them.
     */
    private Queue<IjkMediaPlayer> mRecycleQueue = new ArrayDeque<>();
    /**
     * Guards both queues, because the executor thread polls the recycle queue and adds to the
     * available queue while the main thread does the same.
     */
    private final Object mAvailableLocker = new Object();

    public static Intent newIntent(Context context) {
        return new Intent(context, IjkMusicService.class);
    }

    public static void intentToStart(Context context) {
        context.startService(newIntent(context));
    }

    public static void intentToStop(Context context) {
        context.stopService(newIntent(context));
    }

    /**
     * Replaces the shared player. The old player is stopped if playing and then released, but only
     * when it is a different object, so passing the current player leaves it untouched.
     */
    public static void setMediaPlayer(IjkMediaPlayer player) {
        if (mMediaPlayer != null && mMediaPlayer != player) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = player;
    }

    public static IjkMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Play mode values, stored under the "PlayMode" preference and read by setPlayMode and by the
     * skip handlers.
     */
    private static final int STANDARD = 1;
    private static final int RANDOM = 2;
    private static final int SINGLE = 3;

    /**
     * Index into musicModels. next and previous move it by one, and setPlayMode then wraps or
     * replaces it, so between those two steps it can be out of range.
     */
    private int currPosition = 0;
    /**
     * Stays -1 in this class, so the single-song branch in setPlayMode that reads it is not taken
     * here.
     */
    private int oldCurrPage = -1;
    /**
     * One-shot flag. When true, the next setPlayMode ignores the stored mode, uses STANDARD and
     * clears the flag. It is set when a screen or the watch picks an explicit index, and for a
     * user skip in single-song mode.
     */
    private boolean isKeepMusic = false;

    /**
     * 获取当前播放的音乐
     *
     * @return
     */
    public static MusicModel getCurrMusicModel() {
        return musicModel;
    }

    /**
     * Set by playMusic and null until the first song is chosen; pauseMusic, continuePlayMusic and
     * showNotifacation check for that.
     */
    private static MusicModel musicModel;

    /**
     * Copies into the one shared list instead of swapping the reference, so a list obtained
     * earlier from getMusicModels sees the new songs.
     */
    public static void setMusicModles(ArrayList<MusicModel> musicModles) {
        IjkMusicService.musicModels.clear();
        IjkMusicService.musicModels.addAll(musicModles);
    }

    public static ArrayList<MusicModel> getMusicModels() {
        return musicModels;
    }

    private static ArrayList<MusicModel> musicModels = new ArrayList<>();

    private AudioManager mAudioManager;

    /**
     * Creates the shared OkWear lazily on the application context. onDestroy sets it back to null,
     * so the next call builds a fresh one.
     */
    public static OkWear getOkWear() {
        if (okWear == null) {
            okWear = new OkWear(AppContext.getInstance());
        }
        return okWear;
    }

    public static boolean isNullOkWear() {
        return okWear == null;
    }

    private static OkWear okWear;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with MultiLanguageUtil, so the strings this service loads for
        // toasts and the notification are resolved through the wrapped context.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }

    /**
     * 接收音乐控制广播
     */
    public class MusicServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action handled here is passed to doMusicReceive, which holds all the broadcast
            // logic.
            doMusicReceive(context, intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (musicServiceReceiver == null) {
            musicServiceReceiver = new MusicServiceReceiver();
        }
        // These actions must match the cases in doMusicReceive. The notification buttons send
        // MUSIC_SWITCH, MUSIC_PRE, MUSIC_NEXT and MUSIC_STOP.
        IntentFilter filter = new IntentFilter();
        filter.addAction("MUSIC_NEXT");
        filter.addAction("MUSIC_PAUSE");
        filter.addAction("MUSIC_PLAY");
        filter.addAction("MUSIC_PRE");
        filter.addAction("MUSIC_SEEKTO");
        filter.addAction("MUSIC_SPEED");
        filter.addAction("MUSIC_STOP");
        filter.addAction("MUSIC_CONTIUE");
        filter.addAction("MUSIC_GET_AUDIO_FOCUS");
        filter.addAction("MUSIC_UPDATE_PLAY_LIST");
        filter.addAction("MUSIC_SWITCH");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //仅接收本应用发出的广播
            registerReceiver(musicServiceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(musicServiceReceiver, filter);
        }
        // releasePlayer in an earlier onDestroy leaves the static player null, so a restarted
        // service needs a new one before listeners are attached.
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Listeners are attached to this first player here. findAvailableMediaPlayer attaches them
        // again to each player it swaps in.
        setPlayerListener();
        if (okWear == null) {
            okWear = new OkWear(this);
        }
        // Registers this service as the WearReceiveListener, so watch messages arrive in
        // onReceiveMessage.
        okWear.registReceiver(this);
        okWear.connect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; clients drive it through broadcasts.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The timer stops first so the progress task no longer reads the player, and the receiver
        // is removed before releasePlayer sets the player to null.
        stopTimer();
        unregisterReceiver(musicServiceReceiver);
        releasePlayer();
        // shutdownNow interrupts any pending reset. Players still in either queue are released
        // under the lock below.
        mExecutorService.shutdownNow();
        synchronized (mAvailableLocker) {
            for (IjkMediaPlayer player : mMediaPlayerQueue) {
                player.release();
            }
            for (IjkMediaPlayer player : mRecycleQueue) {
                player.release();
            }
            mMediaPlayerQueue.clear();
            mRecycleQueue.clear();
        }

        mAudioManager.abandonAudioFocus(audioFocusChangeListener);

        //取消通知
        cancelNotification();

        //手表端，优化蓝牙连接
        okWear.disconnect();
        // Clearing the static reference makes getOkWear and onCreate build a new connection the
        // next time.
        okWear = null;

        super.onDestroy();
    }

    /**
     * 播放音乐
     */
    private void playMusic() {
        // Focus is requested on every play, so a song started after another app took focus takes
        // it back.
        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (musicModels == null) {
            /*没有音乐*/
            okWear.sendMessageAllAsync(ThtGosn.genGson().toJson(new ArrayList<String>()).getBytes(), "/music_list_path");
            return;
        } else if (musicModels.size() == 0) {
            ToastUtil.showShortToast(getString(R.string.play_music_list_empty));
            return;
        }

        // setPlayMode must run before the get below, because next and previous leave currPosition
        // one past either end. For example, with 5 songs, next from index 4 gives 5, which
        // STANDARD wraps to 0.
        int playMode = PreferencesUtils.getInt(AppContext.getInstance(), "PlayMode", STANDARD);
        setPlayMode(playMode);

        Log.d("MusicServiceReceiver", currPosition + ",playMusic：" + musicModels.size() + "," + (musicModels == null));
        musicModel = musicModels.get(currPosition);

        // For a song not marked downloaded, a stored row with the same music_id fills in the names
        // and local paths and marks the song downloaded. A file saved earlier then plays from
        // disk.
        if (!musicModel.isDownloadFlag) {
            MusicModel model = MusicDbUtil.getInstance().queryMusicById(musicModel.music_id);
            if (model != null) {
                musicModel.music_name = model.music_name;
                musicModel.mc_name = model.mc_name;
                musicModel.music_local_path = model.music_local_path;
                musicModel.music_pic_local_path = model.music_pic_local_path;
                musicModel.isDownloadFlag = true;
            }
        }

        // Screens show a spinner until the prepared callback or the catch below sends
        // MUSIC_HIDE_LOADING.
        sendBroadcast(new Intent("MUSIC_SHOW_LOADING"));

        try {
            // Swaps mMediaPlayer for a pooled player, so the data source and prepare below go to a
            // player that did not just play the last song.
            findAvailableMediaPlayer();

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            File localFile = new File(musicModel.music_local_path);
            // File.length returns 0 for a missing file as well as an empty one, so both cases fall
            // back to streaming music_file.
            if (localFile.length() == 0) {
                musicModel.isDownloadFlag = false;
            }

            // A failure here is only logged, and prepareAsync still runs on the same player.
            try {
                mMediaPlayer.setDataSource(musicModel.isDownloadFlag ? musicModel.music_local_path : musicModel.music_file);
            } catch (Exception e) {
                Log.e("IjkService", "手表端快速切换歌曲setDataSource导致异常");
                e.printStackTrace();
            }
            mMediaPlayer.prepareAsync();

            //准备好后播放
            mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {

                    //开始播放音乐
                    mMediaPlayer.start();

                    //发送音乐时长
                    okWear.sendMessageAllAsync((int) mMediaPlayer.getDuration() / 1000, "/music_duration");
                    //发送当前播放音乐position
                    okWear.sendMessageAllAsync(currPosition, "/play_path");
                    //显示正在播放notification
                    showNotifacation();

                    // Speed resets to 1.0 only when the index changed. For example, when
                    // single-song mode replays index 3 (oldPos 3, currPosition 3), the saved rate
                    // is kept; next from 2 to 3 resets it and tells the screens.
                    if (oldPos != currPosition) {
                        PreferencesUtils.putFloat(AppContext.getInstance(), "rate", 1.0f);
                        mMediaPlayer.setSpeed(1.0f);
                        Intent intent = new Intent("MUSIC_RESET_SPEED");
                        sendBroadcast(intent);
                    } else {
                        float rate = PreferencesUtils.getFloat(IjkMusicService.this, "rate", 1.0f);
                        mMediaPlayer.setSpeed(rate);
                    }

                    //上次播放的音频时长
                    long curr_paly_time = PreferencesUtils.getLong(AppContext.getInstance(), "curr_paly_time_postiton");

                    //同一首歌曲，保存播放位置，继续播放音乐
                    if (musicModel.music_id.longValue() == PreferencesUtils.getInt(AppContext.getInstance(), "continue_music_id") && curr_paly_time != 0) {
                        // The saved position is used only when continue_music_id, which is written
                        // further down, still holds this song from the last play and the position
                        // is non-zero. It is then cleared, so the next play starts from the
                        // beginning unless another pause saves a new one.
                        sendBroadcast(new Intent("MUSIC_SHOW_SEEK_LOADING"));
                        mMediaPlayer.seekTo(curr_paly_time);
                        PreferencesUtils.putLong(AppContext.getInstance(), "curr_paly_time_postiton", 0L);
                    }

                    //保存当前播放音乐的ID
                    PreferencesUtils.putInt(AppContext.getInstance(), "curr_music_id", musicModel.music_id.intValue());

                    // Screens learn through EventBus that this music_id is now playing; the GIF
                    // event at the end follows once progress updates have started.
                    EventBus.getDefault().post(new PlayNotificationBean(1, musicModel.music_id, getString(R.string.music_play)));

                    //保存当前播放的音乐信息
                    PreferencesUtils.putInt(AppContext.getInstance(), "continue_music_id", musicModel.music_id.intValue());
                    // Recorded only after preparation succeeds, so a song that fails to prepare
                    // does not enter the play history.
                    DatasStore.saveMusicPlayHistory(musicModel.music_id.intValue());
                    Log.d("MusicServiceReceiver", musicModel.music_id + ",setOnPreparedListener：" + musicModel.music_file);
                    // Ends the loading spinner started before prepareAsync.
                    sendBroadcast(new Intent("MUSIC_HIDE_LOADING"));

                    //启动定时器,更新音乐播放进度
                    startTimer();

                    //网络提示
                    showNetWorkPromptDialog();

                    // Sent last, after the timer and network toast, as the playing signal for the
                    // animated indicator.
                    EventBus.getDefault().post(new PlayGifNotificationBean(1, musicModel.music_id, getString(R.string.music_play)));
                }
            });

            //当前播放哪个音乐
            Intent intent = new Intent();
            // Sent as sticky so a screen that registers later still gets the index of the current
            // song.
            intent.setAction("MUSIC_UI");
            intent.putExtra("position", currPosition);
            sendStickyBroadcast(intent);
        } catch (Exception e) {
            // Any failure during setup hides the spinner so the screens do not stay in the loading
            // state; the song is not retried.
            LogUtils.e(musicModel.toString());
            e.printStackTrace();
            sendBroadcast(new Intent("MUSIC_HIDE_LOADING"));
        }
    }

    public void stopMusic() {
        // Saves the position in milliseconds for the resume check in playMusic's prepared
        // callback.
        PreferencesUtils.putLong(this, "curr_paly_time_postiton", mMediaPlayer.getCurrentPosition());
        //停止定时器
        stopTimer();

        mMediaPlayer.stop();

        EventBus.getDefault().post(new PlayGifNotificationBean(0, musicModel.music_id, getString(R.string.music_play)));
    }

    /**
     * 暂停音乐
     */
    public void pauseMusic() {
        // Saves the position as stopMusic does, so a later play of the same song resumes from
        // here.
        PreferencesUtils.putLong(this, "curr_paly_time_postiton", mMediaPlayer.getCurrentPosition());
        //停止定时器
        stopTimer();

        mMediaPlayer.pause();

        // Called after pause so the rebuilt notification shows the play icon, because
        // setCommonView reads isPlaying when it builds.
        showNotifacation();

        if (null == musicModel) return;

        EventBus.getDefault().post(new PlayGifNotificationBean(0, musicModel.music_id, getString(R.string.music_play)));
    }

    /**
     * 继续播放
     */
    public void continuePlayMusic() {
        //重新开启定时器，更新播放进度
        startTimer();

        // The timer is started before start(), so the first tick may report the position from just
        // before playback resumes.
        mMediaPlayer.start();

        showNotifacation();

        if (null == musicModel) return;

        EventBus.getDefault().post(new PlayGifNotificationBean(1, musicModel.music_id, getString(R.string.music_play)));

    }

    /**
     * 下一首
     */
    public void nextMusic() {
        /*停止定时任务*/
        stopTimer();
        // oldPos keeps the index from before the move. setPlayMode's random branch uses it to
        // avoid repeating a song, and the prepared callback uses it to tell whether the song
        // changed.
        oldPos = currPosition;
        currPosition++;
        playMusic();
    }

    /**
     * 上一首
     */
    public void preMusic() {
        /*停止定时任务*/
        stopTimer();
        // Going back from index 0 gives -1, which STANDARD wraps to the last song.
        oldPos = currPosition;
        currPosition--;
        playMusic();
    }

    /**
     * Stays -1 until the first next or previous, so until then no index matches it and a prepared
     * song always resets to 1.0 speed.
     */
    private int oldPos = -1;

    /**
     * 设置播放播放模式
     *
     * @param playMode
     */
    private void setPlayMode(int playMode) {
        // Consuming the flag here means only this one selection ignores the stored mode; the next
        // automatic advance follows the stored mode again.
        if (isKeepMusic) {
            isKeepMusic = false;
            playMode = STANDARD;
        }

        switch (playMode) {
            case STANDARD: /*顺序模式*/
                // Wraps only out-of-range values: -1 becomes size-1 and size becomes 0. An index
                // set directly and in range is left as it is.
                if (currPosition < 0) {
                    currPosition = musicModels.size() - 1;
                }
                if (currPosition > musicModels.size() - 1) {
                    currPosition = 0;
                }
                break;
            case RANDOM: /*随机模式*/
                // With one song there is nothing else to pick, so the loop below, which repeats
                // until the draw differs from oldPos, is skipped.
                if (musicModels.size() == 1) {
                    currPosition = RandomUtils.getRandom(musicModels.size());
                } else {
                    // For example, with 5 songs and oldPos 2, draws repeat until any index other
                    // than 2 comes up.
                    do {
                        currPosition = RandomUtils.getRandom(musicModels.size());
                        Log.v("while Random", oldPos + "," + currPosition);
                    } while (oldPos == currPosition);/*旧值是否等于新值？*/
                }
                break;
            case SINGLE: /*单曲模式*/
                // nextMusic has already added one, so stepping back one replays the same song. For
                // example, finishing index 3 gives 4, which goes back to 3. An index of 0 goes to
                // the last song.
                if (oldCurrPage != -1) {
                    currPosition = oldCurrPage;
                } else if (currPosition != 0) {
                    currPosition -= 1;
                } else {
                    currPosition = musicModels.size() - 1;
                }
                break;
        }
    }

    /**
     * 设置播放监听
     */
    private void setPlayerListener() {
        //1、播放完成自动切换下一首
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            // Fires when a song ends and goes through nextMusic and setPlayMode, so single-song
            // mode repeats the song and random mode picks another.
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                //播放完成,播放下一首
                nextMusic();
            }
        });

        //2、发生错误时，有网络则播放下一首
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // With no network the error is only shown as a toast, and the song is not skipped.
                if (!NetworkUtils.isAvailable(IjkMusicService.this)) {
                    ToastUtil.showToast(getString(R.string.no_internet_check_internet));
                    return true;
                }
                // In single-song mode, setPlayMode would pick the failing song again, so the flag
                // makes this skip move forward under STANDARD.
                if (SINGLE == PreferencesUtils.getInt(AppContext.getInstance(), "PlayMode", STANDARD)) {
                    isKeepMusic = true;
                }
                nextMusic();
                ToastUtil.showToast(getString(R.string.play_bug_next));
                return true;
            }
        });

        //3、播放位置移动
        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // Hides the seek spinner shown by MUSIC_SEEKTO or by the resume seek in playMusic.
                sendBroadcast(new Intent("MUSIC_HIDE_SEEK_LOADING"));
            }
        });
    }

    /**
     * Sets the static player to null, which is why onCreate has to build a new one. Pooled players
     * in the queues are released separately in onDestroy.
     */
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        System.gc();
    }

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Pauses on any focus loss, and resumes on regain only when the pause came from a transient
     * loss. Each change is also broadcast to the screens.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("onAudioFocusChange", "OnAudioFocusChangeListener");
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 重新得到了焦点
                    if (!mMediaPlayer.isPlaying() && mPausedByTransientLossOfFocus) {
                        mPausedByTransientLossOfFocus = false;
                        sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", true).putExtra("focusNotChange", false));
                        continuePlayMusic();//继续播放
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 永久丢失焦点，如被其他播放器抢占
                    if (mMediaPlayer.isPlaying()) {
                        // A permanent loss clears the flag, so regaining focus later does not
                        // restart playback.
                        mPausedByTransientLossOfFocus = false;
                        sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", false).putExtra("focusNotChange", false));
                        pauseMusic();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:  // 短暂性丢失焦点
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Ducking is handled like a transient loss: playback pauses, and the flag lets
                    // AUDIOFOCUS_GAIN resume it.
                    if (mMediaPlayer.isPlaying()) {
                        mPausedByTransientLossOfFocus = true;
                        sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", false).putExtra("focusNotChange", false));
                        pauseMusic();
                    }
                    break;
            }
        }
    };

    /**
     * Set only by the transient-loss branch; read and cleared when focus is gained.
     */
    private boolean mPausedByTransientLossOfFocus;

    private MusicServiceReceiver musicServiceReceiver;

    /**
     * A java.util.Timer cannot take new tasks after cancel, which is why stopTimer sets it to null
     * and this method creates a new one. Any old task is cancelled first, so only one task ticks,
     * every 1000 ms starting at once.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new MusicTimeTask();
        } else {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimerTask = new MusicTimeTask();
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancels both the timer and its task. Every song change and pause goes through here, so
     * progress stops until startTimer runs again.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Runs on the Timer's own thread. It sends the position in milliseconds as a sticky
     * MUSIC_PROGRESS, so a screen opened mid-song gets it at once, and sends whole seconds to the
     * watch with the blocking sendMessageAll.
     */
    class MusicTimeTask extends TimerTask {

        @Override
        public void run() {
            Log.v("MusicTimeTask", "run: " + System.currentTimeMillis());
            Intent intent = new Intent("MUSIC_PROGRESS");
            intent.putExtra("duration", mMediaPlayer.getCurrentPosition());
            sendStickyBroadcast(intent);
            //发送当前播放进度给手表
            okWear.sendMessageAll((int) mMediaPlayer.getCurrentPosition() / 1000, "/music_curr_duration");
        }
    }

    @Override
    public void onReceiveDataApi(DataEventBuffer dataEvents) {

    }

    @Override
    public void onReceiveMessage(MessageEvent messageEvent) {
        // Handles messages from the watch, dispatched by path. Several paths match the ones this
        // service sends to the watch.
        LogUtils.e("mobile", "ijkservice onReceiveMessage:" + messageEvent.getPath());
        switch (messageEvent.getPath()) {
            case "/play_path":/*播放*/
                /*停止定时任务*/
                stopTimer();
                // The watch sends the index as four big-endian bytes. isKeepMusic makes
                // setPlayMode keep that index instead of applying random or single mode.
                currPosition = byteArrayToInt(messageEvent.getData());
                isKeepMusic = true;
                playMusic();
                break;
            case "/stop_path":/*停止*/
                // Screens are told first, then the player pauses. The watch is not messaged back
                // because it sent the command.
                sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", false).putExtra("focusNotChange", false));
                pauseMusic();
                break;
            case "/continue_path":/*继续播放*/
                sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", true).putExtra("focusNotChange", false));
                continuePlayMusic();
                break;
            case "/next_path":/*下一首音乐*/
                // A skip from the watch must move even in single-song mode.
                if (SINGLE == PreferencesUtils.getInt(AppContext.getInstance(), "PlayMode", STANDARD)) {
                    isKeepMusic = true;
                }
                nextMusic();
                break;
            case "/pre_path":/*上一首*/
                if (SINGLE == PreferencesUtils.getInt(AppContext.getInstance(), "PlayMode", STANDARD)) {
                    isKeepMusic = true;
                }
                preMusic();
                break;
            case "/music_list_path_request":
                // Recreates the list if it is missing, so the branches below always have a list to
                // send.
                if (musicModels == null) {
                    musicModels = new ArrayList<>();
                }

                // The watch receives at most the first 300 songs, so the indexes it sends back
                // fall within those.
                if (musicModels.size() > 300) {
                    //发送给手表端300条数据
                    okWear.sendMessageAllAsync(ThtGosn.genGson().toJson(musicModels.subList(0, 300)).getBytes(), "/music_list_path");
                } else {
                    okWear.sendMessageAllAsync(ThtGosn.genGson().toJson(musicModels).getBytes(), "/music_list_path");
                }

                break;
            case "/music_sync_play_status":/*优化音乐界面OK，如果没有在播放音乐的话，则不发送歌曲封面*/
                // Only a playing service answers; the cover is sent only if showNotifacation has
                // already loaded one.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    //发送音乐时长
                    okWear.sendMessageAllAsync((int) mMediaPlayer.getDuration() / 1000, "/music_duration");
                    //发送当前播放音乐position
                    okWear.sendMessageAllAsync(currPosition, "/play_path");
                    //发送歌曲封面
                    if (bitmap != null)
                        okWear.sendMessageAllAsync(Base64BitmapUtil.bitmapToBase64(bitmap).getBytes(), "/music_list_cover");
                }
                break;
            case "/voice_path":
                // The value is passed unchanged to AudioMngHelper.setVoice100.
                int num = byteArrayToInt(messageEvent.getData());
                AudioMngHelper.getInstance().setVoice100(num);
                break;
            case "/speed_path":/*设置Rate*/
                // The watch sends speed as a percentage, so 150 becomes 1.5f. Unlike playMusic,
                // this does not store the "rate" preference.
                int rateNum = byteArrayToInt(messageEvent.getData());
                if (mMediaPlayer != null) {
                    float rate = rateNum / 100.0f;
                    mMediaPlayer.setSpeed(rate);
                    sendBroadcast(new Intent("MUSIC_SPEED_UI").putExtra("rate", rate));
                }
                break;
            case "/music_list_empty":/*传送过来的musicModels为空*/
                // The watch reports how many songs it holds. The list is re-sent only when that
                // count differs and is not 300, since 300 is already the capped list. For example,
                // phone 120 and watch 0 sends 120 songs; phone 500 and watch 300 sends nothing.
                int size = byteArrayToInt(messageEvent.getData());

                if (musicModels == null) {
                    okWear.sendMessageAllAsync(ThtGosn.genGson().toJson(new ArrayList<String>()).getBytes(), "/music_list_path");
                } else if (musicModels.size() != size && size != 300) {
                    if (musicModels.size() > 300) {/*手机端大于300条数据*/
                        //发送给手表端300条数据
                        okWear.sendMessageAllAsync(ThtGosn.genGson().toJson(musicModels.subList(0, 300)).getBytes(), "/music_list_path");
                    } else {
                        okWear.sendMessageAllAsync(ThtGosn.genGson().toJson(musicModels).getBytes(), "/music_list_path");
                    }
                }
                break;
        }
    }

    /**
     * Reads the first four bytes as a big-endian int, so {0,0,1,2} gives 1*256 + 2 = 258. Masking
     * with 0xFF stops a negative byte from sign-extending into the higher bits.
     */
    public int byteArrayToInt(byte[] bytes) {
        int value = 0;
        //由高位到低位
        for (int i = 0; i < 4; i++) {
            int shift = (4 - 1 - i) * 8;
            value += (bytes[i] & 0x000000FF) << shift;//往高位游
        }
        return value;
    }

    /**
     * 处理音乐广播
     *
     * @param context
     * @param intent
     */
    private void doMusicReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("MusicServiceReceiver", "action:" + action);
        // Handles broadcasts from screens, the headset and the notification. Most cases also
        // report the new state to the screens or the watch.
        switch (action) {
            case "MUSIC_PLAY":/*播放音乐*/
                // The screens send this request sticky, for a service that registers later; once
                // played it goes, so a later registration does not play it again.
                removeStickyBroadcast(intent);
                //停止定时任务
                stopTimer();
                // The index defaults to 0 when the sender gives none.
                currPosition = intent.getIntExtra("position", 0);
                isKeepMusic = true;
                playMusic();
                break;
            case "MUSIC_PAUSE":/*停止播放*/
                // Besides pausing, this tells the watch. Unlike MUSIC_STOP, it does not broadcast
                // the play status or remove the notification.
                pauseMusic();

                //发送给WEAR,停止播放
                okWear.sendMessageAllAsync(currPosition, "/stop_path");
                break;
            case "MUSIC_CONTIUE":/*继续播放*/
                continuePlayMusic();
                //发送给WEAR,继续播放
                okWear.sendMessageAll(currPosition, "/play_path");
                break;
            case "MUSIC_NEXT":/*下一首*/
                // isFastDoubleClick drops a skip that arrives too soon after the last one, so
                // rapid taps do not overlap player swaps.
                if (ClickUtils.isFastDoubleClick()) return; /*不可快速切换歌曲*/
                if (SINGLE == PreferencesUtils.getInt(AppContext.getInstance(), "PlayMode", STANDARD)) {
                    isKeepMusic = true;
                }
                nextMusic();
                break;
            case "MUSIC_PRE":/*上一首*/
                if (ClickUtils.isFastDoubleClick()) return; /*不可快速切换歌曲*/
                if (SINGLE == PreferencesUtils.getInt(AppContext.getInstance(), "PlayMode", STANDARD)) {
                    isKeepMusic = true;
                }
                preMusic();
                break;
            case "MUSIC_SEEKTO":/*移动到指定位置*/
                // The extra's key is the action name. The value is in milliseconds, the same unit
                // as the MUSIC_PROGRESS extra.
                int position = intent.getIntExtra("MUSIC_SEEKTO", 0);
                if (null != mMediaPlayer) {
                    mMediaPlayer.seekTo(position);
                    sendBroadcast(new Intent("MUSIC_SHOW_SEEK_LOADING"));
                }
                break;

            case "MUSIC_STOP":/*停止播放*/
                // Like MUSIC_PAUSE, plus a play-status broadcast to the screens and removal of the
                // notification and foreground state.
                sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", false).putExtra("focusNotChange", false));
                pauseMusic();

                //发送给WEAR,停止播放
                okWear.sendMessageAllAsync(currPosition, "/stop_path");

                //取消通知
                cancelNotification();
                break;

            case "MUSIC_SPEED":/*格式化倍数*/
                // Sets the player speed only; playMusic's prepared callback later reads the "rate"
                // preference, which this case does not write.
                float rate = intent.getFloatExtra("MUSIC_SPEED", 1.0f);

                if (null != mMediaPlayer) {
                    mMediaPlayer.setSpeed(rate);
                }

                break;
            case "MUSIC_GET_AUDIO_FOCUS":/*重新获取音频焦点*/
                /*处理耳机和MUSIC_UI中音频焦点*/
                mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                break;
            case "MUSIC_UPDATE_PLAY_LIST":
                boolean isManyMusic = intent.getBooleanExtra("isManyMusic", false);
                boolean addCollect = intent.getBooleanExtra("addCollect", false);
                String ids = intent.getStringExtra("ids");
                // ids holds music_id values as text; songs are matched on the string form of
                // music_id.
                if (musicModels == null || ids == null) return;
                if (isManyMusic) {
                    // A comma-separated batch, where each matching song only has is_favorite
                    // cleared.
                    List<String> idsList = Arrays.asList(ids.split(","));
                    for (int i = 0; i < musicModels.size(); i++) {
                        MusicModel model = musicModels.get(i);
                        if (idsList.contains(musicModels.get(i).music_id + "")) {
                            model.is_favorite = 0;
                            if (IjkMusicService.musicModel != null && (musicModels.get(i).music_id + "").equals(IjkMusicService.musicModel.music_id + "")) {
                                sendStickyBroadcast(new Intent("MUSIC_UI_FAVORITE_STATUS").putExtra("is_favorite", true));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < musicModels.size(); i++) {
                        MusicModel model = musicModels.get(i);
                        // A single id, where addCollect chooses between marking the song favorite
                        // (1) and clearing it (0).
                        if (ids.equals(musicModels.get(i).music_id + "")) {
                            if (addCollect) {
                                model.is_favorite = 1;
                            } else {
                                model.is_favorite = 0;
                            }

                            // The sticky broadcast goes out only when the changed song is the one
                            // playing, so an open player screen can refresh its favorite icon.
                            if (musicModel != null && (musicModel.music_id + "").equals(ids)) {
                                sendStickyBroadcast(new Intent("MUSIC_UI_FAVORITE_STATUS").putExtra("is_favorite", true));
                            }

                        }
                    }
                }
                break;
            case "MUSIC_SWITCH":
                // Toggles playback for the notification's play button, and tells the screens and
                // the watch the new state.
                if (mMediaPlayer.isPlaying()) {
                    sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", false).putExtra("focusNotChange", false));
                    pauseMusic();
                    okWear.sendMessageAllAsync(currPosition, "/stop_path");
                } else {
                    sendBroadcast(new Intent("QUDANCING_MUSIC_UI_PLAY_STATUS").putExtra("isPlaying", true).putExtra("focusNotChange", false));
                    continuePlayMusic();
                    okWear.sendMessageAll(currPosition, "/play_path");
                }
                break;
        }
    }

    private NotificationManager notificationManager;

    /**
     * 吐司提示
     */
    private void showNetWorkPromptDialog() {
        /*4g网络流量提示*/
        if (!musicModel.isDownloadFlag && NetworkUtils.is4G(AppContext.getInstance()) && PreferencesUtils.getBoolean(AppContext.getInstance(), "MUSIC_NETWORK", true)) {
            // Shown once: the first song streamed over 4G shows the toast and clears the
            // MUSIC_NETWORK preference, so later songs do not show it again.
            ToastUtil.showShortToast(getString(R.string.mobile_play));
            PreferencesUtils.putBoolean(AppContext.getInstance(), "MUSIC_NETWORK", false);
        }
    }

    /**
     * The cover last loaded by showNotifacation. setCommonView reads it, and it is sent again on
     * /music_sync_play_status.
     */
    private Bitmap bitmap = null;
    /**
     * volatile because the Glide callback reads it after cancelNotification may have set it in a
     * separate call.
     */
    private volatile boolean mNotificationCancelled = false;

    /**
     * 显示通知
     */
    private void showNotifacation() {
        if (musicModel != null) {
            mNotificationCancelled = false;
            // Uses the local cover for a downloaded song when its path is set, and music_image
            // otherwise. An empty result loads the placeholder resource.
            final String finalImageurl = musicModel.isDownloadFlag && !TextUtils.isEmpty(musicModel.getMusic_pic_local_path()) ? musicModel.getMusic_pic_local_path() : musicModel.music_image;

            // Glide's load is started on the main thread, because this method is also called from
            // player and Timer-driven paths.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getApplicationContext())
                            .load(TextUtils.isEmpty(finalImageurl) ? Integer.valueOf(R.mipmap.placeholder_hor) : finalImageurl)
                            .asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(200, 200) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                            bitmap = resource;
                            // Falls back to the rounded placeholder so the notification and the
                            // watch always get a bitmap.
                            if (bitmap == null)
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.placeholder_raduis);

                            //发送歌曲封面
                            if (okWear == null) {
                                okWear = new OkWear(AppContext.getInstance());
                            }

                            okWear.sendMessageAllAsync(Base64BitmapUtil.bitmapToBase64(bitmap).getBytes(), "/music_list_cover");

                            // A MUSIC_STOP during the image load sets this flag, so this callback
                            // does not put the notification back.
                            if (mNotificationCancelled) return;
                            Notification notification = buildNotification(notificationManager);
                            // startForeground and notify share id 1111, so each call replaces the
                            // same single notification.
                            startForeground(1111, notification);
                            notificationManager.notify(1111, notification);
                        }
                    });
                }
            });
        }
    }

    /**
     * 创建通知渠道并构建通知
     *
     * @param notificationManager
     */
    private Notification buildNotification(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the song's mc_id as text, and the builder below must use the same
            // string so the notification lands in this channel.
            String id = "" + musicModel.mc_id;//对应创建时候设置的id
            String name = getString(R.string.music_playing);//对应创建时候设置的name
            NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, musicModel.mc_id + "");

        Intent resultIntent = new Intent(this, NewIjkPlayActivity.class);
        resultIntent.putExtra("isNotification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extra
        // on each build.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker(getString(R.string.playing))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContent(createContentView())
                .setSmallIcon(R.mipmap.ic_launcher);

        return builder.build();

    }

    /**
     * 创建自定义通知
     */
    private RemoteViews createContentView() {
        // A new RemoteViews is built each time, so the icon and text reflect the state at the time
        // of the call.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.music_notification);
        setCommonView(remoteViews);
        setCommonClickPending(remoteViews);
        return remoteViews;
    }

    /**
     * 设置音频图片
     *
     * @param remoteViews
     */
    private void setCommonView(RemoteViews remoteViews) {
        // The name and singer come from musicModels at currPosition, and the icon follows
        // isPlaying at build time. An empty mc_name shows the not_know string.
        remoteViews.setImageViewBitmap(R.id.ig_music_bg, bitmap);
        remoteViews.setImageViewResource(R.id.ig_play, mMediaPlayer.isPlaying() ? R.mipmap.notify_pause : R.mipmap.notify_play);
        remoteViews.setTextViewText(R.id.tv_music_name, musicModels.get(currPosition).music_name);
        remoteViews.setTextViewText(R.id.tv_music_singer, TextUtils.isEmpty(musicModels.get(currPosition).mc_name) ? getString(R.string.not_know) : musicModels.get(currPosition).mc_name);
    }

    /**
     * 设置通知底部View点击事件
     *
     * @param remoteViews
     */
    private void setCommonClickPending(RemoteViews remoteViews) {
        //播放
        remoteViews.setOnClickPendingIntent(R.id.ig_play, PendingIntent.getBroadcast(this, 0, new Intent("MUSIC_SWITCH"), 0));
        //上一首
        remoteViews.setOnClickPendingIntent(R.id.ig_pre, PendingIntent.getBroadcast(this, 0, new Intent("MUSIC_PRE"), 0));
        //下一首
        remoteViews.setOnClickPendingIntent(R.id.ig_next, PendingIntent.getBroadcast(this, 0, new Intent("MUSIC_NEXT"), 0));
        //退出
        remoteViews.setOnClickPendingIntent(R.id.ig_cancel, PendingIntent.getBroadcast(this, 0, new Intent("MUSIC_STOP"), 0));
    }


    /**
     * 取消通知
     */
    private void cancelNotification() {
        // The flag is set before removal, so a Glide callback still in flight does not post the
        // notification again.
        mNotificationCancelled = true;
        if (notificationManager != null) {
            // Drops the foreground state and its notification; cancelAll then removes any other
            // notifications this app posted.
            stopForeground(true);
            notificationManager.cancelAll();
        }
    }

    /**
     * Rotates players through a small pool. The current player goes to the recycle queue, the next
     * ready player becomes mMediaPlayer, and a recycled one is reset on the executor and returned.
     * For example, on the first call both queues are empty, so one player is created, the old
     * static player is recycled, the new one is taken, and the old one is reset and queued.
     */
    private void findAvailableMediaPlayer() {
        try {
            // A new player is created while the two queues together hold fewer than 4, or when
            // none is ready to take.
            if (currentPlayerNumLegal() || mMediaPlayerQueue.isEmpty()) {
                LogUtils.i("create a new media player available size: " + mMediaPlayerQueue.size() + " recycle size: " + mRecycleQueue.size());
                queueAvailableMediaPlayer(new IjkMediaPlayer());
            }

            if (mMediaPlayer != null) {
                synchronized (mAvailableLocker) {
                    mRecycleQueue.add(mMediaPlayer);
                }
            }

            LogUtils.i("availble media player size: " + mMediaPlayerQueue.size());

            synchronized (mAvailableLocker) {
                mMediaPlayer = mMediaPlayerQueue.poll();
            }

            // The player just taken may be fresh, so the completion, error and seek listeners are
            // attached again on every swap.
            setPlayerListener();

            // Only one recycled player is reset per call. Reset runs off the main thread and its
            // result becomes available for a later song.
            if (mRecycleQueue.size() > 0) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        IjkMediaPlayer waitReset;
                        synchronized (mAvailableLocker) {
                            waitReset = mRecycleQueue.poll();
                        }
                        if (waitReset == null) return;
                        LogUtils.i("media player reset... ");
                        waitReset.reset();
                        LogUtils.i("media player reset done... ");
                        queueAvailableMediaPlayer(waitReset);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("media player error: " + e.getMessage());
        }
    }

    private boolean currentPlayerNumLegal() {
        synchronized (mAvailableLocker) {
            // Counts only queued players; the active mMediaPlayer is outside both queues.
            return MEDIA_PLAYER_NUM > (mMediaPlayerQueue.size() + mRecycleQueue.size());
        }
    }

    private void queueAvailableMediaPlayer(IjkMediaPlayer player) {
        synchronized (mAvailableLocker) {
            mMediaPlayerQueue.add(player);
            LogUtils.i("media player size: " + mMediaPlayerQueue.size());
        }
    }

    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            LogUtils.i("media player prepared ...");
            iMediaPlayer.start();
        }
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            LogUtils.i("media player completed ...");
        }
    };
}
