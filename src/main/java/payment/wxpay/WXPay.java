/*
 * Starts a WeChat payment from order fields supplied by the caller. A shared static IWXAPI is
 * created and registered on the first pay call and reused afterwards. Each overload updates the
 * coupon flag in DatasStore, checks that WeChat is installed, fills a PayReq from the WXPayInfo
 * and sends it. The outcome arrives later through the SDK callback, not as a return value.
 */
package payment.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrato.quDancing.R;
import com.torrato.quDancing.system.DatasStore;

public class WXPay {

    private static IWXAPI msgApi;

    private static void registerApp(Context context) {
        msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 默认：微信支付
     */
    public static void pay(Context context, WXPayInfo data) {

        // The default overload always resets the coupon flag to false first, even when the payment
        // is then abandoned for a missing app or null data.
        DatasStore.setCoupons(false);

        if (msgApi == null)
            registerApp(context);

        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.no_wei_pay), Toast.LENGTH_LONG).show();
            return;
        }

        PayReq req = new PayReq();
        if (data != null) {
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = data.partnerid;
            req.prepayId = data.prepayid;
            req.packageValue = "Sign=" + "WXPay";
            req.nonceStr = data.noncestr;
            // The numeric timestamp becomes its decimal string, so 42 is sent as "42".
            req.timeStamp = "" + data.timestamp;
            req.sign = data.sign;
        } else {
            Toast.makeText(context, context.getString(R.string.null_params), Toast.LENGTH_LONG).show();
            return;
        }
        msgApi.sendReq(req);
    }

    /**
     * 微信支付，多一个参数，判断是否是卡券
     */
    public static void pay(Context context, WXPayInfo data, boolean isCouponsApp) {

        // A false argument keeps whatever flag an earlier call stored, unlike the default
        // overload, which resets it.
        if (isCouponsApp) {
            DatasStore.setCoupons(isCouponsApp);
        }

        // msgApi is static, so the Context from the first call registers the app for all later
        // calls.
        if (msgApi == null)
            registerApp(context);
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.no_wei_pay), Toast.LENGTH_LONG).show();
            return;
        }
        PayReq req = new PayReq();
        if (data != null) {
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = data.partnerid;
            req.prepayId = data.prepayid;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = data.noncestr;
            req.timeStamp = "" + data.timestamp;
            req.sign = data.sign;
        } else {
            Toast.makeText(context, context.getString(R.string.null_params), Toast.LENGTH_LONG).show();
            return;
        }
        msgApi.sendReq(req);
    }
}
