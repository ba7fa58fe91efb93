/* Stand-in for com.umeng.socialize (share and sign-in service, not served here): nothing leaves the
   machine. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share board: open() lists the display platforms; picking one completes the share at once through
 * the callback's onStart and onResult.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[0];
    private UMWeb mWeb;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        final SHARE_MEDIA[] platforms = mPlatforms;
        final UMShareListener callback = mCallback;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(mWeb != null ? mWeb.getTitle() : null)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Nothing is sent, and onError and onCancel are never called here,
                            // while the real share goes to the chosen platform and can fail or be
                            // cancelled.
                            callback.onStart(platforms[which]);
                            callback.onResult(platforms[which]);
                        }
                    }
                })
                .show();
    }
}
