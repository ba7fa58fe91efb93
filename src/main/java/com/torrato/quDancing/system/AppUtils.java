package com.torrato.quDancing.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, for the about screen.
 */
public class AppUtils {

    /**
     * The versionName of this package, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
