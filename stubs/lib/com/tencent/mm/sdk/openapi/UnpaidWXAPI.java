/* Stand-in for com.tencent.mm.sdk (WeChat pay SDK, not served here): billing that always answers unpaid. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Plays the WeChat app: a pay request is never paid. The answer (errCode -1, failed) is delivered the
 * way WeChat delivers it, by starting the app's ".wxapi.WXPayEntryActivity", whose handleIntent reads it.
 */
class UnpaidWXAPI implements IWXAPI {
    private static final String EXTRA_COMMAND = "standin.wx.command";
    private static final String EXTRA_ERR_CODE = "standin.wx.err_code";
    private static final String EXTRA_ERR_STR = "standin.wx.err_str";
    private static final String ENTRY_SUFFIX = ".wxapi.WXPayEntryActivity";

    private Context mContext;

    UnpaidWXAPI(Context context, String appId) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true without asking WeChat; the real call registers the app id with the installed
        // WeChat app.
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true, whatever is on the device, unlike the real SDK, which reports whether the
        // WeChat app is installed.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (mContext == null || req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
        String entry = findPayEntry();
        if (entry == null) return false;
        Intent intent = new Intent()
                .setComponent(new ComponentName(mContext.getPackageName(), entry))
                .putExtra(EXTRA_COMMAND, req.getType())
                .putExtra(EXTRA_ERR_CODE, -1)
                .putExtra(EXTRA_ERR_STR, "payment is not available");
        if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    private String findPayEntry() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.name.endsWith(ENTRY_SUFFIX)) return activity.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        handler.onResp(resp);
        return true;
    }

    @Override
    public void detach() {
        mContext = null;
    }
}
