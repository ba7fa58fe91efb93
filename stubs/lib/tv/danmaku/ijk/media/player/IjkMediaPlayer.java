/* Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (native player, not served here): hands every
   call on to android.media.MediaPlayer. Like the native player it ignores position, pause, seek and stop
   calls made before the media is prepared instead of failing on them. */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    private MediaPlayer mPlayer = new MediaPlayer();
    /** True between onPrepared and the next stop, reset, error or release. */
    private volatile boolean mPrepared;
    private float mSpeed = 1.0f;
    /** The rate the MediaPlayer has now; a reset gives it 1.0 again. */
    private float mAppliedSpeed = 1.0f;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnInfoListener mOnInfoListener;

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                return mOnErrorListener != null && mOnErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void setAudioStreamType(int streamType) {
        if (mPlayer != null) mPlayer.setAudioStreamType(streamType);
    }

    public void setSurface(Surface surface) {
        if (mPlayer != null) mPlayer.setSurface(surface);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        if (!mPrepared) return;
        mPlayer.start();
        applySpeed();
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) mPlayer.pause();
    }

    public void stop() {
        if (!mPrepared) return;
        mPrepared = false;
        mPlayer.stop();
    }

    public void reset() {
        if (mPlayer == null) return;
        mPrepared = false;
        mAppliedSpeed = 1.0f;
        mPlayer.reset();
    }

    public void release() {
        if (mPlayer == null) return;
        mPrepared = false;
        mPlayer.release();
        mPlayer = null;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mPrepared) mPlayer.seekTo((int) msec);
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * The rate is kept and applied while playing; MediaPlayer would start a paused player on a rate
     * change, so a paused one gets it on its next start.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) applySpeed();
    }

    private void applySpeed() {
        // Below API 23 this stub keeps the rate but never applies it, since MediaPlayer has no
        // PlaybackParams there. IjkMediaPlayer changes the speed in its own native player on any
        // API level.
        if (mSpeed != mAppliedSpeed && Build.VERSION.SDK_INT >= 23) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            mAppliedSpeed = mSpeed;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
