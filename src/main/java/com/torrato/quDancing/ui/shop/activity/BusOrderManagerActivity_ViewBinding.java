/*
 * Links BusOrderManagerActivity's tbOrder and vpOrder fields to the tb_order and vp_order views,
 * found under the window's decor view or a given root. unbind clears both fields and can be called
 * only once.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BusOrderManagerActivity_ViewBinding implements Unbinder {
    private BusOrderManagerActivity target;

    @UiThread
    public BusOrderManagerActivity_ViewBinding(BusOrderManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusOrderManagerActivity_ViewBinding(BusOrderManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // its message names the field.
        target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tb_order, "field 'tbOrder'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusOrderManagerActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbOrder = null;
        target.vpOrder = null;
    }
}
