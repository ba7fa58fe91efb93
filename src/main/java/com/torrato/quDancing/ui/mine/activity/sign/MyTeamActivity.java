/*
 * Presents a team under three tabs: a RadioGroup of three buttons drives a NoScrollViewPager over
 * three team fragments, and page changes flow back to check the matching button, so the two stay
 * in step. checkedPos records the current tab, and tapping that tab asks its fragment to refresh.
 * The nav bar shows a back action, a title and a 35dp right icon, and goNext opens
 * TbsWebViewActivity.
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

import butterknife.ButterKnife;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.activity.TbsWebViewActivity;
import com.torrato.quDancing.ui.mine.fragment.TeambmFragment;
import com.torrato.quDancing.ui.mine.fragment.TeambmjFragment;
import com.torrato.quDancing.ui.mine.fragment.Teambmzragment;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

import foundation.base.activity.BaseActivity;
import foundation.util.ClickUtils;

import java.util.ArrayList;

/**
 * description：我的团队界面
 */
public class MyTeamActivity extends BaseActivity {
    /**
     * Pages in tab order: index 0, 1 and 2 match rb1, rb2 and rb3, and the refresh casts depend on
     * that order.
     */
    private ArrayList<Fragment> basefragment;
    private MyAdapter myAdapter;
    /**
     * Index of the checked tab, or -1 until the RadioGroup first reports a change; while it is -1
     * no tab tap triggers a refresh.
     */
    private int checkedPos = -1;

    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    RadioGroup orderRg;
    NoScrollViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(getString(R.string.my_team));
        registerBack();
        setRightImage(R.mipmap.ic_qr_code);
        if (_navBar != null && _navBar.mIvRight != null) {
            ViewGroup.LayoutParams ivRightLayoutParams = _navBar.mIvRight.getLayoutParams();
            // 35dp becomes pixels by screen density, e.g. 35 × 2.0 = 70px; the cast truncates any
            // fraction.
            ivRightLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            ivRightLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            _navBar.mIvRight.setLayoutParams(ivRightLayoutParams);
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_myteam_layout);
    }

    @Override
    protected void goNext() {
        super.goNext();
        TbsWebViewActivity.loadUrl(this, "", getString(R.string.member_manage));
    }

    public static void into(Context ctx) {
        Intent intent = new Intent(ctx, MyTeamActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        initView();
    }

    private void initView() {
        basefragment = new ArrayList<>();
        basefragment.add(TeambmFragment.newInstance());
        basefragment.add(TeambmjFragment.newInstance());
        basefragment.add(Teambmzragment.newInstance());

        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setScroll(true);
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The newly checked button is enlarged to 18sp and the other two are reset to
                // 16sp, so only the current tab stands out.
                RadioButton bt = findViewById(radioGroup.getCheckedRadioButtonId());
                bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Each branch records the tab index and moves the pager to that page; when the
                // change came from a swipe, setCurrentItem targets the page already shown.
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_1) {
                    checkedPos = 0;
                    viewPager.setCurrentItem(0);
                    rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_2) {
                    checkedPos = 1;
                    viewPager.setCurrentItem(1);
                    rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_3) {
                    checkedPos = 2;
                    viewPager.setCurrentItem(2);
                    rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Checks the button at the same child index in orderRg, which fires onCheckedChanged
            // above; the cast requires the group's children to be the three RadioButtons in page
            // order.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) orderRg.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
        // created while the activity is shown.
        viewPager.setOffscreenPageLimit(2);
        // A RadioButton checks itself before its click listener runs, so checkedPos already holds
        // this tab's index whether the tap switched to it or re-tapped it. In both cases the
        // fragment is refreshed unless ClickUtils reports a fast double click.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedPos == 0) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    ((TeambmFragment) basefragment.get(checkedPos)).refresh();
                }
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedPos == 1) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    ((TeambmjFragment) basefragment.get(checkedPos)).refresh();
                }
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedPos == 2) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    ((Teambmzragment) basefragment.get(checkedPos)).refresh();
                }
            }
        });
    }


    public void onViewClicked(View view) {
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return basefragment.get(position);
        }

        /**
         * super.instantiateItem may return a fragment the FragmentManager already holds, for
         * example one restored after the activity was recreated, instead of the one from getItem;
         * storing it back keeps the refresh calls on the fragment actually attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            basefragment.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return basefragment.size();
        }
    }
}
