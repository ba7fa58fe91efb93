/*
 * Typed reads and writes on one private preferences file, which each call opens again from the
 * given context. Every write uses commit, which saves synchronously and reports success, so the
 * calling thread waits for the disk write.
 */
package foundation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences file. Each put returns whether it was written.
 */
public class PreferencesUtils {

    /**
     * Public, so other code can open the same file directly. Renaming it leaves behind the values
     * saved under the old name.
     */
    public static final String PREFERENCE_NAME = "foundation_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * The stored int, or -1 if none.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key here; the three-argument overload
        // takes another default.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    /**
     * The stored long, or -1 if none.
     */
    public static long getLong(Context context, String key) {
        // Uses the same -1 default as getInt, and no overload of getLong takes a different
        // default.
        return prefs(context).getLong(key, -1);
    }

    public static boolean putFloat(Context context, String key, float value) {
        return prefs(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
