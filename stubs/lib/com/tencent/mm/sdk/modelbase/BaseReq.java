/* Stand-in for com.tencent.mm.sdk (WeChat pay SDK, not served here): billing that always answers unpaid. */
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
    public abstract int getType();
}
