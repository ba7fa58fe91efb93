/*
 * Shows two game lists in a pager switched by two radio buttons, rb1 for page 0 and rb2 for page
 * 1. Buttons and pager are kept in step both ways: a button click moves the pager and unchecks the
 * other button, and a pager scroll change rechecks the buttons to match the current item. Clicking
 * rb1 also asks the first fragment to refresh, unless the click came too soon after the previous
 * one.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.fragment.MyGamedzfFragment;
import com.torrato.quDancing.ui.mine.fragment.MygameyzfFragment;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;
import com.torrato.quDancing.utils.ClickUtils;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;

public class MyGameActivity extends BaseActivity {

    RadioButton rb1;
    RadioButton rb2;
    NoScrollViewPager viewPager;

    /**
     * Starts with the fragments made in initView; the adapter replaces each entry with the
     * fragment the pager actually attaches for that page.
     */
    private ArrayList<Fragment> basefragment;
    /**
     * Index of the last radio button clicked; stays -1 until either one is clicked.
     */
    private int checkedPos=-1;
    private MyAdapter myAdapter;
    RadioGroup orderRg;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mygame_layout);
    }
    @Override
    protected void onPostInject() {
        super.onPostInject();
        initView();
    }


    private void initView() {
        basefragment = new ArrayList<>();
        basefragment.add(MyGamedzfFragment.newInstance());
        basefragment.add(MygameyzfFragment.newInstance());
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setScroll(true);
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPos=0;
                viewPager.setCurrentItem(0);
                rb2.setChecked(false);
                // The refresh is skipped when ClickUtils.isFastDoubleClick reports a quick repeat,
                // so a burst of taps causes one reload.
                if(checkedPos==0&&!ClickUtils.isFastDoubleClick()){
                    ((MyGamedzfFragment)basefragment.get(checkedPos)).refresh();
                }
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPos=1;
                viewPager.setCurrentItem(1);
                rb1.setChecked(false);

            }
        });
        // Keeps the buttons in step with the pager; a current item other than 0 or 1 leaves them
        // unchanged.
        viewPager.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (viewPager.getCurrentItem() == 0) {
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                } else if (viewPager.getCurrentItem() == 1) {
                    rb1.setChecked(false);
                    rb2.setChecked(true);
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

            return basefragment.get(position);
        }

        /**
         * super.instantiateItem can return a fragment the FragmentManager already holds, such as
         * one restored after the activity was recreated, instead of the one from getItem. Storing
         * it keeps basefragment pointing at the fragment on screen, so the cast and refresh in
         * rb1's listener reach it.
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



    /**
     * Called by the binding when the back view is clicked.
     */
    public void onIgBackClicked() {
        goBack();
    }

    public static void into(Context context) {
        context.startActivity(new Intent(context, MyGameActivity.class));
    }

}
