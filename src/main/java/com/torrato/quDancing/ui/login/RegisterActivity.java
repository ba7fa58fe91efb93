/*
 * Runs a three-step phone registration screen: the user enters a phone number, requests an SMS
 * code, types the code, then sets a password. One layout holds three panels (rlPhone, rlCode,
 * rlInputPassword), and the network callbacks switch which panel is visible, so the steps go
 * phone, then code, then password. regionCode goes with every request. It starts from the app
 * language and is replaced by the area-code picker result in onActivityResult. Text watchers move
 * the flow forward: a sixth code character triggers checkVerifyCode, and a password of six or more
 * characters enables the final button that calls register. A TimeCount countdown throttles
 * resending the code and is cancelled in onDestroy.
 */
package com.torrato.quDancing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.MainActivity;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.yiang.phoneareacode.AreaCodeModel;
import com.yiang.phoneareacode.SelectPhoneCode;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

public class RegisterActivity extends BaseActivity {
    EditText edLoginPhone;
    TextView tvHint;
    TextView tvLogin;
    Button btnComplete;
    RelativeLayout rlPhone;
    EditText edRealCode;
    TextView tvHintCode;
    TextView tvLoginCode;
    Button btnCountTime;
    RelativeLayout rlCode;
    EditText edPassword;
    TextView tvHintPass;
    Button btnCompleteLogin;
    RelativeLayout rlInputPassword;
    ImageView igProtocol;
    TextView tvProtocol;
    TextView tvAreaCode;
    LinearLayout llProtocol;

