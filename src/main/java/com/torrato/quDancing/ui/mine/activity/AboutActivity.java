/*
 * Shows the about screen: onCreate fills in the logo, the app name and a version line. The two
 * text links open web pages in TbsWebViewActivity, with addresses built from BaseModel.HOSTIP plus
 * the current language.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.system.AppContext;
import com.torrato.quDancing.system.AppUtils;

import foundation.base.activity.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.version_code)
    TextView version_code;

    @BindView(R.id.app_logo)
    ImageView appLogo;

    @BindView(R.id.app_name)
    TextView appName;

    @BindView(R.id.tv_app_instr)
    TextView tvAppInstr;

    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    @BindView(R.id.company_name)
    TextView companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.about_us));
        registerBack();

        appLogo.setImageResource(R.mipmap.ic_launcher);
        appName.setText(getString(R.string.app_name));
        String cur_version = AppUtils.getVersionName(this);
        // The version name, for example 1.2.0, is formatted into the version_code string resource
        // as its only argument.
        version_code.setText(getString(R.string.version_code, cur_version));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_about);
    }

    /**
     * Other screens use this to open the about screen; it passes no extras.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @OnClick(R.id.tv_app_instr)
    public void onTvAppInstrClicked() {
        // The instruction template is formatted with the host and joins the language with '&',
        // while the protocol link below uses '?', so each separator must match whether its
        // template already carries a query.
        TbsWebViewActivity.loadUrl(
                mContext, getString(R.string.app_instruction_url, BaseModel.HOSTIP) + "&lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance())
                , getResourceString(R.string.app_instruction)
        );
    }

    @OnClick(R.id.tv_user_protocol)
    public void onTvUserProtocolClicked() {
        // Passes an empty title, unlike the instruction link.
        TbsWebViewActivity.loadUrl(
                mContext, getString(R.string.app_user_procotol, BaseModel.HOSTIP) + "?lang=" + MultiLanguageUtil.getInstance().getLanguage(AppContext.getInstance())
                , ""
        );
    }
}
