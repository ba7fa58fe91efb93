/*
 * Screen for topping up the member's balance. The user picks a payment method from a list dialog,
 * which writes that method's label into pay_way, then types an amount and confirms. onViewClicked
 * checks the amount and calls pay. pay picks the backend channel by comparing pay_way's text with
 * the two label strings, requests an order from PaymentModel.pd_recharge_add_pay, passes the
 * result to the matching payment helper and closes the screen. The view fields are filled by
 * AddMoneyActivity_ViewBinding, so they must be bound before any click arrives.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.PaymentModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.mine.utils.ProbjectUtil;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import payment.alipay.AliPay;
import payment.wxpay.WXPay;
import payment.wxpay.WXPayInfo;

public class AddMoneyActivity extends BaseActivity {

    LinearLayout addStyle;
    TextView textView;
    EditText editText;
    TextView pay_way;
    /**
     * Built on the first showPayTypeDialog call and reused afterwards, so its two actions are
     * created once per activity instance.
     */
    private ListDialog payTypeDialog;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_money);
    }


    /**
     * Takes no extras; the member key is read from DatasStore only when paying.
     */
    public static void into(Context cxt) {
        cxt.startActivity(new Intent(cxt, AddMoneyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_money));
        registerBack();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_style:
                showPayTypeDialog();
                break;
            case R.id.confirm_add_money:
                // When ProbjectUtil.isEmpty returns true for the amount field, the confirm stops
                // here, before any parsing.
                if (ProbjectUtil.isEmpty(new String[]{this.getString(R.string.write_money_num)}, editText))
                    return;
                // Amounts below 0.01 (for example 0.001 or 0) are rejected with a toast. Text that
                // is not a number is rejected the same way.
                try {
                    if (Double.parseDouble(editText.getText().toString()) < 0.01) {
                        showToast(getString(R.string.min_money_num));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.min_money_num));
                    return;
                }
                // pay parses the same text again with Double.valueOf, which cannot fail here
                // because parseDouble already accepted it. For example, "12.5" passes the 0.01
                // check and is sent as 12.5.
                pay();

                break;
        }
    }

    private void addStyle() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_pay_choose);

        window.findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_way.setText(getString(R.string.ali_pay));
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.wei_xin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_way.setText(getString(R.string.wei_pay));
                dlg.dismiss();
            }
        });
    }

    /**
     * Each action only writes its label into pay_way; nothing is charged until the confirm button
     * is pressed.
     */
    void showPayTypeDialog() {
        if (payTypeDialog == null) {

            payTypeDialog = new ListDialog.Builder(this)
                    .setTitle(getString(R.string.choose_style))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.ali_pay), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pay_way.setText(getString(R.string.ali_pay));
                        }
                    }))
                    .addAction(new ListDialog.ListDialogAction(getString(R.string.wei_pay), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pay_way.setText(getString((R.string.wei_pay)));
                        }
                    }))
                    .create();
        }
        payTypeDialog.show();
    }

    /**
     * The channel is chosen by an exact match between pay_way's text and the ali_pay or wei_pay
     * label. If neither matches, for example when no method has been picked yet, the method sends
     * nothing and shows no message.
     */
    private void pay() {
        if (pay_way.getText().toString().equals(getString(R.string.ali_pay))) {
            // Sends the member key, the amount as a Double and the channel code "alipay"; StartOp
            // shows the loading indicator before the request.
            new PaymentModel().pd_recharge_add_pay(DatasStore.getCurMember().key, Double.valueOf(editText.getText().toString()), "alipay", new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading();
                }

                @Override
                public void successful(Object obj) {
                    hideLoading();
                    // The success object is cast to PaymentModel, and
                    // AliPay.getOrderInfoForAliClient combines its order_info and sign into the
                    // string passed to AliPay.pay.
                    PaymentModel m = (PaymentModel) obj;
                    AliPay.pay(AddMoneyActivity.this, AliPay.getOrderInfoForAliClient(m.order_info, m.sign));
                    // finish runs right after the payment call is launched, so the screen closes
                    // without waiting for the payment outcome.
                    finish();
                }

                @Override
                public void failed(ResultsModel error) {
                    hideLoading();
                    ToastUtil.showToast(error.getErrorMsg());
                }
            });
        } else if (pay_way.getText().toString().equals(getString(R.string.wei_pay))) {
            // The same request with channel code "wxpay"; here the success object is cast to
            // WXPayInfo instead of PaymentModel.
            new PaymentModel().pd_recharge_add_pay(DatasStore.getCurMember().key, Double.valueOf(editText.getText().toString()), "wxpay", new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    showLoading();
                }

                @Override
                public void successful(Object obj) {
                    hideLoading();
                    WXPay.pay(AddMoneyActivity.this, (WXPayInfo) obj);
                    finish();
                }

                @Override
                public void failed(ResultsModel error) {
                    hideLoading();
                    ToastUtil.showShortToast(error.getErrorMsg());
                }
            });
        }
    }
}
