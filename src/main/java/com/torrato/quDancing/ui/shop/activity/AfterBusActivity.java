/*
 * Shows the seller's after-sale orders as tabs over a ViewPager, one page per order type. onCreate
 * calls initTab, which builds a tab and a BusAfterSoldOrderFragment for each index of mTitles. It
 * then gives the titles and fragments to MyViewPageAdapter and links the TabLayout to the pager.
 * setIndicatorWidth is posted last and shrinks each tab to its label through reflection on
 * TabLayout's private fields.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.shop.Fragment.BusAfterSoldOrderFragment;
import com.torrato.quDancing.ui.shop.adapter.MyViewPageAdapter;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The seller's after-sale orders: one tab and one BusAfterSoldOrderFragment per entry of mTitles.
 */
public class AfterBusActivity extends BaseActivity {
    /**
     * Parallel arrays: tab i shows mTitles[i] and its fragment lists the orders of type mTypes[i].
     */
    String[] mTitles = {"全部", "待审核", "处理中", "已完成"};
    /**
     * The loop in initTab runs to mTitles.length, so this array must have at least that many
     * entries or it throws ArrayIndexOutOfBoundsException.
     */
    int[] mTypes = {BusAfterSoldOrderFragment.BUS_AFTER_ORDER_TYPE_ALL, BusAfterSoldOrderFragment.BUS_AFTER_ORDER_TYPE_UNAUDITU,
            BusAfterSoldOrderFragment.BUS_AFTER_ORDER_TYPE_DOING, BusAfterSoldOrderFragment.BUS_AFTER_ORDER_TYPE_DONE};
    TabLayout tbOrder;
    ViewPager vpOrder;
    private MyViewPageAdapter myAdapter;
    private ArrayList<BaseFragment> baseFragmentList = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, AfterBusActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_bus_order_manager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("售后订单");
        initTab();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // Each new tab is added as selected. setupWithViewPager below then repopulates the
            // tabs from the pager adapter.
            tbOrder.addTab(tbOrder.newTab().setText(mTitles[i]), true);
            baseFragmentList.add(BusAfterSoldOrderFragment.getInstance(mTypes[i]));
        }
        // The titles and fragments are passed in the same order, so page i is the fragment for
        // mTypes[i].
        myAdapter = new MyViewPageAdapter(getSupportFragmentManager(), this, mTitles, baseFragmentList);
        vpOrder.setAdapter(myAdapter);
        tbOrder.setupWithViewPager(vpOrder);
        // A margin of 0 makes each tab exactly as wide as its label, with no gap between tabs.
        setIndicatorWidth(tbOrder, 0);
    }

    /**
     * Narrows every tab to the width of its label, with margin on both sides.
     */
    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        // Posted so it runs after layout, when the tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // If either field is missing, the exception is logged and the tabs keep their
                // default width.
                try {
                    // Private TabLayout fields, read by name; if they are absent the tabs keep their
                    // default width.
                    Field tabStrip = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        Field textView = child.getClass().getDeclaredField("textView");
                        textView.setAccessible(true);
                        TextView tv = (TextView) textView.get(child);
                        // Padding is cleared so that the width set below is the text width alone.
                        child.setPadding(0, 0, 0, 0);
                        int width = tv.getWidth();
                        // A label not laid out yet reports 0. measure(0, 0) measures with an
                        // unspecified spec and gives its natural width.
                        if (width == 0) {
                            tv.measure(0, 0);
                            width = tv.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // For example, a label 84 px wide with margin 0 gives a tab 84 px wide
                        // with no margins.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
