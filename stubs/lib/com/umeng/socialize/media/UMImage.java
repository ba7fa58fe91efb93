/* Stand-in for com.umeng.socialize (share and sign-in service, not served here): nothing leaves the
   machine. */
package com.umeng.socialize.media;

import android.content.Context;

/** A share picture: a drawable resource or an image URL. */
public class UMImage {
    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }
}
