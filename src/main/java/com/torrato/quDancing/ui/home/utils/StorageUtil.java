package com.torrato.quDancing.ui.home.utils;

import android.os.Environment;

import java.io.File;

/**
 * Shared external storage, when present.
 */
public class StorageUtil {

    /**
     * The root of shared external storage, or null when it is not mounted for writing.
     */
    public static File getExternalStorageDirectory() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }
}
