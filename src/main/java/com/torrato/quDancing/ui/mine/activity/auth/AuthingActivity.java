/*
 * Screen shown while an authentication application is pending; ApplyAuthActivity opens it after a
 * successful submit. It has only a layout and the back action, and binds no views.
 */
package com.torrato.quDancing.ui.mine.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrato.quDancing.R;

import foundation.base.activity.BaseActivity;

public class AuthingActivity extends BaseActivity {


	public static void into(Context context) {
		Intent intent = new Intent(context, AuthingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected View onCreateContentView() {
		return inflateContentView(R.layout.activity_authing);
	}

	@Override
	protected void onPostInject() {
		super.onPostInject();
		registerBack();
	}

}
