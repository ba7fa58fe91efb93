/*
 * Screen shown after authentication succeeds. Tapping the tv_auth_success text calls the base
 * goBack to leave it.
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

public class AuthSuccessActivity extends BaseActivity {

	ImageView igAuthSuccess;
	TextView tvAuthSuccess;

	public static void into(Context context) {
		Intent intent = new Intent(context, AuthSuccessActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected View onCreateContentView() {
		return inflateContentView(R.layout.activity_auth_success);
	}

	@Override
	protected void onPostInject() {
		super.onPostInject();
		registerBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs AuthSuccessActivity_ViewBinding to fill igAuthSuccess and tvAuthSuccess and hook up
		// the tap.
		ButterKnife.bind(this);
	}

	public void onViewClicked() {
		goBack();
	}
}
