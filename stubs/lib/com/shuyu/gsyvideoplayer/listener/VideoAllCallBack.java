/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer.listener;

/** Playback events of a player view; the extra objects are the title and the view. */
public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);
}
