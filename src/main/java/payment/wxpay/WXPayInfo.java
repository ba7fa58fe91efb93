package payment.wxpay;

/**
 * The signed WeChat pay order that the server returns (parsed with Gson), handed to WXPay.pay.
 */
public class WXPayInfo {
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public long timestamp;
    public String sign;
}
