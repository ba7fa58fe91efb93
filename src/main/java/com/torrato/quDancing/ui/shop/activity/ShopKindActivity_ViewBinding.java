/*
 * Looks up ShopKindActivity's views by id and stores them in its annotated fields. Clicks on
 * tv_all, ll_price, tv_sell_num and ll_select are routed to onViewClicked. The four clickable
 * views are also kept here so unbind can remove their listeners, and unbind clears every bound
 * field.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShopKindActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private ShopKindActivity target;

    private View tvAllView;
    private View llPriceView;
    private View tvSellNumView;
    private View llSelectView;

    @UiThread
    public ShopKindActivity_ViewBinding(ShopKindActivity target) {
        // Binds against the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopKindActivity_ViewBinding(final ShopKindActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent, and the quoted text names the field in the
        // error message.
        target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list_type, "field 'rvShopList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap does not send two list requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_price and iv_price get no listener of their own; taps on them are handled through the
        // enclosing ll_price.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
        view =
                Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
        target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        llPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sell_num, "field 'tvSellNum' and method 'onViewClicked'");
        target.tvSellNum = Utils.castView(view, R.id.tv_sell_num, "field 'tvSellNum'", TextView.class);
        tvSellNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        view =
                Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onViewClicked'");
        target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        llSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopKindActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShopList = null;
        target.tvAll = null;
        target.tvPrice = null;
        target.ivPrice = null;
        target.llPrice = null;
        target.tvSellNum = null;
        target.tvSelect = null;
        target.llSelect = null;

        // Each listener is removed before its view reference is dropped, so the views stop
        // pointing back at the activity.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        llPriceView.setOnClickListener(null);
        llPriceView = null;
        tvSellNumView.setOnClickListener(null);
        tvSellNumView = null;
        llSelectView.setOnClickListener(null);
        llSelectView = null;
    }
}
