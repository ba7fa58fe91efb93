/* Stand-in for com.tencent.mm.sdk (WeChat pay SDK, not served here): billing that always answers unpaid. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
