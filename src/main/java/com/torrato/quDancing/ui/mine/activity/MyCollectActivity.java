/*
 * Hosts two collection lists, video and information, as tabs in a pager, with an editor button
 * that switches both lists into or out of edit mode. onPostInject fills the tab titles before
 * building the pager, because the adapter reads them. While editing, pager swiping and the tab
 * strip are disabled so the user stays on the page being edited. Edit mode cannot be entered while
 * the visible list is empty.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.adapter.ViewPagerAdapter;
import com.torrato.quDancing.ui.mine.fragment.VideoCollectFragment;
import com.torrato.quDancing.ui.mine.fragment.ZixunCollectFragment;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.widget.tabpagerindictor.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {
    ImageView igBack;
    TabPageIndicator tabType;
    public TextView tvEditor;
    NoScrollViewPager viewPager;

    /**
     * Holds the two fragments the adapter shows, in tab order, so onTvEditorClicked can reach each
     * one by pager index.
     */
    private List<BaseFragment> fragments;
    /**
     * The current mode: false means browsing and true means editing.
     */
    boolean isEdit = false;

    public static void into(Context context) {
        context.startActivity(new Intent(context, MyCollectActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_collect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Filled in onPostInject; index 0 is the video tab and index 1 the information tab.
     */
    private String[] tabTitles = new String[2];

    @Override
    protected void onPostInject() {
        super.onPostInject();
        tabTitles[0] = getString(R.string.video);
        tabTitles[1] = getString(R.string.information);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        fragments.add(VideoCollectFragment.newInstance());
        fragments.add(ZixunCollectFragment.newInstance());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabType.setViewPager(viewPager);
        tabType.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_NOEXPAND_SAME);
        // Swiping starts enabled; onTvEditorClicked turns it off while editing.
        viewPager.setScroll(true);
    }

    public void onIgBackClicked() {
        goBack();
    }

    public void onTvEditorClicked() {
        // Only entering edit mode is guarded, and leaving it always goes ahead. For example, on
        // tab 1 with zixunCollectList empty, the click changes nothing.
        if (!isEdit) {
            int currentItem = viewPager.getCurrentItem();
            if (fragments.get(currentItem) instanceof ZixunCollectFragment && ((ZixunCollectFragment) fragments.get(currentItem)).zixunCollectList.size() == 0) {
                return;
            }
            if (fragments.get(currentItem) instanceof VideoCollectFragment && ((VideoCollectFragment) fragments.get(currentItem)).videoCollectList.size() == 0) {
                return;
            }
        }

        isEdit = !isEdit;
        viewPager.setScroll(!isEdit);
        // Disabling each tab child stops page changes by tapping a tab, while setScroll above
        // stops them by swiping.
        for (int i = 0; i < tabType.getLinearLayout().getChildCount(); i++) {
            tabType.getLinearLayout().getChildAt(i).setEnabled(!isEdit);
        }
        // switchEditMode is called on every fragment, not only the visible one, so both see each
        // change of isEdit.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof ZixunCollectFragment) {
                ((ZixunCollectFragment) fragments.get(i)).switchEditMode();
            }
            if (fragments.get(i) instanceof VideoCollectFragment) {
                ((VideoCollectFragment) fragments.get(i)).switchEditMode();
            }
        }
    }
}
