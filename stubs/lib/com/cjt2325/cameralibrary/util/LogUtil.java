/* Stand-in for the camera library's LogUtil (com.cjt2325.cameralibrary, not served here): debug logging, handed
   on to android.util.Log. */
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
