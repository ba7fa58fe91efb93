/*
 * Wires BindPhoneActivity to its layout with ButterKnife: it finds each view under a root view,
 * stores it in the activity's package-private fields and attaches debouncing click listeners. Both
 * buttons call onViewClicked(View), which branches on the view id, and the area-code label calls
 * the no-argument onViewClicked(). unbind() undoes all of this once and throws if it is called
 * again.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind(), which is how a second call is detected.
	 */
	private BindPhoneActivity target;

	/**
	 * Kept only so unbind() can remove the listeners, which capture target.
	 */
	private View verifyCodeClickView;
	private View sureClickView;
	private View areaCodeClickView;

	public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
		// Searches from the window's decor view, so the activity's content must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view has another type; the
		// quoted text names the field in that error.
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
		BindPhoneActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvPhone = null;
		target.edPhone = null;
		target.btnVerifyCode = null;
		target.tvCode = null;
		target.edIntputVerifycode = null;
		target.btnSure = null;
		target.tvAreaCode = null;

		// Removing the listeners drops their captured target, so these views no longer keep the
		// activity reachable.
		verifyCodeClickView.setOnClickListener(null);
		verifyCodeClickView = null;
		sureClickView.setOnClickListener(null);
		sureClickView = null;
		areaCodeClickView.setOnClickListener(null);
		areaCodeClickView = null;
	}
}
