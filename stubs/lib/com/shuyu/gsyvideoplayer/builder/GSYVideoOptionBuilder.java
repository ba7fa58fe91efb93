/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Collects a player's options and sets them on a player in build. Touch gestures, the landscape lock,
 * the full-screen animation and the gesture seek ratio belong to gestures and animations that this
 * plain view does not have, so those setters take their value and change nothing.
 */
public class GSYVideoOptionBuilder {
    private View mThumbImageView;
    private String mUrl;
    private boolean mCacheWithPlay;
    private String mVideoTitle;
    private boolean mRotateViewAuto = true;
    private boolean mNeedLockFull;
    private int mDismissControlTime = 2500;
    private VideoAllCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        mVideoTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setDismissControlTime(int ms) {
        mDismissControlTime = ms;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float ratio) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (mThumbImageView != null) player.setThumbImageView(mThumbImageView);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setNeedLockFull(mNeedLockFull);
        player.setDismissControlTime(mDismissControlTime);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setUp(mUrl, mCacheWithPlay, null, mVideoTitle);
    }
}
