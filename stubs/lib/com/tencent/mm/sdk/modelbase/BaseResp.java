/* Stand-in for com.tencent.mm.sdk (WeChat pay SDK, not served here): billing that always answers unpaid. */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: 0 done, -1 failed, -2 cancelled. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
