package com.torrato.quDancing.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 全屏播放器: the player of pages that are full screen themselves (the circle's video page). It is in
 * full-screen mode from the start, so its back button and lock are offered, and it has no full-screen
 * button.
 */
public class FullScreenVideoPlayer extends StandardGSYVideoPlayer {

    public FullScreenVideoPlayer(Context context) {
        super(context);
    }

    public FullScreenVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FullScreenVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mIfCurrentIsFullscreen = true;
        mFullscreenButton.setVisibility(GONE);
    }
}
