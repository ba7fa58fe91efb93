/*
 * Binds the order detail activity's list and three bottom buttons to its fields, and sends each
 * button click to onViewClicked through a listener that filters rapid repeat clicks. The button
 * views are kept so that unbind can detach their listeners and clear the activity's fields.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BusOrderDetialActivity_ViewBinding implements Unbinder
{
	/**
	 * Cleared by unbind; a second unbind finds null and throws.
	 */
	private BusOrderDetialActivity target;

	/**
	 * Holds the third button so that unbind can remove its listener.
	 */
	private View view2131298065;

	private View view2131298001;

	private View view2131297852;

	public BusOrderDetialActivity_ViewBinding(BusOrderDetialActivity target)
	{
		// Looks views up from the window's decor view, so the activity's content must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public BusOrderDetialActivity_ViewBinding(final BusOrderDetialActivity target, View source)
	{
		this.target = target;

		View view;
		// Throws if the id is missing or the view has the wrong type.
		target.rvOrderDetial = Utils.findRequiredViewAsType(source, R.id.rv_order_detial, "field 'rvOrderDetial'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_third_btn, "field 'tvThirdBtn' and method 'onViewClicked'");
		target.tvThirdBtn = Utils.castView(view, R.id.tv_third_btn, "field 'tvThirdBtn'", TextView.class);
		view2131298065 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_second_btn, "field 'tvSecondBtn' and method 'onViewClicked'");
		target.tvSecondBtn = Utils.castView(view, R.id.tv_second_btn, "field 'tvSecondBtn'", TextView.class);
		view2131298001 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_first_btn, "field 'tvFirstBtn' and method 'onViewClicked'");
		target.tvFirstBtn = Utils.castView(view, R.id.tv_first_btn, "field 'tvFirstBtn'", TextView.class);
		view2131297852 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind()
	{
		BusOrderDetialActivity target = this.target;
		// Guards against unbinding twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvOrderDetial = null;
		target.tvThirdBtn = null;
		target.tvSecondBtn = null;
		target.tvFirstBtn = null;

		// Removing listeners drops their references to the activity.
		view2131298065.setOnClickListener(null);
		view2131298065 = null;
		view2131298001.setOnClickListener(null);
		view2131298001 = null;
		view2131297852.setOnClickListener(null);
		view2131297852 = null;
	}
}
