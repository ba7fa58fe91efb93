/*
 * Checks the region code and phone number locally, then hands sign-in to MemberModel.Login. For a
 * social account it instead fetches the platform profile through UMShareAPI and passes its uid,
 * avatar, name and gender code to MemberModel.LoginThird. Both paths end in loginSuccess, which
 * posts reload events and closes the screen. regionCode starts from the UI language and changes
 * only through the area code picker, whose answer comes back in onActivityResult along with the
 * platform SDK's results.
 */
package com.torrato.quDancing.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.bean.eventbean.UpdateNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yiang.phoneareacode.AreaCodeModel;
import com.yiang.phoneareacode.SelectPhoneCode;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.AppManager;
import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

/**
 * Sign-in by region, phone number and password, or through QQ, WeChat or Weibo. The models store
 * the signed-in member in DatasStore; on success the lists that depend on the member are told to
 * reload and the screen closes back to the one that opened it.
 */
public class LoginActivity extends BaseActivity {
    /**
     * openid_type codes, the same 1/2/3 that AccountBindActivity sends when binding.
     */
    private final static int QQ_TYPE = 1;
    private final static int WECHAR_TYPE = 2;
    private final static int WEBO_TYPE = 3;

    /**
     * Looked up in onPostInject; they stay null until then.
     */
    TextView tvAreaCode;
    EditText edLoginPhone;
    EditText edLoginPassword;

