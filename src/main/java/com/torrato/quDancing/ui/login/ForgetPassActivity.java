/*
 * Resets a password by phone: the user picks a calling code, asks for a code sent to the number,
 * then submits the number, the code and a new password. regionCode comes from the app language in
 * onCreate or from the area picker and goes with both requests; when it is "86", the phone needs
 * 11 characters. The send button stays locked while a request is out and, after a success, until
 * the 60-second TimeCount ends; a failure unlocks it at once. A successful reset shows the
 * server's message and closes the screen. The caller can set the title.
 */
package com.torrato.quDancing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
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
import com.yiang.phoneareacode.AreaCodeModel;
import com.yiang.phoneareacode.SelectPhoneCode;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

public class ForgetPassActivity extends BaseActivity {
    TextView tvAreaCode;

    TextView tvPhone;
    EditText edPhone;
    Button btnVerifyCode;
    TextView tvCode;
    EditText edIntputVerifycode;
    TextView tvPass;
    EditText edInputPass;
    Button btnSure;

    /**
     * Made for each successful code request; onDestroy cancels it and clears the field so no tick
     * reaches the button after destruction.
     */
    private TimeCount timeCount;
    private String verifyCode;
    /**
     * Calling code without the plus sign; "86" switches on the 11-character phone rule, and the
     * label and this value change together.
     */
    private String regionCode = "86";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_forget_pass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        // A title from the caller wins; a null or empty extra falls back to the forget-password
        // string.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else setTitle(getString(R.string.forget_password));
        if ("zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
            tvAreaCode.setText(getString(R.string.china_area_code));
            regionCode = "86";
        } else {
            tvAreaCode.setText(getString(R.string.other_area_code_default));
            regionCode = "1";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setFilters replaces any filters already on the field, so typing stops at 16 characters,
        // the same upper bound verifyPassWord accepts.
        edInputPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    /**
     * title travels as the "title" extra; passing null leaves the default title in place.
     */
    public static void into(Context context, String title) {
        Intent intent = new Intent(context, ForgetPassActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_code:
                if (ClickUtils.isFastDoubleClick()) return;
                // Same rule in both branches: empty trimmed text, fewer than 5 raw characters, or
                // under 11 trimmed characters when the region is "86" all fail.
                if (TextUtils.isEmpty(edPhone.getText().toString().trim()) || edPhone.length() < 5 || ("86".equals(regionCode) && edPhone.getText().toString().trim().length() < 11)) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                    return;
                }
                getVerificationCode();
                edIntputVerifycode.requestFocus();
                edIntputVerifycode.setFocusable(true);

                btnVerifyCode.setClickable(false);
                break;
            case R.id.btn_sure:
                if (TextUtils.isEmpty(edPhone.getText().toString().trim()) || edPhone.length() < 5 || ("86".equals(regionCode) && edPhone.getText().toString().trim().length() < 11)) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                    return;
                }
                // Trimmed for emptiness but measured untrimmed, so exactly six characters must be
                // present as typed.
                if (TextUtils.isEmpty(edIntputVerifycode.getText().toString().trim()) || edIntputVerifycode.getText().toString().length() != 6) {
                    ToastUtil.showToast(getString(R.string.wrong_check_code));
                    return;
                }

                // The password is checked only after the phone and code pass, and the request goes
                // out only if it matches.
                if (verifyPassWord(edInputPass.getText().toString().trim())) modifyPassword();
                else ToastUtil.showToast(getString(R.string.wrong_password));
                break;
        }
    }

    void modifyPassword() {
        // Sends the trimmed number, code and password; on success the server's String is toasted
        // and the screen closes without setting a result.
        new MemberModel().modify_pwd(regionCode, edPhone.getText().toString().trim(), edIntputVerifycode.getText().toString().trim(), edInputPass.getText().toString().trim(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                ToastUtil.showToast((String) obj);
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

    public void getVerificationCode() {
        new MemberModel().forgetidentifycode(regionCode, edPhone.getText().toString().trim(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object obj) {
                // The label is reset to the starting count before the timer's first tick replaces
                // it.
                btnVerifyCode.setText(getString(R.string.back_time_60));
                hideLoading();
                verifyCode = (String) obj;
                ToastUtil.showToast(getString(R.string.send_success));
                // 60 seconds in 1 second steps; onFinish restores the label and makes the button
                // clickable again.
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

    /**
     * Accepts 6 to 16 characters that are neither whitespace nor in U+4E00 to U+9FA5; "pass12"
     * passes, "pass 1" fails, and so does a 17-character entry.
     */
    boolean verifyPassWord(String pass) {
        return pass.matches("[^\\u4e00-\\u9fa5\\s]{6,16}");
    }

    /**
     * Opens the calling-code picker when the area label is tapped, in English unless the app
     * language is "zh".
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
            // Both the label and regionCode take the picked tel, so a tel other than "86" relaxes
            // the phone check to the 5-character minimum.
            AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
            if ("zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
                tvAreaCode.setText(areaCodeModel.getName() + "(+" + areaCodeModel.getTel() + ")");
            } else {
                tvAreaCode.setText(areaCodeModel.getEn() + "(+" + areaCodeModel.getTel() + ")");
            }
            regionCode = areaCodeModel.getTel();
        }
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
            // Shows whole seconds left; 1800 ms remaining displays 1.
            btnVerifyCode.setText(getString(R.string.back_time, String.valueOf(millisUntilFinished / 1000)));
        }
    }
}
