package com.torrato.quDancing.debug;

import android.util.Log;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Keeps the last request that HttpUtilNew sent while debugging is on, and logs it with its answer.
 */
public class DebugUtil {
    public static HttpRequest.HttpMethod method1;
    public static String url1;
    public static String params1;

    private static final DebugUtil INSTANCE = new DebugUtil();

    public static DebugUtil getIntance() {
        return INSTANCE;
    }

    /**
     * Logs the answer with the request that HttpUtilNew recorded when the debug state is 1.
     */
    public void getInfo(String result, int debugState) {
        if (debugState == 1) {
            Log.d("DebugUtil", method1 + " " + url1 + " " + params1 + "\n" + result);
        }
    }
}
