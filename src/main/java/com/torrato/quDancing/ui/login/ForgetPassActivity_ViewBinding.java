/*
 * Connects ForgetPassActivity to its layout through ButterKnife: it finds each view under a root
 * view, assigns it to the activity's package-private fields and attaches debouncing click
 * listeners. The two buttons call onViewClicked(View), which switches on the id, and the area
 * label calls the no-argument onViewClicked(). Unlike the bind-phone screen, it also binds tvPass
 * and edInputPass. unbind() clears every field and listener once and throws on a second call.
 */
package com.torrato.quDancing.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
	/**
	 * Null after unbind(); a second unbind() sees this and throws.
	 */
	private ForgetPassActivity target;

	/**
	 * Held only so unbind() can detach the listeners, each of which captures target.
	 */
	private View verifyCodeClickView;
	private View sureClickView;
	private View areaCodeClickView;

	public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
		// Uses the decor view as the search root, so the layout must be in place before this
		// constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
		this.target = target;

		View view;
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
		target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onViewClicked'");
		target.btnVerifyCode = Utils.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'", Button.class);
		verifyCodeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
		target.edIntputVerifycode = Utils.findRequiredViewAsType(source, R.id.ed_intput_verifycode, "field 'edIntputVerifycode'", EditText.class);
		// The password label and field have no click handler; they are only stored for the
		// activity to read.
		target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
		target.edInputPass = Utils.findRequiredViewAsType(source, R.id.ed_input_pass, "field 'edInputPass'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
		target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
		sureClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
		target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
		areaCodeClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		ForgetPassActivity target = this.target;
		// Clearing target first means any later unbind() fails fast instead of nulling fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvPhone = null;
		target.edPhone = null;
		target.btnVerifyCode = null;
		target.tvCode = null;
		target.edIntputVerifycode = null;
		target.tvPass = null;
		target.edInputPass = null;
		target.btnSure = null;
		target.tvAreaCode = null;

		// Detaching each listener releases its captured target, so the views stop referencing the
		// activity.
		verifyCodeClickView.setOnClickListener(null);
		verifyCodeClickView = null;
		sureClickView.setOnClickListener(null);
		sureClickView = null;
		areaCodeClickView.setOnClickListener(null);
		areaCodeClickView = null;
	}
}
