/*
 * Shows the payment sheet for an order and carries out the chosen payment. The bottom popup
 * reports a pay type, which triggers ShopHomeModel.pay for the order code; the activity's loading
 * indicator shows while that request runs. On success, the returned value goes to the WeChat or
 * Alipay SDK according to the type. On failure, the server message is shown as a toast.
 */
package com.torrato.quDancing.ui.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.shop.ShopHomeModel;
import com.torrato.quDancing.ui.shop.view.PayBottomPopup;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import payment.alipay.AliPay;
import payment.wxpay.WXPay;
import payment.wxpay.WXPayInfo;

public class PayUtil {

    /**
     * 显示支付窗口
     */
    public static void showPayDialog(BaseActivity baseActivity, String parent_order_code) {
        // Delegates with isActivityFinish set to false.
        showPayDialog(baseActivity, parent_order_code, false);

    }

    /**
     * isActivityFinish is passed to PayBottomPopup unchanged; the shorter overload always passes false.
     */
    public static void showPayDialog(BaseActivity baseActivity, String parent_order_code, boolean isActivityFinish) {
        // The sheet slides in from the bottom and has drag-to-dismiss turned off.
        BasePopupView basePopupView = new XPopup.Builder(baseActivity)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .enableDrag(false)
                .asCustom(new PayBottomPopup(baseActivity
                        , new PayBottomPopup.SelectCallback() {
                    @Override
                    public void select(String pay_type) {
                        // Each selection sends a new request carrying both the order code and the
                        // chosen type.
                        new ShopHomeModel().pay( parent_order_code,pay_type, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {
                                baseActivity.showLoading();
                            }

                            @Override
                            public void successful(Object returnValue) {
                                // The loading indicator is hidden before branching, so it also
                                // clears for a pay_type other than wx or zfb, which starts
                                // nothing.
                                baseActivity.hideLoading();
                                switch (pay_type) {
                                        case "wx":
                                            //微信支付
                                            SharedPreferences.Editor editor1 = baseActivity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                                            // Stores 3 under paytype in the data preferences
                                            // before WeChat pay starts. commit writes
                                            // synchronously, so the value is saved before the pay
                                            // call below.
                                            editor1.putInt("paytype", 3);
                                            editor1.commit();
                                            // For wx the result must be a WXPayInfo, or this cast
                                            // throws.
                                            WXPayInfo wxPayInfoModel = (WXPayInfo) returnValue;
                                            WXPay.pay(baseActivity, wxPayInfoModel);
                                            break;
                                        // For zfb the result is passed in its string form, with
                                        // null as the second argument.
                                        case "zfb":
                                            //支付宝支付
                                            AliPay.shopPay(baseActivity,null, returnValue.toString());
                                            break;
                                }
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                // A failure hides the loading indicator and shows the error
                                // message as a toast.
                                baseActivity.hideLoading();
                                ToastUtil.showShortToast( resultsModel.getErrorMsg());
                            }
                        });
                    }
                }, isActivityFinish));
        basePopupView.show();
    }
}
