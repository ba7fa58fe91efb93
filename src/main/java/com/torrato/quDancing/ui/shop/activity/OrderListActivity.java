/*
 * Shows the user's orders as five tabs, each paired with an order-list fragment in a ViewPager.
 * The instance initializer fills matching title and type arrays, so index i of mTitles labels the
 * fragment built from index i of mTypes. onCreate runs initView, which sets the title bar and then
 * calls initTab. initTab needs tbOrder and vpOrder already bound to views. It builds the fragments
 * and the adapter, links the tab layout to the pager, and finally posts a reflective pass that
 * sizes each tab to its text width.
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
import com.torrato.quDancing.ui.shop.Fragment.OrderFragment;
import com.torrato.quDancing.ui.shop.adapter.MyViewPageAdapter;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {

    /**
     * Assigned by OrderListActivity_ViewBinding from R.id.tb_order; null before binding and again
     * after unbind.
     */
    TabLayout tbOrder;
    ViewPager vpOrder;

    private   MyViewPageAdapter myAdapter;
    String[] mTitles;
    int[] mTypes;
    private   ArrayList<BaseFragment> baseFragmentList = new ArrayList<>();


    {
        // Both arrays must keep the same length and order, because initTab loops over
        // mTitles.length and reads mTypes at the same index; a shorter mTypes would throw
        // ArrayIndexOutOfBoundsException.
        mTitles = new String[]{"全部", "待支付", "待发货", "待收货", "已完成"};
        mTypes = new int[]{OrderFragment.ORDER_TYPE_ALL, OrderFragment.ORDER_TYPE_UNPAY, OrderFragment.ORDER_TYPE_PAYED,
                OrderFragment.ORDER_TYPE_TRANSLATED, OrderFragment.ORDER_TYPE_DONE};
    }

    /**
     * Opens the order list with no extras, so the pager always starts from the default page.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,OrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_order_list);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        registerBack();
        setTitle("订单");
        initTab();
    }


    private void initTab() {


        // Each pass adds one tab and builds one fragment for the order type at the same index, so
        // fragment i is the page for title i.
        for (int i = 0; i < mTitles.length; i++) {
            tbOrder.addTab(tbOrder.newTab().setText(mTitles[i]), true);
            baseFragmentList.add(OrderFragment.getInstance(mTypes[i]));
        }

        myAdapter = new MyViewPageAdapter(getSupportFragmentManager(), this, mTitles, baseFragmentList);
        vpOrder.setAdapter(myAdapter);
        // Links the tabs to the pager so that swiping and tapping stay in step; the tab labels
        // then follow the adapter, which is built from the same mTitles.
        tbOrder.setupWithViewPager(vpOrder);
        // A margin of 0 makes each tab exactly as wide as its text, with no gap between
        // neighbours.
        setIndicatorWidth(tbOrder, 0);
    }

    /**
     * 设置TabLayout标签的左右间距
     *
     * @param margin 单位为像素
     */
    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        // Posting defers the work until the tab views exist in the view tree, so their text views
        // may already have a laid-out width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Reads private fields by name; if this TabLayout lacks them, NoSuchFieldException
                // is caught and printed, and the tabs keep their default size.
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //测量文字宽度，作为标签宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the text's
                        // natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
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
