package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.CardModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.PdCashModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.login.LoginActivity;

import foundation.base.activity.BaseActivity;

import java.text.DecimalFormat;

public class GetMoneyActivity extends BaseActivity {


    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.order_rg)
    RadioGroup orderRg;
    @BindView(R.id.bank_card_cash)
    LinearLayout bank_card_cash;
    @BindView(R.id.card_code)
    TextView card_code;
    @BindView(R.id.ali_pay)
    LinearLayout ali_pay;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.fill_pay_code)
    EditText fill_pay_code;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.can_get)
    TextView can_get;
    @BindView(R.id.poundage)
    TextView poundage;
    @BindView(R.id.rule_1)
    TextView rule_1;
    @BindView(R.id.fill_money)
    EditText fill_money;

    public static void into(Context context) {
        context.startActivity(new Intent(context, GetMoneyActivity.class));
    }

    private int pay_way;

    private double site_poundage = 0;
    DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_get_money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.get_money));
        registerBack();
        getMemberInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();

        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_2) {
                    ali_pay.setVisibility(View.VISIBLE);
                    ll_name.setVisibility(View.VISIBLE);
                    bank_card_cash.setVisibility(View.GONE);
                    pay_way = 2;
                } else {
                    bank_card_cash.setVisibility(View.VISIBLE);
                    ali_pay.setVisibility(View.GONE);
                    ll_name.setVisibility(View.GONE);
                    pay_way = 1;
                }
            }
        });
        fill_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double a = 0;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        a = Double.valueOf(s.toString().trim()) * site_poundage / 100;
                    } catch (NumberFormatException e) {
                        a = 0;
                    }
                }

                poundage.setText(getString(R.string.poundage, decimalFormat.format(a)));
            }
        });

    }

    MemberModel memberModel;
    PdCashModel pdCashModel;

    double money = 0.0;

    void getMemberInfo() {

        new MemberModel().member_info(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object model) {

                memberModel = (MemberModel) model;

                can_get.setText(getString(R.string.enabled_cash_num, decimalFormat.format(memberModel.available_predeposit)));
                money = memberModel.available_predeposit;

            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading(model.getErrorMsg());
            }
        });

        new MemberModel().txRules(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object model) {
                memberModel = (MemberModel) model;
                if (memberModel.site_poundage != null && !memberModel.site_poundage.equals("")) {
                    site_poundage = Double.valueOf(memberModel.site_poundage);
                    poundage.setText(getString(R.string.poundage, decimalFormat.format(0)));
                }

                rule_1.setText(memberModel.site_tx_rules);

            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading(model.getErrorMsg());
            }
        });

        new PdCashModel().member_pd_cash_info(DatasStore.getCurMember().key, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object model) {

                pdCashModel = (PdCashModel) model;
                if (pdCashModel.pdc_member_name.length() >= 17) {
                    card_code.setText(pdCashModel.pdc_member_name.substring(0, 4) + " " + pdCashModel.pdc_member_name.substring(4, 8) + " **** **** " + pdCashModel.pdc_member_name.substring(16));
                } else {
                    card_code.setText(pdCashModel.pdc_member_name);
                }
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading(model.getErrorMsg());
            }
        });
        new PdCashModel().member_pd_cash_info(DatasStore.getCurMember().key, 2, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object model) {
                pdCashModel = (PdCashModel) model;
                fill_pay_code.setText(pdCashModel.pdc_bank_no);
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading(model.getErrorMsg());
            }
        });

    }


    @OnClick({R.id.bank_card_cash, R.id.get_cash_money})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.bank_card_cash:
                if (DatasStore.isLogin())
                    startActivityForResult(new Intent(this, BankCardActivity.class), 1);
                else
                    LoginActivity.into(mContext);
                break;
            case R.id.get_cash_money:
                if (!DatasStore.isLogin()) {
                    LoginActivity.into(mContext);
                    return;
                }

                if (TextUtils.isEmpty(fill_money.getText().toString().trim())) {
                    showToast(getString(R.string.input_cash_num));
                    return;
                }
                try {
                    if (Double.parseDouble(fill_money.getText().toString()) < 10) {
                        showToast(getString(R.string.min_cash));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.min_cash));
                    return;
                }
                if (Double.parseDouble(fill_money.getText().toString()) > money) {
                    showToast(getString(R.string.cash_not_enough));
                    return;
                }

                pay_way = orderRg.getCheckedRadioButtonId() == R.id.rb_2 ? 2 : 1;
                if (pay_way == 1)
                    pay_code = bank_id;
                else {
                    pay_code = fill_pay_code.getText().toString();
                    pdc_name = et_name.getText().toString();
                    if (pdc_name.equals("")) {
                        showToast(getString(R.string.please_enter_name));
                        return;
                    }
                }
                if (TextUtils.isEmpty(pay_code)) {
                    showToast(getString(R.string.need_enabled_account));
                    return;
                }
                showGetCashSureDialog();

                break;
        }
    }

    private String bank_id;
    private String pay_code;
    private String pdc_name;

    void showGetCashSureDialog() {
        String message;
        if (pay_way == 1) {
            message = getString(R.string.sure_bank, card_code.getText().toString());
        } else {
            message = getString(R.string.sure_ali, pay_code);
        }
        if (cashSureDialog == null) {
            cashSureDialog = new AlertDialog.Builder(this)
                    .setPositiveButton(getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getCrashToPhone();
                        }
                    }).setNegativeButton(getString(R.string.dialog_negative), null).create();

        }
        cashSureDialog.setMessage(message);
        cashSureDialog.show();
    }

    private AlertDialog cashSureDialog;

    private void getCrashToPhone() {

        new PdCashModel().pd_cash_add(Double.parseDouble(fill_money.getText().toString()), pdc_name, pay_code, pay_way, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object model) {
                hideLoading();
                showToast(getString(R.string.done_success));
                finish();
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading(model.getErrorMsg());
            }

            @Override
            public void StartOp() {
                showLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && RESULT_OK == resultCode) {
            card_code.setText(data.getStringExtra("card_num"));
            bank_id = data.getStringExtra("card_id");
        }
    }


    private void getRule() {
        new MemberModel().txRules(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object model) {
                memberModel = (MemberModel) model;
                if (memberModel.site_poundage != null && !memberModel.site_poundage.equals("")) {
                    poundage.setText(getString(R.string.poundage, String.valueOf(Double.parseDouble(memberModel.site_poundage) * money)));
                } else
                    poundage.setText(getString(R.string.poundage, decimalFormat.format(0)));
                rule_1.setText(memberModel.site_tx_rules.replace("<br/>", "\n"));
            }

            @Override
            public void failed(ResultsModel model) {
                hideLoading(model.getErrorMsg());
            }
        });
    }

    public void changeCode(CardModel model) {
        card_code.setText(model.card_num);
    }

    public String getCode() {
        return card_code.getText().toString();
    }

}
