/*
 * Binds ShopListActivity's list and refresh layout by id, with no click listeners, and clears both
 * fields again on unbind.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ShopListActivity_ViewBinding implements Unbinder {
    private ShopListActivity target;

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
        this.target = target;

        target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'rvShopList'", RecyclerView.class);
        target.srlShopList = Utils.findRequiredViewAsType(source, R.id.srl_shop_list, "field 'srlShopList'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShopListActivity target = this.target;
        // Calling unbind a second time throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShopList = null;
        target.srlShopList = null;
    }
}
