/*
 * Shows a menu screen with two rows: one opens BusOrderManagerActivity and the other opens
 * AfterBusActivity. The binding class wires both rows to the shared onViewClicked.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrato.quDancing.R;

import foundation.base.activity.BaseActivity;

public class BusOrderActivity extends BaseActivity {
    RelativeLayout bus_order;
    RelativeLayout after_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Callers open this screen through this helper instead of building the Intent themselves.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BusOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_bus_order);
    }

    private void initView() {
        registerBack();
        setTitle(R.string.order_business);
    }

    public void onViewClicked(View view) {
        // Any id other than the two rows falls through and does nothing.
        switch (view.getId()) {
            case R.id.bus_order:
                BusOrderManagerActivity.start(this);
                break;
            case R.id.after_order:
                AfterBusActivity.start(this);
                break;
        }
    }
}
