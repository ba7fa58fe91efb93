/* Stand-in for XPopup's XPopupUtils (com.lxj.xpopup, not served here): window measures for sizing popups. */
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    /** Height of the app window in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
