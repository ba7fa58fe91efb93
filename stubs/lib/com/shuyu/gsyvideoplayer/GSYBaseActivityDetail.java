/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A detail page with one player: initVideoBuilderMode sets the page's options on it, its full-screen
 * button turns the screen and goes full screen, and the page's pause, resume, back and end reach it.
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity implements VideoAllCallBack {

    protected boolean isPlay;
    protected boolean isPause;
    protected OrientationUtils orientationUtils;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Called after the full-screen button was handled. */
    public abstract void clickForFullScreen();

    /** Whether the screen follows the device's rotation once the video plays. */
    public abstract boolean getDetailOrientationRotateAuto();

    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        orientationUtils.setEnable(false);
        getGSYVideoPlayer().setOrientationUtils(orientationUtils);
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils.getIsLand() != 1) {
                    orientationUtils.resolveByClick();
                }
                getGSYVideoPlayer().startWindowFullscreen(GSYBaseActivityDetail.this, true, true);
                clickForFullScreen();
            }
        });
    }

    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().onVideoResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isPlay && getGSYVideoPlayer() != null) getGSYVideoPlayer().release();
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        if (orientationUtils != null) orientationUtils.setEnable(getDetailOrientationRotateAuto());
        isPlay = true;
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }
}
