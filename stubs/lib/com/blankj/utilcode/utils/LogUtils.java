/* Stand-in for AndroidUtilCode's LogUtils (com.blankj.utilcode.utils, not served here): hands on to android.util.Log. */
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
