/* Stand-in for LoopRotarySwitchView's OnLoopViewTouchListener (com.dalong.library, not served here): sees every
   touch event the carousel gets, e.g. to stop a parent from stealing a drag. */
package com.dalong.library.listener;

import android.view.MotionEvent;

public interface OnLoopViewTouchListener {
    void onTouch(MotionEvent event);
}
