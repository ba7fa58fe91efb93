/*
 * Shows one member's profile page: a blurred header built from the avatar, nickname, intro and
 * follower counts, a follow toggle, and two tabs of that member's posts and photos. The member id
 * arrives as an intent extra (see into) and drives both the profile request and the two tab
 * fragments. Each onResume re-requests the profile and rewrites the header, while an AppBarLayout
 * offset listener switches the top bar between its expanded and collapsed looks. The memberModel
 * and isSelfPage fields set by the profile response decide what the click handlers open, and the
 * follow calls update memberModel.is_friend in place.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.githang.statusbar.StatusBarCompat;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.circle.fragment.DynamicsFragment;
import com.torrato.quDancing.ui.home.utils.ImagePagerActivity;
import com.torrato.quDancing.ui.mine.activity.auth.ApplyAuthActivity;
import com.torrato.quDancing.ui.mine.activity.auth.AuthFailedActivity;
import com.torrato.quDancing.ui.mine.activity.auth.AuthSuccessActivity;
import com.torrato.quDancing.ui.mine.activity.auth.AuthingActivity;
import com.torrato.quDancing.ui.mine.adapter.ViewPagerAdapter;
import com.torrato.quDancing.ui.mine.fragment.PhotoFragment;
import com.torrato.quDancing.ui.mine.utils.MyTabPageIndicator;

import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.glide.GlideUtil;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

public class PersonalPageActivity extends BaseActivity {
    /**
     * Collapse fraction (0 = fully expanded, 1 = collapsed by offSetHeight pixels) at or above
     * which the top bar switches to its dark, titled style.
     */
    private static final double SCALE = 0.8;
    @BindView(R.id.ig_back)
    ImageView igBack;
    @BindView(R.id.ig_watch)
    ImageView igWatch;
    @BindView(R.id.head_iv)
    ImageView headIv;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.tv_intr)
    TextView tvIntr;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tab_type)
    MyTabPageIndicator tabType;
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    @BindView(R.id.ll_add_watch)
    LinearLayout llAddWatch;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.ll_watch)
    LinearLayout llWatch;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.item_divider1)
    View itemDivider1;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.rl_head_bar)
    ConstraintLayout rlHeadBar;
    @BindView(R.id.head_bg)
    ImageView headerBg;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_add_watch)
    TextView tvAddWatch;
    @BindView(R.id.btn_apply_auth)
    Button btnApplyAuth;
    @BindView(R.id.btn_user_info)
    Button btnUserInfo;
    @BindView(R.id.ig_vauth)
    ImageView igVauth;
    @BindView(R.id.tv_vauth)
    TextView tvVauth;

    /**
     * Filled in onPostInject before initView hands the array to the pager adapter, so that order
     * must be kept.
     */
    private String[] tabTitles = new String[2];
    /**
     * Null until the first successful profile response and replaced by each later one; the click
     * handlers guard against null where they read it.
     */
    private MemberModel memberModel;
    private String memberId;

    /**
     * Starts true and only turns false inside a successful response with a non-null model. So any
     * branch taken when it is false can rely on memberModel being set, and before the first
     * response the fans and watch clicks behave as on one's own page.
     */
    boolean isSelfPage = true;
    /**
     * Lets StartOp show the loading indicator only for the first request, so refreshes from later
     * onResume calls happen silently.
     */
    boolean isFirstRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts and follow state changed elsewhere are
        // refreshed.
        getMemberData();
    }

    /**
     * The id is stored under the "memberId" extra that onPostInject reads back; a null id is later
     * sent as an empty string.
     */
    public static void into(Context context, String id) {
        context.startActivity(new Intent(context, PersonalPageActivity.class).putExtra("memberId", id));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_personal_page);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        tabTitles[0] = getString(R.string.dynamic);
        tabTitles[1] = getString(R.string.album);
        ScreenUtils.fullScreen(this);
        memberId = getIntent().getStringExtra("memberId");
        initView();
        // Shows a blurred placeholder until the avatar URL arrives and replaces it.
        loadBlurAndSetStatusBar(R.mipmap.placeholder_hor);
    }

    private void getMemberData() {
        SnsTracelogModel snsTracelogModel = new SnsTracelogModel();
        // A missing extra becomes "" rather than null before the request.
        String id = memberId == null ? "" : memberId;
        snsTracelogModel.minfo(id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                if (isFirstRequest) {
                    showLoading();
                    isFirstRequest = false;
                }
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                if (object != null) {
                    memberModel = (MemberModel) object;
                    GlideUtil.getInstance().loadCircleImage(mContext, headIv, memberModel.member_avatar,
                            R.mipmap.not_login_avatar, R.mipmap.not_login_avatar);
                    loadBlurAndSetStatusBar(memberModel.member_avatar);
                    tvIntr.setText(memberModel.member_intro);
                    tvNickName.setText(memberModel.member_nick);
                    tvHeadTitle.setText(memberModel.member_nick);
                    // The "#.00" pattern always keeps two decimals, so 1500 fans become 1.5 and
                    // print as "1.50K", and 1000 prints as "1.00K".
                    DecimalFormat decimalFormat = new DecimalFormat("#.00");//格式化小数
                    // Counts below 1000 print as plain integers, for example 999 stays "999".
                    if (memberModel.sns_fansnum < 1000) {
                        tvFans.setText("" + memberModel.sns_fansnum);
                    } else {
                        tvFans.setText(decimalFormat.format(((double) memberModel.sns_fansnum / 1000)) + "K");
                    }
                    if (memberModel.sns_follownum < 1000) {
                        tvWatch.setText("" + memberModel.sns_follownum);
                    } else {
                        tvWatch.setText(decimalFormat.format((double) memberModel.sns_follownum / 1000) + "K");
                    }
                    // is_friend == 1 means the viewer already follows this member, so the button
                    // shows the grey "focused" state without the plus icon. Any other value shows
                    // the follow style.
                    if (memberModel.is_friend == 1) {
                        llAddWatch.setBackgroundResource(R.drawable.select_gray_bg);
                        igWatch.setVisibility(View.GONE);
                        tvAddWatch.setText(getString(R.string.focused));
                    } else {
                        llAddWatch.setBackgroundResource(R.drawable.dance_login_press_bg);
                        igWatch.setVisibility(View.VISIBLE);
                        tvAddWatch.setText(getString(R.string.focus));
                    }
                    // Compares the profile's numeric id with the signed-in member's. On a match
                    // the follow button is hidden and the edit-info button shown; otherwise the
                    // reverse.
                    if (memberModel.member_id == DatasStore.getCurMember().member_id) {
                        isSelfPage = true;
                        llAddWatch.setVisibility(View.GONE);
                        btnUserInfo.setVisibility(View.VISIBLE);
                    } else {
                        isSelfPage = false;
                        llAddWatch.setVisibility(View.VISIBLE);
                        btnUserInfo.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                // Only a toast is shown; memberModel keeps its previous value, so a failed refresh
                // leaves the old header in place.
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void initView() {
        // Collapse distance in pixels; it must be set before the listener below can fire, since
        // the fraction divides by it.
        offSetHeight = ScreenUtils.dip2px(232);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // offSetHeight is a float, so this is float division; verticalOffset is 0 when
                // expanded and grows negative while collapsing. With offSetHeight 600, an offset
                // of -480 gives 0.8, which reaches SCALE.
                float scal = -verticalOffset / offSetHeight;
                Log.e("SCALE", (int) (scal * 255) + "===" + scal);
                // The header background fades in from transparent to opaque as the bar collapses.
                headerBg.setAlpha(scal);
                // Past the threshold the title, divider and dark back icon appear and the status
                // bar gets the flag-true variant. Below it they revert, so the switch happens at
                // one point rather than gradually.
                if (scal >= SCALE) {
                    tvHeadTitle.setTextColor(getResources().getColor(R.color.black_000000));
                    itemDivider1.setVisibility(View.VISIBLE);
                    tvHeadTitle.setVisibility(View.VISIBLE);
                    igBack.setImageResource(R.drawable.icon_gogoback);
                    // When hasLollipopMr1() is false the status bar falls back to plain grey in
                    // both states.
                    if (hasLollipopMr1()) {
                        StatusBarCompat.setStatusBarColor(PersonalPageActivity.this, Color.TRANSPARENT, true);
                    } else {
                        StatusBarCompat.setStatusBarColor(PersonalPageActivity.this, Color.GRAY);
                    }
                } else {
                    tvHeadTitle.setTextColor(getResources().getColor(R.color.white));
                    tvHeadTitle.setVisibility(View.INVISIBLE);
                    igBack.setImageResource(R.drawable.back);
                    itemDivider1.setVisibility(View.INVISIBLE);
                    if (hasLollipopMr1()) {
                        StatusBarCompat.setStatusBarColor(PersonalPageActivity.this, Color.TRANSPARENT, false);
                    } else {
                        StatusBarCompat.setStatusBarColor(PersonalPageActivity.this, Color.GRAY);
                    }
                }
            }
        });
        List<BaseFragment> fragments = new ArrayList<>();
        // Both tabs are built for the same member id, in the same order as tabTitles: posts first,
        // then photos.
        fragments.add(DynamicsFragment.newInstance(memberId));
        fragments.add(PhotoFragment.newInstance(memberId));
        ViewPagerAdapter viewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mainVpContainer.setAdapter(viewpagerAdapter);
        tabType.setViewPager(mainVpContainer);
        tabType.setSameLine(false);
        // Tabs are bound only after the adapter is set on the pager, since the indicator reads its
        // pages from the pager.
        tabType.setIndicatorMode(MyTabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
    }

    /**
     * obj is passed straight to Glide, so it can be a drawable resource id (as in onPostInject) or
     * the avatar URL string. The image is loaded twice with the same blur radius of 100 because
     * each SimpleTarget gets its own drawable.
     */
    private void loadBlurAndSetStatusBar(Object obj) {
        try {
            Glide.with(this)
                    .load(obj)
                    .bitmapTransform(new BlurTransformation(this, 100))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The same drawable backs both the header area and the whole root
                            // layout.
                            headLayout.setBackground(resource);
                            rootLayout.setBackground(resource);
                        }
                    });
            Glide.with(this)
                    .load(obj)
                    .bitmapTransform(new BlurTransformation(this, 100))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The second copy becomes the scrim the collapsing toolbar shows when
                            // collapsed.
                            collapsingToolbarLayout.setContentScrim(resource);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Written by initView and read by the offset listener.
     */
    float offSetHeight;

    @OnClick(R.id.head_iv)
    public void onViewClicked() {
        // Another member's avatar opens that member's info page; one's own avatar opens a
        // full-screen image view, and nothing happens if there is no avatar URL.
        if (!isSelfPage) {
            PersonalInfoActivity.into(mContext, memberModel);
        } else {
            if (memberModel != null && memberModel.member_avatar != null) {
                ImagePagerActivity.startActivity(mContext, memberModel.member_avatar, 0);
            }
        }
    }

    @OnClick(R.id.ig_back)
    public void onBackViewClicked() {
        goBack();
    }

    @OnClick(R.id.btn_apply_auth)
    public void onBtnApplyAuthClicked() {
        if (memberModel != null) {
            // auth_state picks the verification screen: -1 failed, 0 not applied, 1 under review,
            // 2 verified. Any other value opens nothing.
            switch (memberModel.auth_state) {
                case -1:
                    AuthFailedActivity.into(mContext);
                    break;
                case 0:
                    ApplyAuthActivity.into(mContext);
                    break;
                case 1:
                    AuthingActivity.into(mContext);
                    break;
                case 2:
                    AuthSuccessActivity.into(mContext);
                    break;
            }
        }
    }

    @OnClick(R.id.ll_add_watch)
    public void onLlAddWatchClicked() {
        if (memberModel == null) {
            return;
        }
        // is_friend 0 follows, and any other value unfollows, so the button toggles on the state
        // from the last response or follow call.
        if (memberModel.is_friend == 0) {
            addFollow(memberModel.member_id);
        } else {
            delFollow(memberModel.member_id);
        }
    }

    @OnClick(R.id.btn_user_info)
    public void onBtnUserInfoClicked() {
        MyInfoActivity.start(mContext);
    }

    @OnClick(R.id.ll_fans)
    public void onLlFansClicked() {
        // Fan and following lists open only on one's own page; on another member's page the taps
        // do nothing.
        if (isSelfPage)
            MyFansActivity.into(mContext);
    }

    @OnClick(R.id.ll_watch)
    public void onLlWatchClicked() {
        if (isSelfPage)
            MyWatchingActivity.into(mContext);
    }

    /**
     * The int parameter shadows the String field of the same name, so the request and the posted
     * event both carry the numeric id from memberModel.
     */
    private void addFollow(final int memberId) {
        new MemberSnsfriend().addfollow(memberId, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // Updates the local flag so the next tap unfollows without waiting for a profile
                // refresh; the displayed follower counts are not changed here.
                memberModel.is_friend = 1;
                llAddWatch.setBackgroundResource(R.drawable.select_gray_bg);
                igWatch.setVisibility(View.GONE);
                tvAddWatch.setText(getString(R.string.focused));
                ToastUtil.showShortToast(getString(R.string.focus_success));
                // Posts a WatchNotificationBean with state 1 and the member id, so any EventBus
                // subscriber can update its own follow state.
                EventBus.getDefault().post(new WatchNotificationBean(1, memberId, "addfollow"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });

    }

    private void delFollow(final int memberId) {
        new MemberSnsfriend().delfollow(memberId, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // Mirrors addFollow: flag back to 0, follow style restored, and an event posted
                // with state 0.
                memberModel.is_friend = 0;
                llAddWatch.setBackgroundResource(R.drawable.dance_login_press_bg);
                igWatch.setVisibility(View.VISIBLE);
                tvAddWatch.setText(getString(R.string.focus));
                ToastUtil.showShortToast(getString(R.string.cancel_focused));
                EventBus.getDefault().post(new WatchNotificationBean(0, memberId, "delfollow"));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // On failure memberModel.is_friend and the button stay unchanged, so the UI still
                // matches the last known state.
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });

    }
}
