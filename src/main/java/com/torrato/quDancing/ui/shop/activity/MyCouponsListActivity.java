/*
 * Shows the user's coupons on three swipeable pages under a tab strip, labelled unused, used and
 * expired. onCreate runs initView before initData. initView builds one CouponsFragment per title
 * and hands the titles and fragments to a MyViewPageAdapter on the pager. tbCoupons and vpCoupons
 * are assigned by MyCouponsListActivity_ViewBinding and must already be set when initTab runs.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.AddressModel;
import com.torrato.quDancing.ui.shop.Fragment.CouponsFragment;
import com.torrato.quDancing.ui.shop.adapter.MyViewPageAdapter;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;

import java.util.ArrayList;

public class MyCouponsListActivity extends BaseActivity {

    TabLayout tbCoupons;
    ViewPager vpCoupons;
    private MyViewPageAdapter myAdapter;
    /**
     * The order fixes each page index: position 0 is unused, 1 is used and 2 is expired, and the
     * fragment at that position gets the same index.
     */
    String[] mTitles =  new String[]{"未使用","已使用","已过期"};
    private ArrayList<BaseFragment> baseFragmentList = new ArrayList<>();
    private ArrayList<AddressModel> addressModels = new ArrayList<>();

    public static void start(Context mContext) {
        Intent mIntent = new Intent(mContext, MyCouponsListActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_coupons_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        registerBack();
        setTitle("优惠券");
        setRightImage(R.drawable.add);
        initTab();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            tbCoupons.addTab(tbCoupons.newTab().setText(mTitles[i]),true);
            // The loop index i (0, 1 or 2) goes to the fragment, so fragment and title positions
            // line up in both lists.
            baseFragmentList.add(CouponsFragment.getInstance(i));
        }

        myAdapter = new MyViewPageAdapter(getSupportFragmentManager(), this, mTitles , baseFragmentList);
        vpCoupons.setAdapter(myAdapter);
        // Links the strip to the pager so swiping and tab taps stay in step.
        tbCoupons.setupWithViewPager(vpCoupons);
    }

    private void initData() {
    }

}
