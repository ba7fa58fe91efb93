/*
 * Runs the checklist a member completes before applying for authentication, and submits the
 * application. Each time the screen resumes it fetches the current member's info. initView then
 * turns the avatar, nickname and has_done_trace values into three buttons, each either an enabled
 * "go complete" link or a disabled gray "completed" label, and sets isCanApply. The submit handler
 * checks isCanApply and the auth name before calling member_auth. On success that call opens
 * AuthingActivity and closes this screen.
 */
package com.torrato.quDancing.ui.mine.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.ZixunAddActivity;
import com.torrato.quDancing.ui.mine.activity.MyInfoActivity;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.ClickUtils;

public class ApplyAuthActivity extends BaseActivity {

	Button btnPhoto;
	RelativeLayout rlProfilePhoto;
	Button btnInfo;
	RelativeLayout rlInfo;
	Button btnPblishZixun;
	RelativeLayout rlPblishZixun;
	ImageView igMore;
	EditText edAuthName;
	RelativeLayout rlAuthName;
	/**
	 * Gate for the submit button. Only initView sets it, so it stays false until member info has
	 * loaded and all three items are done.
	 */
	private boolean isCanApply=false;

	public static void into(Context context) {
		Intent intent = new Intent(context, ApplyAuthActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected View onCreateContentView() {
		return inflateContentView(R.layout.activity_apply_auth);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs the generated ApplyAuthActivity_ViewBinding, which fills the view fields and wires
		// the four click handlers; those fields are null until this runs.
		ButterKnife.bind(this);
	}

	@Override
	protected void onPostInject() {
		super.onPostInject();
		registerBack();
		setTitle(getString(R.string.apply_auth));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume lets the checklist update after the user returns from
		// MyInfoActivity or ZixunAddActivity.
		getMemberInfo();
	}

	private void getMemberInfo() {
		MemberModel memberModel = new MemberModel();
		// The member key comes from the stored current member. The callback rebuilds the view only
		// when the returned model is not null.
		memberModel.member_info(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
			@Override
			public void StartOp() {

			}

			@Override
			public void successful(Object object) {
				final MemberModel model = (MemberModel) object;
				if (model != null) {
					initView(model);
				}
			}

			@Override
			public void failed(ResultsModel resultsModel) {
				ToastUtil.showToast(resultsModel.getErrorMsg());
			}
		});
	}

	/**
	 * Example: avatar set, nickname empty, has_done_trace 1 gives a disabled gray photo button, an
	 * enabled info button and a disabled zixun button. isCanApply is false because the final check
	 * fails.
	 */
	private void initView(MemberModel model) {
		if(TextUtils.isEmpty(model.member_avatar)){
			btnPhoto.setEnabled(true);
			isCanApply=false;
			btnPhoto.setText(getString(R.string.go_complete));
			btnPhoto.setBackgroundResource(R.drawable.dance_login_press_bg);
		}else {
			btnPhoto.setEnabled(false);
			btnPhoto.setText(getString(R.string.have_completed));
			btnPhoto.setBackgroundResource(R.drawable.select_gray_bg);
		}
		if(TextUtils.isEmpty(model.member_nick)){
			btnInfo.setText(getString(R.string.go_complete));
			isCanApply=false;
			btnInfo.setEnabled(true);
			btnInfo.setBackgroundResource(R.drawable.dance_login_press_bg);
		}else {
			btnInfo.setText(getString(R.string.have_completed));
			btnInfo.setEnabled(false);
			btnInfo.setBackgroundResource(R.drawable.select_gray_bg);

		}
		// Any has_done_trace other than 0 counts as done.
		if(model.has_done_trace==0){
			btnPblishZixun.setText(getString(R.string.go_complete));
			isCanApply=false;
			btnPblishZixun.setEnabled(true);
			btnPblishZixun.setBackgroundResource(R.drawable.dance_login_press_bg);
		}else {
			btnPblishZixun.setEnabled(false);
			btnPblishZixun.setText(getString(R.string.have_completed));
			btnPblishZixun.setBackgroundResource(R.drawable.select_gray_bg);

		}

		// 头像、资料、资讯都已完成时才允许申请
		if (!TextUtils.isEmpty(model.member_avatar)
				&& !TextUtils.isEmpty(model.member_nick)
				&& !(model.has_done_trace ==0)) {
			isCanApply = true;
		}

	}

	//补充头像
	public void onBtnPhotoClicked() {
		MyInfoActivity.start(mContext);
	}

//	补充资料
	public void onBtnInfoClicked() {
		MyInfoActivity.start(mContext);
	}

//	完成资讯
	public void onBtnPblishZixunClicked() {
		ZixunAddActivity.into(mContext);
	}

	public void onViewClicked() {
		// Checks run in order: checklist complete, then a non-empty auth name, then a double-click
		// guard. Only the first failing check shows a toast.
		if(!isCanApply){
			ToastUtil.showShortToast(getString(R.string.auth_first));
		}else {
			if(TextUtils.isEmpty(edAuthName.getText().toString())){
				ToastUtil.showShortToast(getString(R.string.input_auth_name));
			}else {
				if (!ClickUtils.isFastDoubleClick()) {
					startAuth();
				}
			}
		}
	}

	private void startAuth() {
		MemberModel memberModel = new MemberModel();
		memberModel.member_auth(edAuthName.getText().toString(), new BaseModel.BaseModelIB() {
			@Override
			public void StartOp() {
				showLoading();
			}

			@Override
			public void successful(Object object) {
				hideLoading();
				AuthingActivity.into(mContext);
				// Finishing here means Back from AuthingActivity does not return to this form.
				finish();
			}

			@Override
			public void failed(ResultsModel resultsModel) {
				// Hides the loading shown in StartOp so the form stays usable for another attempt.
				hideLoading();
				ToastUtil.showShortToast(resultsModel.getErrorMsg());
			}
		});
	}
}
