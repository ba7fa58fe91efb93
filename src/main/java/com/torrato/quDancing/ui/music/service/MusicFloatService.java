/*
 * Shows a bar pinned to the bottom of the screen, drawn over other apps, with the current track's
 * cover, title, category, and play/pause and close buttons. onStartCommand registers with
 * EventBus, builds the window parameters and starts a one-second Timer. On each tick, addWindow
 * runs while the app is in the foreground and reads the player state and track from
 * IjkMusicService; when the app is in the background, the bar is removed on the main thread. The
 * buttons control playback through broadcasts, EventBus events change the bar's visibility,
 * position and icons, and a vertical drag moves the bar. onDestroy cancels the timer, removes the
 * bar and unregisters from EventBus.
 */
package com.torrato.quDancing.ui.music.service;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommonBean;
import com.torrato.quDancing.bean.eventbean.CommonEventBean;
import com.torrato.quDancing.bean.eventbean.PlayGifNotificationBean;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;

import foundation.glide.GlideUtil;
import foundation.util.AppUtils;
import foundation.util.ScreenUtils;
import foundation.util.ThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * @描述:展示音乐悬浮框
 */
public class MusicFloatService extends Service {
    private WindowManager windowManager;//窗口管理器
    private Handler mHandler;
    private ViewGroup mControlWindow;//悬浮框布局
    /**
     * Current offset of the bar above the bottom edge, in pixels. It mirrors layoutParams.y as a
     * float, so that fractional drag deltas add up.
     */
    float finalY;
    /**
     * Raw screen Y of the previous touch event, used to compute each move delta.
     */
    float newY;
    /**
     * Raw screen Y at ACTION_DOWN, used on release to tell a drag from a tap.
     */
    float oldY;
    private Timer mTimer;         //周期性刷新浮动框
    private WindowManager.LayoutParams layoutParams;
    private ImageView play, close, imageMusic;
    private TextView tittle, type;
    private MusicModel currMusicModel;
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * Local copy of the playback state. It is re-read from the player on every timer tick and
     * flipped at once by the play button.
     */
    private boolean isPlaying = false;
    /**
     * Set only by initMusicRonationAnimal; the start, resume, pause and stop methods below need
     * that call to have run first.
     */
    private ObjectAnimator objectAnimator;
    private RelativeLayout relativeLayout;

    @Override
    public IBinder onBind(Intent intent) {
        // The service works only as a started service, so any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebuilt on every start, which resets the offset to 2dp for all later position updates.
        initLayoutParam();
        // The Timer task runs on a background thread, so window changes are posted to the main
        // looper through this handler.
        mHandler = new Handler(Looper.getMainLooper());
        //定时刷新悬浮框,每秒刷新一次
        if (mTimer == null) {
            // Created only once; the first tick runs immediately, then ticks run every 1000 ms at
            // a fixed rate.
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(new RefreshControlWindow(), 0, 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Wraps an ImageView as a Glide target that sets the loaded drawable directly, without Glide's
     * view handling.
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
     * Runs on the Timer's thread, not the main thread.
     */
    private class RefreshControlWindow extends TimerTask {

        @Override
        public void run() {
            //在后台isApplicationInBackground
            if (!AppUtils.isApplicationInBackground(getApplicationContext())) {
                // Called directly on the timer thread; addWindow posts its own window and view
                // changes to the main thread.
                addWindow();
            } else {
                // Removal goes through the main-thread handler because it changes the window.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeWindow();
                    }
                });
            }
        }
    }

