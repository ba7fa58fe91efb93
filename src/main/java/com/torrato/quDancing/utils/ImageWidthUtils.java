package com.torrato.quDancing.utils;

import android.content.res.Resources;

/**
 * Suffixes for image URLs on the file store that ask it for a scaled-down copy.
 */
public class ImageWidthUtils {

    /**
     * A resize request for thumbnails shown three to a row: a third of the screen width.
     */
    public static String getSmallImageWidthUrl() {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
        return "?x-oss-process=image/resize,w_" + Math.max(width, 1);
    }
}
