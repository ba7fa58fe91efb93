/* Stand-in for AndroidUtilCode's NetworkUtils (com.blankj.utilcode.utils, not served here). */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrato.quDancing.system.AppContext;

public class NetworkUtils {

    /** Whether the application's context sees an active, connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