    /**
     * Resend countdown, created anew by each successful code request and cancelled in onDestroy so
     * its ticks stop touching views once the screen is destroyed.
     */
    private CountDownTimer timer;
    /**
     * Set from the success callback of getVerificationCode, cast to String; the code check itself
     * is done by the server in checkVerifyCode.
     */
    private String verifyCode;
    /**
     * Starts true, so the agreement counts as accepted until the user toggles the checkbox;
     * onViewClicked blocks registration while it is false.
     */
    private boolean isAgreementProtocol = true;
    /**
     * Dialling prefix without the plus sign, sent with every request; onCreate and
     * onActivityResult keep it in step with the tvAreaCode label.
     */
    private String regionCode = "86";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_register);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle(getString(R.string.phone_register));
        setEditListener();
        if ("zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
            tvAreaCode.setText("+86");
            regionCode = "86";
        } else {
            tvAreaCode.setText("+1");
            regionCode = "1";
        }
    }

    /**
     * Called once from onCreate, after the views are bound, to attach the watchers that drive each
     * step.
     */
    private void setEditListener() {
        edLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes how the send button looks; the real length checks run on click in
                // onViewClicked.
                String phoneNumber = s.toString().trim();
                if ((phoneNumber.length() != 0)) {
                    btnComplete.setBackgroundResource(R.drawable.dance_login_press_bg);
                } else {
                    btnComplete.setBackgroundResource(R.drawable.dance_login_bg);
                }
            }
        });
        edRealCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // Fires the server check as soon as the sixth trimmed character arrives: typing
                // "12345" does nothing, and "123456" calls checkVerifyCode.
                if ((code.length() == 6)) {
                    checkVerifyCode();
                }
            }
        });
        // Caps input at 16 characters, the upper bound of the pattern in verifyPassWord, so that
        // check can fail only on short input or disallowed characters.
        edPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // Stays disabled until the watcher below sees at least six trimmed characters.
        btnCompleteLogin.setClickable(false);
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString().trim();
                if((password.length() < 6)) {
                    btnCompleteLogin.setClickable(false);
                    btnCompleteLogin.setBackgroundResource(R.drawable.dance_login_bg);
                } else {
                    btnCompleteLogin.setClickable(true);
                    btnCompleteLogin.setBackgroundResource(R.drawable.dance_login_press_bg);
                }
            }
        });
    }

    boolean verifyPassWord(String currentPasd) {
        String verifyPass = "[^\\u4e00-\\u9fa5\\s]{6,16}";
        return currentPasd.matches(verifyPass);
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles the clicks bound in RegisterActivity_ViewBinding, dispatched by view id; the
     * area-code label uses the no-argument overload instead.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                LoginActivity.into(this);
                break;
            case R.id.btn_complete:
                // Rejects blank input or anything shorter than 5 for every region; the first test
                // uses the trimmed text and the second uses the raw field length.
                if (TextUtils.isEmpty(edLoginPhone.getText().toString().trim()) || edLoginPhone.length() < 5) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                } else if ("86".equals(regionCode) && edLoginPhone.getText().toString().trim().length() < 11) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                } else {
                    getVerificationCode();
                }
                break;
            case R.id.tv_login_code:
                LoginActivity.into(this);
                break;
            case R.id.btn_count_time:
                // Disables and greys the resend button before the request; the failure path of
                // getVerificationCode or TimeCount.onFinish enables it again.
                btnCountTime.setClickable(false);
                btnCountTime.setBackgroundResource(R.drawable.dance_login_bg);
                getVerificationCode();
                break;
            case R.id.btn_complete_login:
                // The password format is checked before the agreement, so a bad password is
                // reported even when the agreement is unchecked.
                if (!verifyPassWord(edPassword.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.password_style_false));
                    return;
                }
                if (!isAgreementProtocol) {
                    ToastUtil.showToast(getString(R.string.agree_agreement));
                    return;
                }
                register();
                break;
            case R.id.ig_protocol:
                // Picks the icon from the value before the flip: clearing the agreement shows
                // collect_check, and ticking it again shows collect_checked.
                igProtocol.setImageResource(isAgreementProtocol ?
                        R.mipmap.collect_check : R.mipmap.collect_checked);
                isAgreementProtocol = !isAgreementProtocol;
                break;
            case R.id.tv_protocol:
                // Builds the agreement page address by filling app_user_procotol with
                // BaseModel.HOSTIP, then appends the current language as the lang query parameter.
                TbsWebViewActivity.loadUrl(mContext,
                        getString(R.string.app_user_procotol,
                                BaseModel.HOSTIP) + "?lang=" +
                                MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance()),
                        "");
                break;
            default:
                break;
        }
    }



    /**
     * Sends region, phone, password and the typed code through MemberModel.register. On success it
     * stores the phone in DatasStore, opens MainActivity and finishes this screen. On failure it
     * shows the server message and leaves the user on the password step.
     */
    private void register() {
        new MemberModel().register(regionCode, edLoginPhone.getText().toString().trim(), edPassword.getText().toString().trim(),
                edRealCode.getText().toString().trim(), new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object object) {
                        hideLoading();
                        DatasStore.saveUserPhone(edLoginPhone.getText().toString().trim());
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void failed(ResultsModel errorModel) {
                        hideLoading();
                        ToastUtil.showToast(errorModel.getErrorMsg());
                    }
                });
    }

    /**
     * Asks the server to confirm the typed code for the current region and phone. On success the
     * phone and code panels are hidden and the password panel is shown. On failure edRealCode is
     * cleared, and typing six characters again re-runs this check.
     */
    void checkVerifyCode() {
        new MemberModel().checkIdentify(regionCode, edLoginPhone.getText().toString().trim(),
                edRealCode.getText().toString().trim(), new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object object) {
                        hideLoading();
                        setTitle(getString(R.string.setting_password));
                        rlPhone.setVisibility(View.GONE);
                        rlCode.setVisibility(View.GONE);
                        rlInputPassword.setVisibility(View.VISIBLE);
                        edPassword.requestFocus();
                        edPassword.setFocusable(true);
                    }

                    @Override
                    public void failed(ResultsModel errorModel) {
                        ToastUtil.showToast(errorModel.getErrorMsg());
                        hideLoading();
                        edRealCode.setText("");
                    }
                });
    }

    /**
     * Requests an SMS code for regionCode and the phone; both the send button and the resend
     * button call it.
     */
    public void getVerificationCode() {
        new MemberModel().registidentifycode(regionCode, edLoginPhone.getText().toString().trim(), new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
                btnCountTime.setBackgroundResource(R.drawable.dance_login_bg);
            }

            @Override
            public void successful(Object object) {
                // On success the resend button stays disabled: TimeCount updates its label every
                // second for 60 seconds, and then onFinish enables it again.
                btnCountTime.setClickable(false);
                btnCountTime.setText(getString(R.string.back_time_60));
                hideLoading();
                verifyCode = (String) object;
                ToastUtil.showToast(getString(R.string.send_success));
                timer = new TimeCount(60 * 1000, 1000);
                timer.start();
                hideLoading();
                rlPhone.setVisibility(View.GONE);
                rlCode.setVisibility(View.VISIBLE);
                rlInputPassword.setVisibility(View.GONE);
                setTitle(getString(R.string.input_check_code));
                edRealCode.requestFocus();
                edRealCode.setFocusable(true);
            }

            @Override
            public void failed(ResultsModel errorModel) {
                ToastUtil.showToast(errorModel.getErrorMsg());
                hideLoading();
                // On failure the phone panel comes back and the resend button is restored, so the
                // user can try again.
                rlPhone.setVisibility(View.VISIBLE);
                rlCode.setVisibility(View.GONE);
                rlInputPassword.setVisibility(View.GONE);
                btnCountTime.setClickable(true);
                btnCountTime.setText(getString(R.string.get_check_code));
                btnCountTime.setBackgroundResource(R.drawable.dance_login_press_bg);
            }
        });
    }

    /**
     * Opens the SelectPhoneCode area-code picker, in English unless the app language is "zh"; the
     * chosen code comes back through onActivityResult.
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
        // Only result code 4368 is handled; its AreaCodeModel extra sets both the label and
        // regionCode, so a tel of "44" gives "+44" and regionCode "44".
        if (resultCode == 4368) {
            if (data != null) {
                AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
                tvAreaCode.setText("+" + areaCodeModel.getTel());
                regionCode = areaCodeModel.getTel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish don't run against a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the resend label. With 60000 ms and a 1000 ms interval, onTick shows the remaining
     * whole seconds (59500 ms shows 59). onFinish restores the get-code text and makes the button
     * clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnCountTime.setText(getString(R.string.get_check_code));
            btnCountTime.setClickable(true);
            btnCountTime.setBackgroundResource(R.drawable.dance_login_press_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnCountTime.setText(getString(R.string.back_time, String.valueOf(millisUntilFinished / 1000)));
        }
    }
}
