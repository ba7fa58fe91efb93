/*
 * Screen shown when authentication has been rejected. Tapping the tv_auth_failed text reopens
 * ApplyAuthActivity so the member can apply again.
 */
package com.torrato.quDancing.ui.mine.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;

import foundation.base.activity.BaseActivity;

public class AuthFailedActivity extends BaseActivity {

	ImageView igAuthFailed;
	TextView tvAuthFailed;

	public static void into(Context context) {
		Intent intent = new Intent(context, AuthFailedActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected View onCreateContentView() {
		return inflateContentView(R.layout.activity_auth_failed);
	}

	@Override
	protected void onPostInject() {
		super.onPostInject();
		registerBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * This screen stays on the back stack, since nothing here calls finish.
	 */
	public void onViewClicked() {
		ApplyAuthActivity.into(mContext);
	}
}
