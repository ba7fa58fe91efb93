package com.torrato.quDancing.utils;

import android.content.Context;

/**
 * Storage checks before writing downloads.
 */
public class SdCardUtils {

    /**
     * True when the storage that holds the app's files (where downloads are saved) has at least
     * the given number of megabytes free.
     */
    public static boolean checkFreeSpace(Context context, int megabytes) {
        return context.getFilesDir().getUsableSpace() >= megabytes * 1024L * 1024L;
    }
}
