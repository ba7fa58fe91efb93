/* Stand-in for AndroidUtilCode's BarUtils (com.blankj.utilcode.utils, not served here). */
package com.blankj.utilcode.utils;

import android.content.Context;

public class BarUtils {

    /** The height that the system gives its status bar, 0 where it names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
