/*
 * Account security menu with two entries: one opens AccountBindActivity, the other opens
 * ForgetPassActivity with a modify-password title. Title and back handling are set up in
 * onPostInject. Both entries share one click handler that switches on the view id.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.login.ForgetPassActivity;

import foundation.base.activity.BaseActivity;

public class AccountSafeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle(R.string.account_safe);
        registerBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_account_safe);
    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, AccountSafeActivity.class));
    }

    @OnClick({R.id.account_bind, R.id.edit_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //跳转到到绑定账户
            case R.id.account_bind:
                AccountBindActivity.into(mContext);
                break;
            //跳转到忘记密码
            case R.id.edit_password:
                // Passing the modify_password text lets the forgot-password screen be reused for
                // changing the password.
                ForgetPassActivity.into(mContext, getResourceString(R.string.modify_password));
                break;
        }
    }
}
