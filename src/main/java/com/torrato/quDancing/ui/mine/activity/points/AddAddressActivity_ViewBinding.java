/*
 * Connects AddAddressActivity's view fields to the layout and routes clicks on the exchange button
 * and the area row to the activity's handlers. The constructor looks up each view under the source
 * root and assigns it, failing at bind time if a required view is missing or has another type.
 * unbind reverses all of this. The two click targets are kept here so unbind can detach their
 * listeners.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private AddAddressActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners.
     */
    private View viewBtnExchange;
    private View viewRlArea;

    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when the binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view has another class. For example, tv_phone must be a RelativeLayout in the layout,
        // because it is cast to one for tvPhone.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", RelativeLayout.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        target.igGoodsPic = Utils.findRequiredViewAsType(source, R.id.ig_goods_pic, "field 'igGoodsPic'", ImageView.class);
        target.rlExchangeGoods = Utils.findRequiredViewAsType(source, R.id.rl_exchange_goods, "field 'rlExchangeGoods'", RelativeLayout.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.tvCostPoint = Utils.findRequiredViewAsType(source, R.id.tv_cost_point, "field 'tvCostPoint'", TextView.class);
        View view;
        // The description names both the field and the handler, so a missing view reports what
        // depends on it.
        view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onBtnExchangeClicked'");
        target.btnExchange = Utils.castView(view, R.id.btn_exchange, "field 'btnExchange'", Button.class);
        viewBtnExchange = view;
        // DebouncingOnClickListener ignores extra clicks delivered in quick succession until it
        // re-enables itself on the main thread. A fast double tap therefore calls
        // onBtnExchangeClicked once rather than submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnExchangeClicked();
            }
        });
        target.tvNameCus = Utils.findRequiredViewAsType(source, R.id.tv_name_cus, "field 'tvNameCus'", TextView.class);
        target.tvPhoneCus = Utils.findRequiredViewAsType(source, R.id.tv_phone_cus, "field 'tvPhoneCus'", TextView.class);
        target.edArea = Utils.findRequiredViewAsType(source, R.id.ed_area, "field 'edArea'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_area, "field 'rlArea' and method 'onRlAreaClicked'");
        target.rlArea = Utils.castView(view, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        viewRlArea = view;
        // The area row is debounced the same way, so a double tap does not run onRlAreaClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlAreaClicked();
            }
        });
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
        target.edDetailAddress = Utils.findRequiredViewAsType(source, R.id.ed_detail_address, "field 'edDetailAddress'", EditText.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.edNote = Utils.findRequiredViewAsType(source, R.id.ed_note, "field 'edNote'", EditText.class);
        target.rlNote = Utils.findRequiredViewAsType(source, R.id.rl_note, "field 'rlNote'", RelativeLayout.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvShoesParams = Utils.findRequiredViewAsType(source, R.id.tv_shoes_params, "field 'tvShoesParams'", TextView.class);
    }

    @Override
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field references are cleared so the activity no longer holds the views.
        target.tvAddress = null;
        target.edName = null;
        target.rlName = null;
        target.edPhone = null;
        target.tvPhone = null;
        target.rlAddress = null;
        target.tvExchange = null;
        target.igGoodsPic = null;
        target.rlExchangeGoods = null;
        target.tvCost = null;
        target.tvCostPoint = null;
        target.btnExchange = null;
        target.tvNameCus = null;
        target.tvPhoneCus = null;
        target.edArea = null;
        target.rlArea = null;
        target.tvDetailAddress = null;
        target.edDetailAddress = null;
        target.tvArea = null;
        target.tvNote = null;
        target.edNote = null;
        target.rlNote = null;
        target.tvGoodsName = null;
        target.tvShoesParams = null;

        // The listeners are removed so the views no longer reach the activity through the click
        // handlers.
        viewBtnExchange.setOnClickListener(null);
        viewBtnExchange = null;
        viewRlArea.setOnClickListener(null);
        viewRlArea = null;
    }
}
