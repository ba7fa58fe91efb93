/*
 * Shows a two-page screen: a ViewPager of two child fragments kept in step with a radio group, an
 * add button that opens a bubble popup for publishing a dynamic or uploading a video, and a music
 * icon shown while the shared IjkMusicService player is playing. onCreateView registers with
 * EventBus, binds the views through ButterKnife and builds the pager; onDestroyView undoes the
 * binding and the registration. The icon's visibility is set from the player's state on resume and
 * afterwards from PlayGifNotificationBean events. Whether the popup is open is tracked in isShow,
 * which both the toggle and the popup's dismiss listener update.
 */
package com.torrato.quDancing.ui.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.PlayGifNotificationBean;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.circle.activity.CircleVideoActivity;
import com.torrato.quDancing.ui.circle.activity.PublishDynamicsActivity;
import com.torrato.quDancing.ui.circle.fragment.HotDynamicsFragment;
import com.torrato.quDancing.ui.circle.fragment.WatchDynamicsFragment;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FriendCircleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private so FriendCircleFragment_ViewBinding can assign them; they are null until
     * onCreateView binds and again after onDestroyView unbinds.
     */
    RadioButton rb1;
    RadioButton rb2;
    RadioGroup orderRg;
    ImageView addIcon;
    ViewPager viewPagerHome;
    private PopupWindow popupWindow;
    /**
     * True while the popup is showing; cleared both by the add-button toggle and by the popup's
     * dismiss listener.
     */
    private boolean isShow = false;
    Unbinder unbinder;
    private MyAadapter myAadapter;
    /**
     * Page list for MyAadapter; index 0 is shown for the hot radio button and index 1 for the
     * focus one, so this order must match the radio group's children.
     */
    private ArrayList<BaseFragment> baseFragments;
    ImageView musicHomeIcon;

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.fragment_friend_circle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the animated icon once the view exists; onResume still decides whether it is
        // visible.
        GlideUtil.getInstance().loadGifImage(getContext(), musicHomeIcon, R.drawable.music_playing_flag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check stops a repeated onCreateView on the same instance from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The base class inflates the layout from onCreateContentView; binding has to follow that
        // and come before initView, which uses the bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        baseFragments = new ArrayList<>();
        baseFragments.add(HotDynamicsFragment.newInstance());
        baseFragments.add(WatchDynamicsFragment.newInstance());
        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        myAadapter = new MyAadapter(getChildFragmentManager());
        viewPagerHome.setAdapter(myAadapter);
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked button and enlarges it to 18sp, while the matching branch
                // shrinks the other button back to 16sp, so only the selected tab stays large.
                RadioButton r = (RadioButton) getView().findViewById(group.getCheckedRadioButtonId());
                r.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Tabs are told apart by their displayed text compared with string resources, not
                // by id; a button whose text matches neither leaves the page unchanged.
                if (r.getText().toString().equals(getString(R.string.hot))) {
                    viewPagerHome.setCurrentItem(0);
                    rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (r.getText().toString().equals(getString(R.string.focus))) {
                    viewPagerHome.setCurrentItem(1);
                    rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        });
        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the radio group's child index equalling the page index. Checking the
                // button fires the listener above, which resizes the text and calls setCurrentItem
                // with the page already shown.
                RadioButton radioButton = (RadioButton) orderRg.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is obtained statically from IjkMusicService and may be null when nothing has
        // been started, which counts as not playing.
        IjkMediaPlayer mediaPlayer = IjkMusicService.getMediaPlayer();
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            GlideUtil.getInstance().loadGifImage(getContext(), musicHomeIcon, R.drawable.music_playing_flag);
            musicHomeIcon.setVisibility(View.VISIBLE);
        }else {
            musicHomeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the EventBus subscription is dropped here as well;
        // otherwise a later musicPlayStatusChange would touch a null musicHomeIcon.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onAddIconClicked() {
        onAddViewClicked();
    }

    /**
     * Toggles the popup: a tap while it is open dismisses it, otherwise a new popup is built each
     * time it opens.
     */
    public void onAddViewClicked() {
        if (isShow) {
            popupWindow.dismiss();
            isShow = false;
        } else {
            showPopupWindow();
        }
    }

    private void showPopupWindow() {
        BubbleLayout bl = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_friend_add_layout, null);
        View viewA = bl.findViewById(R.id.add_pop_statistics);
        View viewB = bl.findViewById(R.id.add_pop_delete);
        viewA.setOnClickListener(this);
        viewB.setOnClickListener(this);
        popupWindow = BubblePopupHelper.create(getContext(), bl);
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int[] locations = new int[2];
        // The popup is placed with NO_GRAVITY, so these are absolute window coordinates: 100dp
        // left of the add icon's left edge, and 55dp from the window's top, as converted by
        // ScreenUtils.dip2px.
        addIcon.getLocationInWindow(locations);
        popupWindow.showAtLocation(addIcon, Gravity.NO_GRAVITY, locations[0] - ScreenUtils.dip2px(100f), ScreenUtils.dip2px(55f));
        isShow = true;
        // Registered after showing, so any dismissal, by an outside touch or from onClick, clears
        // isShow and the next tap on the add icon opens a fresh popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both entries dismiss the popup first, then open their screen only when DatasStore
        // reports a login, otherwise LoginActivity.
        switch (v.getId()) {
            case R.id.add_pop_statistics://发布动态
                popupWindow.dismiss();
                if (DatasStore.isLogin()) {
                    PublishDynamicsActivity.into(getContext());
                } else {
                    LoginActivity.into(getContext());
                }
                break;
            case R.id.add_pop_delete://上传视频
                popupWindow.dismiss();
                if (DatasStore.isLogin()) {
                    CircleVideoActivity.into(getContext());
                } else {
                    LoginActivity.into(getContext());
                }
                break;
        }
    }

    /**
     * Serves the prebuilt fragments from baseFragments. FragmentPagerAdapter keeps pages it has
     * created in the fragment manager, so getItem is called only for a page that manager does not
     * already hold.
     */
    public class MyAadapter extends FragmentPagerAdapter {

        public MyAadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return baseFragments.get(i);
        }

        @Override
        public int getCount() {
            return baseFragments.size();
        }
    }

    /**
     * Bound to musicHomeIcon; the id check lets this handler ignore any other view passed to it.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.music_home_icon){
            NewIjkPlayActivity.into(getContext());
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility; an mId of 1 shows the music
     * icon and any other value hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayGifNotificationBean playGifNotificationBean){
        musicHomeIcon.setVisibility(playGifNotificationBean.getmId() == 1 ? View.VISIBLE : View.GONE);
    }
}
