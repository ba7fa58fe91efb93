/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Turns the screen with the device while enabled: held on its side it asks for landscape, held upright
 * for portrait. resolveByClick and backToProtVideo turn it on request.
 */
public class OrientationUtils {
    private final Activity mActivity;
    private final OrientationEventListener mListener;
    private boolean mLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                if (degrees < 30 || degrees > 330) {
                    setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (degrees > 240 && degrees < 300) {
                    setLand(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (degrees > 60 && degrees < 120) {
                    setLand(true, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
    }

    private void setLand(boolean land, int requested) {
        mLand = land;
        if (mActivity.getRequestedOrientation() != requested) {
            mActivity.setRequestedOrientation(requested);
        }
    }

    public void setEnable(boolean enable) {
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** 1 while turned to landscape, 0 otherwise. */
    public int getIsLand() {
        return mLand ? 1 : 0;
    }

    public void resolveByClick() {
        if (mLand) {
            setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setLand(true, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void backToProtVideo() {
        if (mLand) setLand(false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
        mListener.disable();
    }
}
