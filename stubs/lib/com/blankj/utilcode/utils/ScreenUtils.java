/* Stand-in for AndroidUtilCode's ScreenUtils (com.blankj.utilcode.utils, not served here). */
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
