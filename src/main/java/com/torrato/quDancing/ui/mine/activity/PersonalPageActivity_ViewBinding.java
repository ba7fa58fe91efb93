/*
 * Binds PersonalPageActivity's widget fields to views found under a root view, and routes clicks
 * on seven of those views to the activity's handler methods. The constructor looks up each id,
 * casts the result, and stores it on the activity. For each clickable view it also keeps its own
 * untyped reference so that unbind can later detach the listener. unbind reverses both steps and
 * may run only once per binding, because the second call finds target already cleared and throws.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.MyTabPageIndicator;

public class PersonalPageActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets it to null, and a null value is how a second unbind
     * is detected.
     */
    private PersonalPageActivity target;
    /**
     * Each of these seven fields holds one clickable view paired with one handler. They let unbind
     * remove listeners after the activity's own fields have already been nulled.
     */
    private View view2131296403;
    private View view2131297115;
    private View view2131297158;
    private View view2131297094;
    private View view2131296437;
    private View view2131297398;
    private View view2131296832;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity window. The content layout must already be set, or the required lookups fail.
     */
    public PersonalPageActivity_ViewBinding(PersonalPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws if its id is absent. A layout
     * missing any one of these ids stops construction partway, with the earlier fields already
     * assigned.
     */
    public PersonalPageActivity_ViewBinding(final PersonalPageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines lookup and cast. A view of another class fails with an
        // exception whose message quotes the field description.
        target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        // Clickable views are found once as a plain View, then cast for the activity field and
        // kept uncast for listener removal. The description names both the field and the method,
        // so an error message cites both.
        view = Utils.findRequiredView(source, R.id.btn_apply_auth, "field 'btnApplyAuth' and method 'onBtnApplyAuthClicked'");
        target.btnApplyAuth = Utils.castView(view, R.id.btn_apply_auth, "field 'btnApplyAuth'", Button.class);
        view2131296403 = view;
        // ButterKnife's DebouncingOnClickListener drops a rapid repeat tap before calling doClick.
        // The anonymous class captures the constructor's final target parameter, not the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnApplyAuthClicked();
            }
        });
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvIntr = Utils.findRequiredViewAsType(source, R.id.tv_intr, "field 'tvIntr'", TextView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", LinearLayout.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onLlFansClicked'");
        target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        view2131297115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlFansClicked();
            }
        });
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_watch, "field 'llWatch' and method 'onLlWatchClicked'");
        target.llWatch = Utils.castView(view, R.id.ll_watch, "field 'llWatch'", LinearLayout.class);
        view2131297158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlWatchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_watch, "field 'llAddWatch' and method 'onLlAddWatchClicked'");
        target.llAddWatch = Utils.castView(view, R.id.ll_add_watch, "field 'llAddWatch'", LinearLayout.class);
        view2131297094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlAddWatchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_info, "field 'btnUserInfo' and method 'onBtnUserInfoClicked'");
        target.btnUserInfo = Utils.castView(view, R.id.btn_user_info, "field 'btnUserInfo'", Button.class);
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnUserInfoClicked();
            }
        });
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
        target.igVauth = Utils.findRequiredViewAsType(source, R.id.ig_vauth, "field 'igVauth'", ImageView.class);
        // The head row calls the activity's no-argument onViewClicked rather than a handler named
        // after the view.
        view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
        target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        view2131297398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvVauth = Utils.findRequiredViewAsType(source, R.id.tv_vauth, "field 'tvVauth'", TextView.class);
        target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
        target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", MyTabPageIndicator.class);
        target.igWatch = Utils.findRequiredViewAsType(source, R.id.ig_watch, "field 'igWatch'", ImageView.class);
        target.tvAddWatch = Utils.findRequiredViewAsType(source, R.id.tv_add_watch, "field 'tvAddWatch'", TextView.class);
        // The back image forwards to onBackViewClicked. It is the last clickable view bound, and
        // its reference is cleared last in unbind.
        view = Utils.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onBackViewClicked'");
        target.igBack = Utils.castView(view, R.id.ig_back, "field 'igBack'", ImageView.class);
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackViewClicked();
            }
        });
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.rlHeadBar = Utils.findRequiredViewAsType(source, R.id.rl_head_bar, "field 'rlHeadBar'", ConstraintLayout.class);
        target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", ImageView.class);
        // itemDivider1 is bound as a plain View with no cast, so any view class at that id is
        // accepted.
        target.itemDivider1 = Utils.findRequiredView(source, R.id.item_divider1, "field 'itemDivider1'");
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before clearing anything. A repeated unbind
        // therefore throws IllegalStateException instead of touching the views again.
        PersonalPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references into the view tree. Activity code
        // that reads them after unbind sees null.
        target.headIv = null;
        target.btnApplyAuth = null;
        target.tvNickName = null;
        target.tvIntr = null;
        target.headLayout = null;
        target.tvFans = null;
        target.llFans = null;
        target.tvWatch = null;
        target.llWatch = null;
        target.llAddWatch = null;
        target.btnUserInfo = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.mainVpContainer = null;
        target.nsv = null;
        target.rootLayout = null;
        target.igVauth = null;
        target.rlHead = null;
        target.tvVauth = null;
        target.tvAuthName = null;
        target.tabType = null;
        target.igWatch = null;
        target.tvAddWatch = null;
        target.igBack = null;
        target.tvHeadTitle = null;
        target.rlHeadBar = null;
        target.headerBg = null;
        target.itemDivider1 = null;

        // Listeners are removed through the stored references, since the activity fields are
        // already null here. Each reference is then dropped, so the binding holds no views
        // afterwards.
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131297115.setOnClickListener(null);
        view2131297115 = null;
        view2131297158.setOnClickListener(null);
        view2131297158 = null;
        view2131297094.setOnClickListener(null);
        view2131297094 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131297398.setOnClickListener(null);
        view2131297398 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
    }
}