    /**
     * 添加音乐悬浮框
     */
    private void addWindow() {
        // Player state and track are re-read on every tick. The views are filled from them only
        // when the bar is built below; after that they change through updateView and
        // musicPlayStatusChange.
        ijkMediaPlayer = IjkMusicService.getMediaPlayer();
        if (ijkMediaPlayer != null) {
            isPlaying = ijkMediaPlayer.isPlaying();
        } else {
            isPlaying = false;
        }
        currMusicModel = IjkMusicService.getCurrMusicModel();
        //窗口管理器
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The bar is built once and reused. removeWindow nulls it, so the next foreground tick
        // builds and adds a new one.
        if (mControlWindow == null) {
            //悬浮框布局
            mControlWindow = (ViewGroup) LayoutInflater.from(MusicFloatService.this).inflate(R.layout.service_float_music, new RelativeLayout(MusicFloatService.this));
            relativeLayout = mControlWindow.findViewById(R.id.rl_music);
            imageMusic = mControlWindow.findViewById(R.id.iv_music);
            tittle = mControlWindow.findViewById(R.id.tv_title);
            type = mControlWindow.findViewById(R.id.tv_type);
            play = mControlWindow.findViewById(R.id.iv_play);
            close = mControlWindow.findViewById(R.id.iv_close);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MusicFloatService.this, NewIjkPlayActivity.class);
                    intent.putExtra("isNotification", true);
                    // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            imageMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MusicFloatService.this, NewIjkPlayActivity.class);
                    intent.putExtra("isNotification", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            //播放或者暂停
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice rests on the local isPlaying, not the player. The icon changes
                    // before the player reacts, and audio focus is requested before the continue
                    // broadcast.
                    if (!isPlaying) {
                        //发送广播获取焦点
                        sendBroadcast(new Intent("MUSIC_GET_AUDIO_FOCUS"));
                        //更换图标
                        play.setImageResource(R.mipmap.play_btn_pause_red);
                        //开始播放
                        sendBroadcast(new Intent("MUSIC_CONTIUE"));
                        isPlaying = true;
                    } else {
                        play.setImageResource(R.mipmap.play_btn_play_red);
                        //暂停播放
                        sendBroadcast(new Intent("MUSIC_PAUSE"));
                        isPlaying = false;
                    }
                }
            });
            // Removes the bar before stopSelf. The removeWindow call in onDestroy then finds
            // mControlWindow already null and does nothing.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭悬浮框
                    removeWindow();
                    stopSelf();
                    //暂停音乐
                    sendBroadcast(new Intent("MUSIC_PAUSE"));
                }
            });
            initMusicIcon();
            mControlWindow.setLayoutParams(layoutParams);
            //显示
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted because this code is reached from the timer thread.
                    windowManager.addView(mControlWindow, layoutParams);
                }
            });
            // relativeLayout also has a click listener. Touches that move far enough are consumed
            // on release, so dragging does not open the player.
            relativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            oldY = event.getRawY();
                            newY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Gravity is BOTTOM, so a larger y sits higher on screen. For example,
                            // if newY is 800 and the raw Y is 780, disY is 20 and the bar rises 20
                            // px with the finger.
                            float disY = newY - event.getRawY();
                            doMoveUpdateView(0, disY);
                            newY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            //移动超过6像素时消费事件，不触发点击
                            return Math.abs((int) (event.getRawY() - oldY)) >= 6;
                    }
                    // Not consuming DOWN or MOVE keeps the view's normal handling, so a tap can
                    // still become a click.
                    return false;
                }
            });

        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Reuses the close button's handler, so the bar must already have been built by addWindow for
     * close to be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(CommonBean bus) {
        switch (bus.event) {
            case "CLOSE_MUSIC":

                close.performClick();
                break;
        }
    }

    /**
     * 设置音乐图标和音乐名称
     */
    private void initMusicIcon() {
        // With no current track, nothing is updated and the views keep their old content.
        if (currMusicModel != null) {
            final Object imgUrl;
            // A null or empty image URL falls back to a drawable resource id, stored as an
            // Integer; the instanceof check below picks the loading path by this type.
            imgUrl = TextUtils.isEmpty(currMusicModel.music_image) ? R.mipmap.login_bg_night : currMusicModel.music_image;
            // Runs on the UI thread because addWindow can call this from the timer thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imgUrl instanceof Integer) {
                        imageMusic.setImageResource((Integer) imgUrl);
                    } else {
                        // The cover is center-cropped, then given rounded corners with radius 5
                        // and margin 0.
                        GlideUtil.getInstance().loadImage(MusicFloatService.this, imageMusic, (String) imgUrl, R.mipmap.placeholder_raduis, R.mipmap.play1,new CenterCrop(MusicFloatService.this),new RoundedCornersTransformation(MusicFloatService.this, 5, 0, RoundedCornersTransformation.CornerType.ALL));
                    }
                    tittle.setText(currMusicModel.music_name);
                    type.setText(currMusicModel.mc_name);
                    if (isPlaying) {
                        play.setImageResource(R.mipmap.play_btn_pause_red);
                    } else {
                        play.setImageResource(R.mipmap.play_btn_play_red);
                    }
                }
            });

        }


    }


    /**
     * 设置音乐图标旋转动画
     */
    private void initMusicRonationAnimal() {
        // One full turn every 25 seconds at constant speed (360 / 25 = 14.4 degrees per second),
        // restarting from 0 forever.
        objectAnimator = ObjectAnimator.ofFloat(imageMusic, "rotation", 0f, 360f);
        objectAnimator.setDuration(25000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);//动画重复模式
    }

    /**
     * 开始执行动画
     */
    public void startMusicAnimal() {
        objectAnimator.start();
    }

    /**
     * 继续执行动画
     */
    public void resumeMusicAnimal() {
        objectAnimator.resume();
    }

    /**
     * 暂停执行动画
     */
    public void pauseMusicAnimal() {
        objectAnimator.pause();
    }

    /**
     * 停止执行动画
     */
    public void stopMusicAnimal() {
        // end() jumps the animation to its final value, 360, unlike pause, which keeps the current
        // angle.
        objectAnimator.end();
    }

    /**
     * 窗口布局属性
     */
    private void initLayoutParam() {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int layoutType;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY, and older system
        // window types are refused. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.type = layoutType;
        layoutParams.format = PixelFormat.RGBA_8888;//背景透明
        // Key input stays with the app underneath, and touches outside the bar pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//不能抢占聚焦点
        // With BOTTOM gravity, y is measured upward from the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = ScreenUtils.dip2px(2f);
        // Kept in step with y, so the first drag starts from the 2dp offset.
        finalY = layoutParams.y;
    }

    /**
     * dx is ignored; only vertical movement is applied.
     */
    private void doMoveUpdateView(float dx, float dy) {
        finalY = finalY + dy;
        // Truncated to int while finalY keeps the fraction. For example, 5.0 + 2.6 = 7.6 gives y =
        // 7, and a further 0.6 gives 8.2 and y = 8.
        layoutParams.y = (int) finalY;
        if (mControlWindow != null) {
            mControlWindow.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the post, because the bar may be removed before the
                    // runnable runs.
                    if (windowManager != null && mControlWindow != null) {
                        windowManager.updateViewLayout(mControlWindow, layoutParams);
                    }
                }
            });
        }

    }

    /**
     * Sets an absolute offset, not a delta, so it discards any drag; posX is ignored. It also
     * refreshes the track info.
     */
    private void updateView(float posX, float posY) {
        initMusicIcon();
        finalY = posY;
        layoutParams.y = (int) finalY;
        if (mControlWindow != null) {
            mControlWindow.post(new Runnable() {
                @Override
                public void run() {
                    if (windowManager != null && mControlWindow != null) {
                        windowManager.updateViewLayout(mControlWindow, layoutParams);
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁计时器
        if (mTimer != null) {
            // Cancelling stops future ticks, so a later tick cannot re-add the bar after it is
            // removed below.
            mTimer.cancel();
            mTimer = null;
        }
        removeWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 移除音乐悬浮框
     */
    private void removeWindow() {
        if (mControlWindow != null) {
            // windowManager was assigned in addWindow, the only place that makes mControlWindow
            // non-null.
            windowManager.removeView(mControlWindow);
            // Cleared so that the next foreground tick builds a new bar.
            mControlWindow = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayGifNotificationBean bean) {
        initMusicIcon();
        // An id of 1 shows the pause icon and any other id shows the play icon. isPlaying is not
        // changed here; the next timer tick re-reads it from the player.
        if(bean.getmId() == 1) {
            play.setImageResource(R.mipmap.play_btn_pause_red);
        } else {
            play.setImageResource(R.mipmap.play_btn_play_red);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backMainActivity(CommonEventBean bean) {
        // BACK_MAIN shows the bar raised to 50dp. HIDE and PLAY_MUSIC hide it but keep the window.
        // SHOW shows it at 2dp. EXIT removes the window and stops the service. Other values are
        // ignored.
        switch (bean.event) {
            case CommonEventBean.BACK_MAIN:
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // Raises the bar to an absolute 50dp, which replaces any position set by dragging.
                updateView(0, ScreenUtils.dip2px(50f));
                break;
            case CommonEventBean.HIDE:
            case CommonEventBean.PLAY_MUSIC:
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                break;
            case CommonEventBean.SHOW:
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // Returns the bar to the same 2dp offset that initLayoutParam starts with.
                updateView(0, ScreenUtils.dip2px(2f));
                break;
            case CommonEventBean.EXIT:
                removeWindow();
                // stopSelf leads to onDestroy, which cancels the timer; without that, the next
                // foreground tick would add the bar again.
                stopSelf();
                break;

        }

    }


}
