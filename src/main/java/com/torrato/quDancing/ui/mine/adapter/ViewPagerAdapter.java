/*
 * Hands a ViewPager the given fragments in list order, with a page count that is the list size.
 * The list is kept by reference. Titles are optional: a null array, or one shorter than the list,
 * leaves the later pages untitled.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each titled by the entry at the same index of the titles array.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        // For example, with 3 fragments and 2 titles, page 2 gets null, which MyTabPageIndicator
        // shows as an empty tab.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
