/*
 * Presents two tabs, NoPayFragment at index 0 and PaidFragment at index 1, in a NoScrollViewPager
 * kept in step with a two-button RadioGroup. Checking a button moves the pager, and a page change
 * checks the matching button. checkedPos records the selected index for the click handlers, which
 * refresh the current fragment. MyAdapter and those handlers share the basefragment list.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.AppManager;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.fragment.NoPayFragment;
import com.torrato.quDancing.ui.mine.fragment.PaidFragment;
import com.torrato.quDancing.ui.mine.fragment.TeambmFragment;
import com.torrato.quDancing.ui.mine.fragment.TeambmjFragment;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

import foundation.base.activity.BaseActivity;
import foundation.util.ClickUtils;

import java.util.ArrayList;

public class SignFeeActivity extends BaseActivity {

    RadioButton rb1;
    RadioButton rb2;
    RadioGroup orderRg;
    NoScrollViewPager viewPager;
    /**
     * Stays -1 until the first checked change, so neither tab's click handler refreshes before
     * then.
     */
    private int checkedPos = -1;
    public int common_id = 0;
    private ArrayList<Fragment> basefragment;
    private MyAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window decor view, so the layout must already be attached; any
        // required view missing from it raises an exception here.
        ButterKnife.bind(this);
        setTitle(getString(R.string.registration_fee));
        registerBack();

        setRightImage(R.mipmap.ic_close);
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams params = _navBar.mIvRight.getLayoutParams();
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(params);
        }
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.activity_sign_fee);
    }

    @Override
    protected void goNext() {
        super.goNext();
        AppManager.finishAllButFirstActivity();
    }

    public static void into(Context context,int common_id) {
        Intent intent = new Intent(context, SignFeeActivity.class);
        intent.putExtra("common_id", common_id);
        context.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        common_id=getIntent().getIntExtra("common_id",0);
        initView();
    }

    private void initView() {
        basefragment = new ArrayList<>();
        basefragment.add(NoPayFragment.newInstance());
        basefragment.add(PaidFragment.newInstance());
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setScroll(true);
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The newly checked button grows to 18 sp, and the branch below resets the other
                // one to 16 sp, so only the selected tab is enlarged.
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // rb_1 maps to page 0 and rb_2 to page 1. A RadioButton toggles before its
                // OnClickListener runs, so checkedPos already holds the tapped tab when the
                // rb1/rb2 handlers read it.
                if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                    checkedPos = 0;
                    viewPager.setCurrentItem(0);
                    rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_2) {
                    checkedPos = 1;
                    viewPager.setCurrentItem(1);
                    rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //选中与当前页面对应的单选按钮
                RadioButton radioButton = (RadioButton) SignFeeActivity.this.orderRg.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With only two pages, a limit of 2 keeps both fragments alive across tab switches.
        viewPager.setOffscreenPageLimit(2);


        // The cast holds only because index 0 of basefragment holds a NoPayFragment;
        // ClickUtils.isFastDoubleClick decides what counts as a repeated tap.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次点击当前标签时刷新，快速连击时不刷新
                if (checkedPos == 0 && !ClickUtils.isFastDoubleClick()) {
                    ((NoPayFragment) basefragment.get(checkedPos)).refresh();
                }

            }
        });
        // Same rule for the second tab, where index 1 must hold a PaidFragment.
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次点击当前标签时刷新，快速连击时不刷新
                if (checkedPos == 1 && !ClickUtils.isFastDoubleClick()) {
                    ((PaidFragment) basefragment.get(checkedPos)).refresh();
                }
            }
        });

    }

    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
            // this position yet.
            return basefragment.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After a state restore, the FragmentManager reattaches its saved fragment without
            // calling getItem. Writing that instance back into the list lets refresh() reach the
            // fragment on screen.
            basefragment.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return basefragment.size();
        }
    }

}
