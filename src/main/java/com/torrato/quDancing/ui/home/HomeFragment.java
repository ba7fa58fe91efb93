/*
 * Builds the home screen: three tab pages in a ViewPager kept in step with a three-button
 * RadioGroup, a popup of "add" actions, and a music icon shown while the IjkMusicService player
 * plays. Views are bound in onCreateView and read in onActivityCreated, where initView builds the
 * pages and wires the tab-to-page and page-to-tab listeners. checkedPos records the selected tab
 * and drives setChecked and the tab-button refreshes. EventBus PlayGifNotificationBean events and
 * onResume both set the music icon's visibility.
 */
package com.torrato.quDancing.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.finddreams.languagelib.MultiLanguageUtil;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.PlayGifNotificationBean;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.NewSearchActivity;
import com.torrato.quDancing.ui.home.Activity.QrcodeActivity;
import com.torrato.quDancing.ui.home.Activity.VideoAddActivity;
import com.torrato.quDancing.ui.home.Activity.ZixunAddActivity;
import com.torrato.quDancing.ui.home.fragment.HomeJingxuanFragment;
import com.torrato.quDancing.ui.home.fragment.HomeVideoFragment;
import com.torrato.quDancing.ui.home.fragment.HomeZixunFragment;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.music.activity.NewIjkPlayActivity;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.util.ClickUtils;
import foundation.util.DpUtil;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Also handles clicks on the three popup items through onClick.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.order_rg)
    RadioGroup orderRg;
    @BindView(R.id.search_home_icon)
    ImageView searchHomeIcon;
    @BindView(R.id.add_home_icon)
    ImageView addHomeIcon;
    @BindView(R.id.view_pager_home)
    ViewPager viewPagerHome;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.music_home_icon)
    ImageView musicHomeIcon;

    private MyAadapter myAadapter;
    private ArrayList<BaseFragment> baseFragments;
    private PopupWindow popupWindow;
    /**
     * True while the add popup is on screen; cleared both on a second icon tap and by the popup's
     * dismiss listener.
     */
    private boolean isShow = false;
    private int clickNum = 0;
    private boolean isTouchDismiss;
    private HOnClickListener onClickListenter = null;
    /**
     * Index of the selected tab (0, 1 or 2), or -1 until a tab has been checked; it must match the
     * order of baseFragments.
     */
    private int checkedPos=-1;

    /**
     * Stores the callback only; nothing shown here invokes it.
     */
    public void setOnClickListenter(HOnClickListener onClickListenter) {
        this.onClickListenter = onClickListenter;
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.home_fragment);
        return view;
    }

    /**
     * Runs after onCreateView, so the bound views are already set when initView uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        GlideUtil.getInstance().loadGifImage(getContext(),musicHomeIcon,R.drawable.music_playing_flag);
    }

    /**
     * Registration is guarded because onCreateView registers again, and EventBus rejects a second
     * registration of the same subscriber.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private HomeJingxuanFragment homeJingxuanFragment;

    /**
     * Must run once per view; it builds new page fragments and listeners each time it is called.
     */
    private void initView() {
        // For Russian or Japanese locales, shrinks the tab labels to 16 and adds a 5px left margin
        // to tabs 2 and 3, presumably to fit longer labels.
        if ("ru".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage()) || "ja".equals(MultiLanguageUtil.getInstance().getLanguageLocale().getLanguage())) {
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb2.getLayoutParams();
            params.setMargins(5,0,0,0);//4个参数按顺序分别是左上右下
            rb2.setLayoutParams(params);
            RadioGroup.LayoutParams params2 = (RadioGroup.LayoutParams) rb3.getLayoutParams();
            params2.setMargins(5,0,0,0);//4个参数按顺序分别是左上右下
            rb3.setLayoutParams(params2);
            rb1.setTextSize(16);
            rb2.setTextSize(16);
            rb3.setTextSize(16);
            // Each of the three icons becomes a 30dp square with 6dp padding on every side.
            int iconH = DpUtil.dip2px(30);
            int iconP = DpUtil.dip2px(6);
            LinearLayout.LayoutParams searchLP = (LinearLayout.LayoutParams) searchHomeIcon.getLayoutParams();
            searchLP.height = iconH;
            searchLP.width = iconH;
            searchHomeIcon.setLayoutParams(searchLP);
            searchHomeIcon.setPadding(iconP, iconP, iconP, iconP);

            LinearLayout.LayoutParams addLP = (LinearLayout.LayoutParams) addHomeIcon.getLayoutParams();
            addLP.height = iconH;
            addLP.width = iconH;
            addHomeIcon.setLayoutParams(addLP);
            addHomeIcon.setPadding(iconP, iconP, iconP, iconP);

            LinearLayout.LayoutParams musicLP = (LinearLayout.LayoutParams) musicHomeIcon.getLayoutParams();
            musicLP.height = iconH;
            musicLP.width = iconH;
            musicHomeIcon.setLayoutParams(musicLP);
            musicHomeIcon.setPadding(iconP, iconP, iconP, iconP);
        }
        // List order is the page order: index 0, 1 and 2 are the casts used in setChecked and the
        // tab click listeners.
        baseFragments = new ArrayList<>();
        homeJingxuanFragment = new HomeJingxuanFragment();
        baseFragments.add(homeJingxuanFragment);
        baseFragments.add(new HomeVideoFragment());
        baseFragments.add(new HomeZixunFragment());

        homeJingxuanFragment.setOnClickListenter(new HomeJingxuanFragment.OnClickListener() {
            @Override
            public void onclick(int pos) {

            }
        });
        // The child manager ties the page fragments to this fragment's lifecycle rather than the
        // activity's.
        myAadapter = new MyAadapter(getChildFragmentManager());
        viewPagerHome.setAdapter(myAadapter);


        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Looks up the newly checked button and enlarges it to 18sp; the other two are
                // reset to 16sp below.
                RadioButton radioButton = getView().findViewById(radioGroup.getCheckedRadioButtonId());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                // The tab is identified by its label text compared with string resources. For
                // example, a button reading R.string.video sets checkedPos to 1 and shows page 1.
                if (radioButton.getText().toString().equals(HomeFragment.this.getString(R.string.good_choose))) {
                    checkedPos=0;
                    viewPagerHome.setCurrentItem(0);
                    rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (radioButton.getText().toString().equals(HomeFragment.this.getString(R.string.video))) {
                    checkedPos=1;
                    viewPagerHome.setCurrentItem(1);
                    rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else if (radioButton.getText().toString().equals(HomeFragment.this.getString(R.string.information))) {
                    checkedPos=2;
                    viewPagerHome.setCurrentItem(2);
                    rb2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }

            }
        });
        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Checks the radio child at the same index as the page, so child order in the group
            // must match the page order; checking an already-checked button fires no change.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) orderRg.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A limit of 2 around any page covers all three pages, so none is destroyed while swiping.
        viewPagerHome.setOffscreenPageLimit(2);



        // Refreshes page 0 only when checkedPos is 0 at click time and ClickUtils does not report
        // a rapid repeat click.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkedPos==0 && !ClickUtils.isFastDoubleClick()){
                    ((HomeJingxuanFragment)baseFragments.get(checkedPos)).refresh();
                }
            }
        });

        // Same rule for page 1, the HomeVideoFragment.
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkedPos==1 && !ClickUtils.isFastDoubleClick()){
                    ((HomeVideoFragment)baseFragments.get(checkedPos)).refresh();
                }
            }
        });

        // Same rule for page 2, the HomeZixunFragment.
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkedPos==2 && !ClickUtils.isFastDoubleClick()){
                    ((HomeZixunFragment)baseFragments.get(checkedPos)).refresh();
                }
            }
        });

    }

    /**
     * 刷新当前标签页，尚未选中时选中第一个标签
     * */
    public void setChecked(){
        // The cast in each case relies on the page order set in initView.
        if(checkedPos!=-1){
            switch (checkedPos){
                case 0:
                    ((HomeJingxuanFragment)baseFragments.get(checkedPos)).refresh();
                   break;
                case 1:
                    ((HomeVideoFragment)baseFragments.get(checkedPos)).refresh();
                    break;
                case 2:
                    ((HomeZixunFragment)baseFragments.get(checkedPos)).refresh();
                    break;
            }
        }else{
            // Checking rb1 goes through the change listener, which sets checkedPos to 0 and shows
            // page 0.
            orderRg.check(rb1.getId());
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicPlayStatusChange(PlayGifNotificationBean playBean){
        // An id of 1 shows the icon; any other id hides it.
        if(playBean.getmId()==1){
            musicHomeIcon.setVisibility(View.VISIBLE);
        }else{
            musicHomeIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Serves pages straight from baseFragments, so page count and positions follow that list.
     */
    public class MyAadapter extends FragmentPagerAdapter {

        public MyAadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return baseFragments.get(position);
        }

        @Override
        public int getCount() {
            return baseFragments.size();
        }
    }


    /**
     * Builds a new popup on each call; its three items all route to this fragment's onClick.
     */
    private void showPopupWindow() {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.pop_add_layout, null);
        bubbleLayout.findViewById(R.id.add_pop_statistics).setOnClickListener(this);
        bubbleLayout.findViewById(R.id.add_pop_delete).setOnClickListener(this);
        bubbleLayout.findViewById(R.id.add_pop_qrcode).setOnClickListener(this);
        popupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);

        // The display width read here is not stored or used.
        WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        window.getDefaultDisplay().getWidth();
        int[] location = new int[2];
        // x is 100dp left of the icon's window x, and y is a fixed 65dp. For example, an icon at
        // x=900px on a 3x screen gives 900-300=600px.
        addHomeIcon.getLocationInWindow(location);
        popupWindow.showAtLocation(addHomeIcon, Gravity.NO_GRAVITY, location[0] - ScreenUtils.dip2px(100), ScreenUtils.dip2px(65));
        isShow = true;
        // Resets isShow however the popup closes, such as an outside touch, so the next icon tap
        // opens it again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }


    /**
     * ButterKnife routes these three icons here through the binding class below.
     */
    @OnClick({R.id.search_home_icon, R.id.add_home_icon,R.id.music_home_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_home_icon:
                NewSearchActivity.into(getContext());
                break;
            case R.id.add_home_icon:
                // Tapping the add icon toggles the popup: close it if it is shown, otherwise
                // create and show a new one.
                if (isShow) {
                    popupWindow.dismiss();
                    isShow = false;
                } else {
                    showPopupWindow();
                }

                break;
            case R.id.music_home_icon:
                NewIjkPlayActivity.into(getContext());
                break;
        }

    }

    /**
     * Each popup item closes the popup first, then opens its screen if the user is logged in, or
     * the login screen if not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete item opens VideoAddActivity.
            case R.id.add_pop_delete:
                popupWindow.dismiss();
                if (DatasStore.isLogin()) {
                    VideoAddActivity.into(getContext());
                } else {
                    LoginActivity.into(getContext());
                }
                break;
            // The qrcode item opens QrcodeActivity.
            case R.id.add_pop_qrcode:
                popupWindow.dismiss();
                if (DatasStore.isLogin()) {
                    QrcodeActivity.into(getContext());
                } else {
                    LoginActivity.into(getContext());
                }
                break;
            // The statistics item opens ZixunAddActivity.
            case R.id.add_pop_statistics:
                popupWindow.dismiss();
                if (DatasStore.isLogin()) {
                    ZixunAddActivity.into(getContext());
                } else {
                    LoginActivity.into(getContext());
                }
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the fields to the view the base class produced; this must happen before initView
        // reads them.
        View view= super.onCreateView(inflater, container, savedInstanceState);
        unbinder=ButterKnife.bind(this,view);
        // Registers again after a view recreation, because onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind keeps events from reaching musicPlayStatusChange after
        // musicHomeIcon is set to null.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    public interface HOnClickListener {
        void honclick(int id);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Re-syncs the music icon on each resume, since play state may have changed while events were
     * not being received.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A null player counts as not playing and hides the icon.
        IjkMediaPlayer ijkMediaPlayer=IjkMusicService.getMediaPlayer();
        if(ijkMediaPlayer!=null&&ijkMediaPlayer.isPlaying()){
            GlideUtil.getInstance().loadGifImage(getContext(),musicHomeIcon,R.drawable.music_playing_flag);
            musicHomeIcon.setVisibility(View.VISIBLE);
        }else{
            musicHomeIcon.setVisibility(View.GONE);
        }

    }
}
