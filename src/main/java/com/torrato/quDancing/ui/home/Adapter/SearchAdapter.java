/*
 * Supplies the pages of a tabbed search pager. Page titles and the page count come from the string
 * list passed in. Positions 0, 1 and 2 create SearchMusicFragment, SearchVideoFragment and
 * SearchZixunFragment, and each one receives the current key under the "keyword" argument.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrato.quDancing.ui.home.fragment.SearchMusicFragment;
import com.torrato.quDancing.ui.home.fragment.SearchVideoFragment;
import com.torrato.quDancing.ui.home.fragment.SearchZixunFragment;

import java.util.List;

public class SearchAdapter extends FragmentPagerAdapter {

    private List<String> list;
    private Context context;
    String key;

    public SearchAdapter(FragmentManager fm, List<String> strings) {
        super(fm);
        this.list = strings;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 get a fragment, so the title list size, which sets getCount, has
        // to stay in step with these cases.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // The keyword is read when the page is created. FragmentPagerAdapter keeps fragments it
        // has already created, so a later change to key does not reach existing pages.
        bundle.putString("keyword", key);
        switch (position) {

            case 0:
                fragment = new SearchMusicFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new SearchVideoFragment();
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new SearchZixunFragment();
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

}
