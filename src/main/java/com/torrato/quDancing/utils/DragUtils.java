package com.torrato.quDancing.utils;

import android.content.res.Resources;

/**
 * Screen size in pixels, for sizing the drag frame's player.
 */
public class DragUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
