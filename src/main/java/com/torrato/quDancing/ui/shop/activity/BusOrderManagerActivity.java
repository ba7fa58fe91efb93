/*
 * Shows a tabbed list of orders, with one BusOrderFragment for each order type, paged by a
 * ViewPager whose tabs are driven by a TabLayout. onCreate calls initView, which sets up the title
 * bar and then builds the tabs and fragments side by side from mTitles and mTypes, so both arrays
 * must keep the same length and order. After the pager is attached, setIndicatorWidth posts a pass
 * that uses reflection to shrink each tab view to the width of its text, so the indicator is only
 * as wide as the label.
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
import com.torrato.quDancing.ui.shop.Fragment.BusOrderFragment;
import com.torrato.quDancing.ui.shop.adapter.MyViewPageAdapter;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BusOrderManagerActivity extends BaseActivity {
    /**
     * Tab labels; the entry at index i is paired with mTypes[i] in initTab, so adding, removing or
     * reordering one array needs the same change in the other.
     */
    String[] mTitles = {"全部", "待支付", "待发货", "待收货", "已完成"};
    int[] mTypes = {BusOrderFragment.BUS_ORDER_TYPE_ALL, BusOrderFragment.BUS_ORDER_TYPE_UNPAY, BusOrderFragment.BUS_ORDER_TYPE_PAYED,
            BusOrderFragment.BUS_ORDER_TYPE_TRANSLATED, BusOrderFragment.BUS_ORDER_TYPE_DONE};
    /**
     * Assigned from the layout by BusOrderManagerActivity_ViewBinding; initTab dereferences both,
     * so they must be bound before initView runs.
     */
    TabLayout tbOrder;
    ViewPager vpOrder;
    private MyViewPageAdapter myAdapter;
    private ArrayList<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Launches this screen without extras; every tab and fragment comes from the fixed arrays
     * above.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BusOrderManagerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_bus_order_manager);
    }

    private void initView() {
        registerBack();
        setTitle("订单管理");
        initTab();
    }

    /**
     * Adds one tab and creates one fragment per title. setupWithViewPager then rebuilds the tab
     * list from the adapter's pages, so the tabs added in the loop are replaced by the adapter's.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            tbOrder.addTab(tbOrder.newTab().setText(mTitles[i]), true);
            baseFragmentList.add(BusOrderFragment.getInstance(mTypes[i]));
        }
        myAdapter = new MyViewPageAdapter(getSupportFragmentManager(), this, mTitles, baseFragmentList);
        vpOrder.setAdapter(myAdapter);
        tbOrder.setupWithViewPager(vpOrder);
        // A margin of 0 leaves neighbouring tabs touching; the resize itself runs later, once the
        // view has been laid out.
        setIndicatorWidth(this.tbOrder, 0);
    }

    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        // Posting defers the work until the TabLayout has been attached and laid out, so the tab
        // text views usually already have a width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayoutClass = tabLayout.getClass();
                Field tabStrip = null;
                try {
                    // Reads private fields of the support TabLayout and its tab views by name; if
                    // either field is absent, NoSuchFieldException is caught and the tabs keep
                    // their default size.
                    tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                    //设置tab的padding为0
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        Field textView = child.getClass().getDeclaredField("textView");
                        textView.setAccessible(true);
                        TextView tv = (TextView) textView.get(child);
                        child.setPadding(0, 0, 0, 0);
                        //设置Indicator的宽度
                        int width = tv.getWidth();
                        // A width of 0 means the text view has not been measured yet; measure(0,
                        // 0) passes UNSPECIFIED specs, so getMeasuredWidth returns the text's
                        // natural width.
                        if (width == 0) {
                            tv.measure(0, 0);
                            width = tv.getMeasuredWidth();
                        }
                        // Fixing the tab view's width to the text width narrows the indicator,
                        // which spans the tab view; for example, a 96px label gives a 96px tab
                        // with margin on each side.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        //固定宽度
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
