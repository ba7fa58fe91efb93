/* Stand-in for VideoProcessor's CL logger (com.hw.videoprocessor, not served here): the video jobs log through it
   to android.util.Log while it is enabled. */
package com.hw.videoprocessor.util;

import android.util.Log;

public class CL {

    private static boolean enabled;

    public static void setLogEnable(boolean enable) {
        enabled = enable;
    }

    public static void i(String msg) {
        if (enabled) Log.i("VideoProcessor", msg);
    }
}
