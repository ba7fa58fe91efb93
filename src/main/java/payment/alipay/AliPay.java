package payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.torrato.quDancing.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Alipay payments. The Alipay client is not part of this build, so a payment is never made: every
 * pay call ends unpaid, told to the handler when one is given, else shown as a toast.
 */
public class AliPay {

    /**
     * The what of the message sent to a handler; its obj is the result status.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * The result status of a payment that was not made.
     */
    public static final String RESULT_UNPAID = "4000";

    /**
     * The order text that the server signs: the order's fields as key="value" pairs (quoted) or
     * key=value pairs, joined with '&'.
     */
    public static String getOrderInfoForOwnInterface(boolean quoted, String paySn, String orderSn, String subject,
                                                     String body, double price) {
        StringBuilder info = new StringBuilder();
        append(info, "out_trade_no", paySn, quoted);
        append(info, "order_sn", orderSn, quoted);
        append(info, "subject", subject, quoted);
        append(info, "body", body, quoted);
        append(info, "total_fee", String.format(Locale.US, "%.2f", price), quoted);
        return info.toString();
    }

    /**
     * The order text for the Alipay client: the signed order followed by its URL-encoded sign.
     */
    public static String getOrderInfoForAliClient(String orderInfo, String sign) {
        String encodedSign;
        try {
            encodedSign = URLEncoder.encode(sign == null ? "" : sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedSign = sign;
        }
        return orderInfo + "&sign=\"" + encodedSign + "\"&sign_type=\"RSA\"";
    }

    public static void pay(Activity activity, String orderInfo) {
        pay(activity, null, orderInfo);
    }

    /**
     * Pays an event order.
     */
    public static void pay(Activity activity, Handler handler, String orderInfo) {
        answerUnpaid(activity, handler);
    }

    /**
     * Pays a photo order.
     */
    public static void photopay(Activity activity, Handler handler, String orderInfo) {
        answerUnpaid(activity, handler);
    }

    /**
     * Pays a shop order.
     */
    public static void shopPay(Activity activity, Handler handler, String orderInfo) {
        answerUnpaid(activity, handler);
    }

    private static void answerUnpaid(Activity activity, Handler handler) {
        if (handler != null) {
            handler.obtainMessage(SDK_PAY_FLAG, RESULT_UNPAID).sendToTarget();
        } else {
            Toast.makeText(activity, activity.getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
        }
    }

    private static void append(StringBuilder info, String key, String value, boolean quoted) {
        if (info.length() > 0) {
            info.append('&');
        }
        info.append(key).append('=');
        if (quoted) {
            info.append('"').append(value).append('"');
        } else {
            info.append(value);
        }
    }
}
