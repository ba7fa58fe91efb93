/*
 * Shows the user's released videos and information items on two pager pages, kept in step with a
 * RadioGroup, and provides an edit mode for deleting items in bulk. The field type tracks the
 * visible tab (2 for video, 3 for information) and decides which fragment goNext, onViewClicked
 * and the delete callback act on. goNext toggles edit mode: it hides the back button, swaps the
 * right title, shows the rlEdit bar, disables one radio button and the fragment's swipe layout,
 * and locks pager scrolling. In edit mode the select-all image fills the fragment's checked list,
 * and the delete button joins the checked trace_ids. It then asks for confirmation in a ListDialog
 * and calls MemberModel.tracelog_del; on success it removes the checked items and leaves edit mode
 * once the list is empty.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.mine.fragment.ReleaseVideoFragment;
import com.torrato.quDancing.ui.mine.fragment.ReleaseZiXunFragment;
import com.torrato.quDancing.ui.mine.utils.ListDialog;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class MyRelease2Activity extends BaseActivity {

    RadioButton rb1;
    RadioButton rb2;
    RadioGroup orderRg;
    NoScrollViewPager viewPagerMessage;
    private ArrayList<BaseFragment> baseFragments;
    /**
     * Both fragments are created at field initialisation, but MyAdapter.instantiateItem replaces
     * these references with the instances the pager actually shows.
     */
    private ReleaseZiXunFragment releaseZiXunFragment = ReleaseZiXunFragment.newInstance(null);
    private ReleaseVideoFragment releaseVideoFragment = ReleaseVideoFragment.newInstance(null);
    private MyAdapter myAdapter;
    /**
     * Starts at 2 to match page 0, the video fragment, being the first page shown.
     */
    private int type = 2;//2是视频 3是资讯

    public ImageView igAllCheck;
    /**
     * Shared by both tabs; it is reset on leaving edit mode and after a successful delete, so a
     * select-all on one tab never carries over to the other.
     */
    public boolean isCheckedAll;
    RelativeLayout rlEdit;
    public Button btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.my_release));
        registerBack();
        setRightTitle(getString(R.string.edit));
        // The primary colour marks the "edit" state of the right title; goNext switches it to
        // black while editing and back again.
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        initView();
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//为RadioGroup添加状态改变的监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tab is chosen by comparing the checked button's text with string resources,
                // so the labels must equal R.string.information or R.string.video exactly; any
                // other text leaves type and the page unchanged.
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                if (radioButton.getText().toString().equals(getString(R.string.information))) {
                    type = 3;
                    viewPagerMessage.setCurrentItem(1);
                } else if (radioButton.getText().toString().equals(getString(R.string.video))) {
                    type = 2;
                    viewPagerMessage.setCurrentItem(0);
                }
            }
        });
        viewPagerMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Swiping to a page checks the RadioGroup child at the same index, which fires the
            // checked-change listener and so updates type; this relies on children 0 and 1 being
            // the video and information buttons.
            @Override
            public void onPageSelected(int arg0) {
                ((RadioButton) (orderRg.getChildAt(arg0))).setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Scrolling starts enabled; goNext locks it while either fragment is editing.
        viewPagerMessage.setScroll(true);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_release2);
    }

    public static void into(Context activity) {
        activity.startActivity(new Intent(activity, MyRelease2Activity.class));
    }

    /**
     * Toggles edit mode for the tab given by type only, touching that tab's fragment and leaving
     * the other fragment's state as it is.
     */
    @Override
    protected void goNext() {
        if (type == 3) {
            //资讯
            if (releaseZiXunFragment.isEditing) {
                releaseZiXunFragment.isEditing = false;
                isCheckedAll = false;
                igAllCheck.setImageResource(R.mipmap.collect_check);
                _navBar.mIvBack.setVisibility(View.VISIBLE);
                setRightTitle(getString(R.string.edit));
                _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
                rlEdit.setVisibility(View.GONE);
                // Checks are cleared before notifyEditStatus(false, false), so the adapter redraws
                // with nothing selected once edit mode ends.
                releaseZiXunFragment.getCheckZiXuns().clear();
                releaseZiXunFragment.getAdapter().notifyEditStatus(false, false);
                rb2.setEnabled(true);
                releaseZiXunFragment.swipeLayout.setEnabled(true);
                // Grey is the delete button's colour when nothing is selected; it becomes
                // colorAccent only after select-all.
                btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));

            } else {
                // Entering edit mode is refused when the information list is null or empty, so the
                // edit bar never opens over an empty list.
                if (releaseZiXunFragment.getZiXuns() == null || releaseZiXunFragment.getZiXuns().size() == 0) {
                    return;
                }
                _navBar.mIvBack.setVisibility(View.GONE);
                setRightTitle(getString(R.string.cancel));
                releaseZiXunFragment.isEditing = true;
                _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.black));
                releaseZiXunFragment.getAdapter().notifyEditStatus(true, false);
                rlEdit.setVisibility(View.VISIBLE);
                // While editing information, rb2 is disabled so a tap cannot switch tabs; pager
                // scrolling is locked below for swipes.
                rb2.setEnabled(false);
                releaseZiXunFragment.swipeLayout.setEnabled(false);

            }

        } else if (type == 2) {
            //视频
            if (releaseVideoFragment.isEditing) {
                releaseVideoFragment.isEditing = false;
                isCheckedAll = false;
                igAllCheck.setImageResource(R.mipmap.collect_check);
                _navBar.mIvBack.setVisibility(View.VISIBLE);
                setRightTitle(getString(R.string.edit));
                _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
                rlEdit.setVisibility(View.GONE);
                releaseVideoFragment.getCheckVieos().clear();
                releaseVideoFragment.getAdapter().notifyEditStatus(false, false);
                rb1.setEnabled(true);
                releaseVideoFragment.swipeLayout.setEnabled(true);
                btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));

            } else {
                // Same guard for the video list: with no videos, edit mode is not entered and
                // nothing else changes.
                if (releaseVideoFragment.getVieos() == null || releaseVideoFragment.getVieos().size() == 0) {
                    return;
                }
                _navBar.mIvBack.setVisibility(View.GONE);
                setRightTitle(getString(R.string.cancel));
                releaseVideoFragment.isEditing = true;
                _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.black));
                releaseVideoFragment.getAdapter().notifyEditStatus(true, false);
                rlEdit.setVisibility(View.VISIBLE);
                rb1.setEnabled(false);
                releaseVideoFragment.swipeLayout.setEnabled(false);
            }
        }

        // Checked after either branch, so the pager stays locked as long as any fragment is
        // editing and unlocks only when neither is.
        if (releaseZiXunFragment.isEditing || releaseVideoFragment.isEditing) {
            viewPagerMessage.setScroll(false);
        } else {
            viewPagerMessage.setScroll(true);
        }


    }


    /**
     * The order of adds fixes the page indices, video at 0 and information at 1, which the radio
     * listener's setCurrentItem calls and instantiateItem's position checks depend on.
     */
    private void initView() {

        baseFragments = new ArrayList<>();
        baseFragments.add(releaseVideoFragment);
        baseFragments.add(releaseZiXunFragment);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPagerMessage.setAdapter(myAdapter);
    }


    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return baseFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns an already added fragment from the FragmentManager when
            // one exists, so storing the result keeps both fields pointing at the fragment
            // actually on screen.
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                releaseVideoFragment = (ReleaseVideoFragment) fragment;
            } else if (position == 1) {
                releaseZiXunFragment = (ReleaseZiXunFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return baseFragments.size();
        }
    }

    /**
     * Handles the two views bound with a click handler, ig_all_check and btn_delete, acting on the
     * fragment chosen by type.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ig_all_check:
                //全选
                if (type == 3) {
                    //资讯
                    if (!isCheckedAll) {
                        //全选
                        isCheckedAll = true;
                        // Clearing before addAll makes the checked list equal the full list
                        // exactly, with no duplicates from items checked earlier.
                        releaseZiXunFragment.getCheckZiXuns().clear();
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                        // Select-all redraws the items with both edit flags true; cancelling below
                        // passes false as the second flag and empties the checked list.
                        releaseZiXunFragment.getAdapter().notifyEditStatus(true, true);
                        releaseZiXunFragment.getCheckZiXuns().addAll(releaseZiXunFragment.getZiXuns());
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                    } else {
                        //取消
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                        releaseZiXunFragment.getAdapter().notifyEditStatus(true, false);
                        releaseZiXunFragment.getCheckZiXuns().clear();
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));

                    }
                } else if (type == 2) {
                    //视频
                    if (!isCheckedAll) {
                        //全选
                        isCheckedAll = true;
                        releaseVideoFragment.getCheckVieos().clear();
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                        releaseVideoFragment.getAdapter().notifyEditStatus(true, true);
                        releaseVideoFragment.getCheckVieos().addAll(releaseVideoFragment.getVieos());
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                    } else {
                        //取消
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                        releaseVideoFragment.getAdapter().notifyEditStatus(true, false);
                        releaseVideoFragment.getCheckVieos().clear();
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));

                    }
                }
                break;
            case R.id.btn_delete:
                // Holds the comma-joined trace_ids of the checked items, which are sent as one
                // delete request.
                String ids = "";
                if (type == 3) {
                    //资讯
                    if (releaseZiXunFragment.getCheckZiXuns().size() != 0) {
                        // For example, checked items with trace_id 5 and 9 build "5,9,", and
                        // cutting the last character leaves "5,9" for deleteCollect.
                        for (int i = 0; i < releaseZiXunFragment.getCheckZiXuns().size(); i++) {
                            ids += releaseZiXunFragment.getCheckZiXuns().get(i).trace_id + ",";

                        }
                        // Only reached with at least one checked item, so ids is never empty when
                        // the comma is cut.
                        deleteCollect(ids.substring(0, ids.length() - 1));
                    } else {
                        // With nothing checked, only a toast is shown and no request is made.
                        ToastUtil.showShortToast(getString(R.string.no_choose_delete));
                    }
                } else if (type == 2) {
                    //视频
                    if (releaseVideoFragment.getCheckVieos().size() != 0) {
                        for (int i = 0; i < releaseVideoFragment.getCheckVieos().size(); i++) {
                            ids += releaseVideoFragment.getCheckVieos().get(i).trace_id + ",";

                        }
                        // As in the information branch, at least one video is checked here, so ids
                        // ends with a comma that is cut off.
                        deleteCollect(ids.substring(0, ids.length() - 1));
                    } else {
                        ToastUtil.showShortToast(getString(R.string.no_choose_delete));
                    }
                }
                break;
        }
    }

    public ListDialog deleteDialog;

    /**
     * Shows a confirmation dialog; the delete request is sent only on confirm, and cancel just
     * closes it with no change.
     */
    void deleteCollect(final String ids) {
        deleteDialog = new ListDialog.Builder(this).setDialog(ListDialog.DialogStyle.ALERT).setMessage(getString(R.string.delete_sure)).setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberModel memberModel = new MemberModel();
                memberModel.tracelog_del(ids, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {
                        showLoading();
                    }

                    @Override
                    public void successful(Object datas) {
                        // The callback reads type when it runs, then updates that tab's list,
                        // checked list and adapter.
                        if (type == 3) {
                            // removeAll drops every displayed item that is also in the checked
                            // list, before that list is cleared and the adapter redrawn.
                            releaseZiXunFragment.getZiXuns().removeAll(releaseZiXunFragment.getCheckZiXuns());
                            releaseZiXunFragment.getCheckZiXuns().clear();
                            releaseZiXunFragment.getAdapter().notifyDataSetChanged();
                            if (isCheckedAll) {
                                isCheckedAll = false;
                                igAllCheck.setImageResource(R.mipmap.collect_check);
                            }
                            // When no items remain, goNext runs while isEditing is still true, so
                            // it leaves edit mode and restores the title, back button and pager
                            // scrolling.
                            if (releaseZiXunFragment.getZiXuns().size() == 0) {
                                goNext();
                            }

                        } else if (type == 2) {
                            releaseVideoFragment.getVieos().removeAll(releaseVideoFragment.getCheckVieos());
                            releaseVideoFragment.getCheckVieos().clear();
                            releaseVideoFragment.getAdapter().notifyDataSetChanged();
                            if (isCheckedAll) {
                                isCheckedAll = false;
                                igAllCheck.setImageResource(R.mipmap.collect_check);
                            }
                            if (releaseVideoFragment.getVieos().size() == 0) {
                                goNext();
                            }
                        }
                        hideLoading();
                        // The success payload is cast to String and shown as the toast text.
                        ToastUtil.showShortToast((String) datas);
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        hideLoading();
                        // On failure, the lists and checks stay unchanged, so the selection is
                        // kept for another attempt.
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });


            }
        }).setCancelonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).create();
        deleteDialog.show();
    }

}
