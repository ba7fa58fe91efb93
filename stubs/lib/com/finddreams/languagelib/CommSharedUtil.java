/* Stand-in for the finddreams language library's CommSharedUtil (com.finddreams.languagelib, not served
 * here): ints kept in the app's shared preferences. */
package com.finddreams.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

public class CommSharedUtil {

    private static CommSharedUtil instance;
    private final SharedPreferences preferences;

    private CommSharedUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("language_setting", Context.MODE_PRIVATE);
    }

    public static synchronized CommSharedUtil getInstance(Context context) {
        if (instance == null) instance = new CommSharedUtil(context);
        return instance;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