    /**
     * Dialling code without "+", as RegisterActivity keeps it.
     */
    private String regionCode = "86";

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_login);
    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * type is put in the "type" extra (1 from the comment boxes of the detail screens); the
     * sign-in itself is the same.
     */
    public static void into(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle("登录");
        tvAreaCode = (TextView) findViewById(R.id.tv_area_code);
        edLoginPhone = (EditText) findViewById(R.id.ed_login_phone);
        edLoginPassword = (EditText) findViewById(R.id.ed_login_password);
        // One listener serves the seven ids below and dispatches by id in onViewClicked.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        int[] ids = {R.id.tv_area_code, R.id.btn_login, R.id.tv_register, R.id.tv_forget_password,
                R.id.tv_login_wx, R.id.tv_login_qq, R.id.tv_login_sina};
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
        // Same default region as RegisterActivity: +86 under a Chinese UI language, else +1.
        regionCode = "zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage()) ? "86" : "1";
        tvAreaCode.setText("+" + regionCode);
        // Prefills the number saved by the last successful phone sign-in.
        edLoginPhone.setText(DatasStore.getUserPhone());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area_code:
                // The picker's choice comes back through onActivityResult; its list is in English
                // unless the UI language is Chinese.
                SelectPhoneCode.with(this)
                        .setTitle(getString(R.string.region))
                        .setStickHeaderColor("#f5f5f5")
                        .setTitleBgColor("#ffffff")
                        .setTitleTextColor("#333333")
                        .setEnglishLanguage(!"zh".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage()))
                        .select();
                break;
            case R.id.btn_login:
                // Drops a repeated tap on the button so only one sign-in request starts.
                if (ClickUtils.isFastDoubleClick()) return;
                String phone = edLoginPhone.getText().toString().trim();
                // The phone rules of RegisterActivity and ForgetPassActivity.
                if (TextUtils.isEmpty(phone) || edLoginPhone.length() < 5 || ("86".equals(regionCode) && phone.length() < 11)) {
                    ToastUtil.showToast(getString(R.string.wrong_mobile_style));
                    return;
                }
                if (TextUtils.isEmpty(edLoginPassword.getText().toString().trim())) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                // The password is trimmed before it is sent, so leading or trailing spaces never
                // become part of it.
                login(phone, edLoginPassword.getText().toString().trim());
                break;
            case R.id.tv_register:
                // Register and sign-in are alternatives: registering ends in MainActivity.
                RegisterActivity.into(this);
                finish();
                break;
            case R.id.tv_forget_password:
                ForgetPassActivity.into(this, getString(R.string.forget_password));
                break;
            case R.id.tv_login_wx:
                loginByThirdAuthorization(WECHAR_TYPE);
                break;
            case R.id.tv_login_qq:
                loginByThirdAuthorization(QQ_TYPE);
                break;
            case R.id.tv_login_sina:
                loginByThirdAuthorization(WEBO_TYPE);
                break;
        }
    }

    private void login(final String phone, String password) {
        new MemberModel().Login(regionCode, phone, password, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                // The loading indicator is hidden again in both outcomes.
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                // Saved only after success, so a mistyped number is not prefilled next time.
                DatasStore.saveUserPhone(phone);
                loginSuccess();
            }

            @Override
            public void failed(ResultsModel errorModel) {
                hideLoading();
                ToastUtil.showToast(errorModel.getErrorMsg());
            }
        });
    }

    /**
     * Asks the platform for the account (authorizing first), then signs in with its uid.
     */
    private void loginByThirdAuthorization(final int type) {
        UMShareAPI umShareAPI = UMShareAPI.get(this);
        UMShareConfig umShareConfig = new UMShareConfig();
        // Makes getPlatformInfo go through the platform's authorization before it returns the
        // profile.
        umShareConfig.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(umShareConfig);
        // Any type other than QQ_TYPE and WECHAR_TYPE maps to SINA.
        SHARE_MEDIA platform = type == QQ_TYPE ? SHARE_MEDIA.QQ : type == WECHAR_TYPE ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.SINA;
        umShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Without a uid the account cannot be identified, so sign-in stops here.
                String uid = map.get("uid");
                if (TextUtils.isEmpty(uid)) {
                    ToastUtil.showToast("授权失败");
                    return;
                }
                loginThird(uid, map.get("iconurl"), map.get("name"), genderCode(map.get("gender")), type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtil.showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.showToast("已取消授权");
            }
        });
    }

    /**
     * member_sex codes: 1 male, 2 female, 0 unknown.
     */
    private String genderCode(String gender) {
        if ("男".equals(gender)) return "1";
        if ("女".equals(gender)) return "2";
        return "0";
    }

    private void loginThird(String uid, String avatar, String nick, String sex, int type) {
        // A missing avatar or name is sent as an empty string; type is sent as its 1/2/3 code in
        // text.
        new MemberModel().LoginThird(uid, avatar == null ? "" : avatar, nick == null ? "" : nick, sex, String.valueOf(type),
                new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object object) {
                        hideLoading();
                        loginSuccess();
                    }

                    @Override
                    public void failed(ResultsModel errorModel) {
                        hideLoading();
                        ToastUtil.showToast(errorModel.getErrorMsg());
                    }
                });
    }

    /**
     * The member is stored by the model. Lists showing member-dependent state (favorites, likes,
     * follows) reload from page 1, and a registration screen still open behind closes too.
     */
    private void loginSuccess() {
        // HomeVideoFragment handles typeId 1: mId 1 reloads its page 1 with the new member's key,
        // while mId 0 there expects a trace_id in msg, so the empty string changes nothing.
        EventBus.getDefault().post(new NotificationBean(1, 0, ""));
        EventBus.getDefault().post(new NotificationBean(1, 1, ""));
        EventBus.getDefault().post(new UpdateNotificationBean(1, 0, ""));
        // Closes a RegisterActivity still on the stack, if any, through the app's activity
        // registry.
        AppManager.getAppManager().finishActivity(RegisterActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK receives every result first, so the social sign-in callbacks fire when the
        // platform app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 4368 is the result code of the area code picker.
        if (resultCode == 4368 && data != null) {
            AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("AreaCodeModel");
            // The picker's dialling code replaces regionCode, which the next phone check and Login
            // call then use.
            regionCode = areaCodeModel.getTel();
            tvAreaCode.setText("+" + regionCode);
        }
    }
}
