/* Stand-in for com.umeng.socialize (share and sign-in service, not served here): nothing leaves the
   machine. */
package com.umeng.socialize.bean;

/** The platforms the app shares to or signs in with. */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, TENCENT
}
