/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The one video player of the app and the view it plays for (the listener). A view that starts to
 * play takes the player over; the view that had it before is the last listener.
 */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private IjkMediaPlayer mPlayer;
    private StandardGSYVideoPlayer mListener;
    private StandardGSYVideoPlayer mLastListener;
    private Surface mSurface;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public IjkMediaPlayer getPlayer() {
        return mPlayer;
    }

    public StandardGSYVideoPlayer listener() {
        return mListener;
    }

    public StandardGSYVideoPlayer lastListener() {
        return mLastListener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        if (mListener != listener) {
            mLastListener = mListener;
            mListener = listener;
        }
    }

    public void setLastListener(StandardGSYVideoPlayer lastListener) {
        mLastListener = lastListener;
    }

    /** Drops the current player and prepares a new one for url; its events go to the listener. */
    public void prepare(String url, float speed) {
        // This stub creates and prepares the player on the calling thread, while the library's
        // manager hands preparation to a handler thread of its own.
        releaseMediaPlayer();
        final IjkMediaPlayer player = new IjkMediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setSpeed(speed);
        player.setSurface(mSurface);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mPlayer == player && mListener != null) mListener.onPrepared();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mPlayer == player && mListener != null) mListener.onAutoCompletion();
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (mPlayer == player && mListener != null) mListener.onError(what, extra);
                return true;
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (mPlayer == player && mListener != null) mListener.onInfo(what, extra);
                return false;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Debuger.printfWarning("cannot open " + url + ": " + e);
            if (mListener != null) mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) mPlayer.setSurface(surface);
    }

    public void releaseMediaPlayer() {
        IjkMediaPlayer player = mPlayer;
        mPlayer = null;
        if (player != null) player.release();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void seekTo(long time) {
        if (mPlayer != null) mPlayer.seekTo(time);
    }

    public static void onPause() {
        StandardGSYVideoPlayer listener = instance().mListener;
        if (listener != null) listener.onVideoPause();
    }

    public static void onResume() {
        StandardGSYVideoPlayer listener = instance().mListener;
        if (listener != null) listener.onVideoResume();
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        StandardGSYVideoPlayer listener = manager.mListener;
        manager.mListener = null;
        manager.releaseMediaPlayer();
        if (listener != null) listener.onVideoReset();
    }

    /** Brings a player that went full screen in this activity's window back; false if none had. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((StandardGSYVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }
}
