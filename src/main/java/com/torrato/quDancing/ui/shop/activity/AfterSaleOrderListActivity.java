/*
 * Shows after-sale orders in four tabs: all, pending review, in progress and completed. Each tab
 * has an AfterSoldOrderFragment built for one status type, and a ViewPager pages through them.
 * After the pager and tabs are wired, a posted task reaches into TabLayout's private fields by
 * reflection and sizes each tab to its text width. If those fields are absent, the exception is
 * caught and printed and the tabs keep their default size.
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

import butterknife.BindView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.shop.Fragment.AfterSoldOrderFragment;
import com.torrato.quDancing.ui.shop.adapter.MyViewPageAdapter;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AfterSaleOrderListActivity extends BaseActivity {

    @BindView(R.id.tb_order)
    TabLayout tbOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    private MyViewPageAdapter myAdapter;
    /**
     * mTitles and mTypes are parallel arrays: index i gives both the tab title and the fragment's
     * type. They must keep the same length and order, or initTab reads past the end of mTypes or
     * pairs titles with the wrong fragments.
     */
    private String[] mTitles = {"全部", "待审核", "处理中", "已完成"};
    private int[] mTypes = {AfterSoldOrderFragment.AFTER_ORDER_TYPE_ALL, AfterSoldOrderFragment.AFTER_ORDER_TYPE_UNAUDITU,
            AfterSoldOrderFragment.AFTER_ORDER_TYPE_DOING, AfterSoldOrderFragment.AFTER_ORDER_TYPE_DONE};
    private ArrayList<BaseFragment> baseFragmentList = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, AfterSaleOrderListActivity.class);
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

    private void initView() {
        registerBack();
        setTitle("售后订单");
        initTab();

    }


    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // setupWithViewPager below repopulates the tabs from the pager adapter, so the tabs
            // added here are replaced. The fragment list built alongside them is what matters.
            tbOrder.addTab(tbOrder.newTab().setText(mTitles[i]), true);
            baseFragmentList.add(AfterSoldOrderFragment.getInstance(mTypes[i]));
        }
        myAdapter = new MyViewPageAdapter(getSupportFragmentManager(), this, mTitles, baseFragmentList);
        vpOrder.setAdapter(myAdapter);
        tbOrder.setupWithViewPager(vpOrder);
        // A margin of 0 makes each tab exactly as wide as its label, so the indicator under it
        // matches the text.
        setIndicatorWidth(tbOrder, 0);
    }

    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {

        // Posted so the work runs after the tabs have been laid out, when text widths are usually
        // known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> tabLayoutClass = tabLayout.getClass();
                    // slidingTabIndicator and textView are private members of the design library's
                    // TabLayout and its tab view. If either name is missing, the catch below
                    // leaves the tabs unchanged.
                    Field tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);

                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);

                        Field mTextView = child.getClass().getDeclaredField("textView");
                        mTextView.setAccessible(true);

                        TextView mTextViewObj = (TextView) mTextView.get(child);
                        child.setPadding(0, 0, 0, 0);

                        int width = mTextViewObj.getWidth();
                        // A text view that has not been laid out reports width 0. measure(0, 0)
                        // passes unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextViewObj.measure(0, 0);
                            width = mTextViewObj.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Fixing the tab's width at the text width and applying the given side
                        // margins shrinks the indicator to the label. For example, a 96-pixel
                        // label with margin 0 gives a 96-pixel tab.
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


    private void initData() {
    }


}
