/* Stand-in for com.shuyu.gsyvideoplayer (video player view library, not served here): a plain video view
   on android.media.MediaPlayer, through the IjkMediaPlayer stand-in. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Told when the full-screen lock is turned on or off. */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
