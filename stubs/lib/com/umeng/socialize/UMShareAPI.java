/* Stand-in for com.umeng.socialize (share and sign-in service, not served here): nothing leaves the
   machine. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Third-party sign-in. No platform app is asked: each platform answers with a stand-in account whose
 * uid is made from the platform's name (for example "standin_qq"), so the app's own sign-in code runs.
 */
public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    private UMShareConfig mConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.d("UMShareAPI", "sign-in with " + platform + (mConfig.needAuthOnGetUserInfo() ? " (authorized first)" : ""));
        listener.onStart(platform);
        String name = platform.name().toLowerCase(Locale.US);
        Map<String, String> account = new HashMap<>();
        account.put("uid", "standin_" + name);
        account.put("name", name + "_user");
        account.put("iconurl", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, account);
    }

    /** No platform app is started, so no activity result belongs to this API. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
