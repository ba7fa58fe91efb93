/*
 * Lets a signed-in user attach a phone number: the user picks a calling code, asks for a
 * six-character code by SMS, then submits the number and code to bind them. regionCode is set from
 * the app language in onCreate and later from the area picker. It goes with both requests, and
 * when it is "86" the phone check is stricter. Asking for a code locks the send button; a
 * successful request starts a 60-second TimeCount that unlocks it, and a failed one unlocks it at
 * once. A successful bind sends the trimmed number back and closes the screen.
 */
package com.torrato.quDancing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.shop.AccountBindModel;
import com.yiang.phoneareacode.AreaCodeModel;
import com.yiang.phoneareacode.SelectPhoneCode;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

public class BindPhoneActivity extends BaseActivity {
    TextView tvAreaCode;

    TextView tvPhone;
    EditText edPhone;
    Button btnVerifyCode;
    TextView tvCode;
    EditText edIntputVerifycode;
    Button btnSure;

    /**
     * Created only when a code request succeeds and null before that; onDestroy cancels it so no
     * tick reaches the button after the screen is gone.
     */
    private TimeCount timeCount;
    private String verifyCode;
    /**
     * Calling code without the plus sign, sent with both requests and compared with "86" to pick
     * the phone-length rule; onCreate and onActivityResult keep it matching the tvAreaCode label.
     */
    private String regionCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(getString(R.string.bind_phone));

        // Runs right after super.onCreate, so tvAreaCode must already be bound by then; a "zh"
        // locale starts on "86", any other language on "1".
        if ("zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
            tvAreaCode.setText(getString(R.string.china_area_code));
            regionCode = "86";
        } else {
            tvAreaCode.setText(getString(R.string.other_area_code_default));
            regionCode = "1";
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    public static void into(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code:
                if (ClickUtils.isFastDoubleClick()) return;
                // Rejects the number when the trimmed text is empty, when the raw field holds
                // fewer than 5 characters, or when the region is "86" and the trimmed text is
                // shorter than 11. With region "1", "12345" passes; with "86", the 10-digit
                // "1381234567" is refused.
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())||edPhone.length()<5||("86".equals(regionCode)&&edPhone.getText().toString().trim().length()<11)) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                    return;
                }
                // The button is locked before the server answers; only failed() or
                // TimeCount.onFinish() make it clickable again.
                getVerificationCode();
                edIntputVerifycode.requestFocus();
                edIntputVerifycode.setFocusable(true);

                btnVerifyCode.setClickable(false);
                break;
            case R.id.btn_sure:
                if (TextUtils.isEmpty(edPhone.getText().toString().trim())||edPhone.length()<5||("86".equals(regionCode)&&edPhone.getText().toString().trim().length()<11)) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                    return;
                }
                // The emptiness test trims but the length test does not, so the field must hold
                // exactly six characters as typed.
                if (TextUtils.isEmpty(edIntputVerifycode.getText().toString().trim()) || edIntputVerifycode.getText().toString().length() != 6) {
                    ToastUtil.showToast(getString(R.string.wrong_check_code));
                    return;
                }
                BindPhone();
                break;
        }
    }

    public void getVerificationCode() {
        // StartOp shows the loading view, and both successful and failed hide it again.
        new MemberModel().registidentifycode(regionCode, edPhone.getText().toString().trim(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                btnVerifyCode.setText(getString(R.string.back_time_60));
                hideLoading();
                // The server's reply is cast to String and kept in verifyCode; the bind request
                // sends the typed code, not this value.
                verifyCode = (String) obj;
                ToastUtil.showToast(getString(R.string.send_success));
                // 60000 ms counted in 1000 ms steps; onTick shows the whole seconds left until
                // onFinish restores the label.
                timeCount = new TimeCount(60000, 1000);
                timeCount.start();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                hideLoading();
                btnVerifyCode.setClickable(true);
                btnVerifyCode.setText(getString(R.string.get_check_code));
            }
        });
    }

    void BindPhone() {
        // Sends the calling code, the trimmed number and the trimmed code in one request.
        new AccountBindModel().bindphone(regionCode, edPhone.getText().toString().trim(), edIntputVerifycode.getText().toString().trim(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                ToastUtil.showToast((String) obj);
                // setResult must run before finish() to reach the caller; it carries result code
                // 201 and the bound number as the "phone" extra.
                setResult(201, new Intent().putExtra("phone", edPhone.getText().toString().trim()));
                hideLoading();
                finish();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

    }

    /**
     * True for 6 to 16 characters, none of them whitespace or in the range U+4E00 to U+9FA5:
     * "abc123" passes, while "abc 12" and the five-character "abc12" fail.
     */
    boolean verifyPassWord(String pass) {
        return pass.matches("[^\\u4e00-\\u9fa5\\s]{6,16}");
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnVerifyCode.setText(getString(R.string.get_check_code));
            btnVerifyCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, so 59400 ms left shows 59.
            btnVerifyCode.setText(getString(R.string.back_time, String.valueOf(millisUntilFinished / 1000)));
        }
    }

    /**
     * Click target of tvAreaCode: opens the calling-code picker, in English unless the app
     * language is "zh"; the choice comes back through onActivityResult.
     */
    public void onViewClicked() {
        SelectPhoneCode.with(this)
                .setTitle(getString(R.string.region))
                .setStickHeaderColor("#f5f5f5")
                .setTitleBgColor("#ffffff")
                .setTitleTextColor("#333333")
                .setEnglishLanguage(!"zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage()))
                .select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4368 is the result code returned by the area code picker
        if (resultCode == 4368 && data != null) {
            // The label becomes the name (or English name) followed by "(+tel)", and regionCode
            // takes tel; picking tel "44" drops the 11-digit rule until an entry with "86" is
            // picked again.
            AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
            if ("zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
                tvAreaCode.setText(areaCodeModel.getName() + "(+" + areaCodeModel.getTel() + ")");
            } else {
                tvAreaCode.setText(areaCodeModel.getEn() + "(+" + areaCodeModel.getTel() + ")");
            }
            regionCode = areaCodeModel.getTel();
        }
    }
}
