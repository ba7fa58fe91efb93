package com.torrato.quDancing.ui.dragFragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of a fragment that shows one video player with its details. initVideoBuilderMode applies
 * the subclass's options to the player and wires the full-screen button (which turns the screen
 * and goes full screen); the fragment's pause, resume and end reach the player. Once the video is
 * prepared, the screen follows the device's rotation if getDetailOrientationRotateAuto says so.
 */
public abstract class ViedoFragment<T extends StandardGSYVideoPlayer> extends Fragment implements VideoAllCallBack {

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
        if (orientationUtils == null) {
            orientationUtils = new OrientationUtils(getActivity(), getGSYVideoPlayer());
        }
        orientationUtils.setEnable(false);
        getGSYVideoPlayer().setOrientationUtils(orientationUtils);
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils.getIsLand() != 1) {
                    orientationUtils.resolveByClick();
                }
                getGSYVideoPlayer().startWindowFullscreen(getActivity(), true, true);
                clickForFullScreen();
            }
        });
    }

    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getGSYVideoPlayer() != null) getGSYVideoPlayer().onVideoResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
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
