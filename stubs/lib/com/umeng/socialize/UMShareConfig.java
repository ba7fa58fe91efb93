/* Stand-in for com.umeng.socialize (share and sign-in service, not served here): nothing leaves the
   machine. */
package com.umeng.socialize;

/** Share and sign-in options. */
public class UMShareConfig {
    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }

    boolean needAuthOnGetUserInfo() {
        return mNeedAuthOnGetUserInfo;
    }
}
