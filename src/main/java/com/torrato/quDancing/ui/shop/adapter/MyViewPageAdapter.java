/*
 * Feeds a ViewPager a fixed list of fragments by position, with the page count taken from the list
 * and each page's title taken from the array at the same index.
 */
package com.torrato.quDancing.ui.shop.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Shop list pages: one fragment per title, titles shown by the tab bar bound to the pager.
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final List<? extends Fragment> fragments;

    public MyViewPageAdapter(FragmentManager fm, Context context, String[] titles, List<? extends Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or a position past its end, gives a null title instead of throwing.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
