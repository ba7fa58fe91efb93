/*
 * Binds the avatar and profile views of MyInfoActivity, found under a root view, into the
 * activity's fields, and routes clicks on seven of them to the activity's single onViewClicked
 * handler. Each clickable view is also kept in its own field here, so that unbind() can detach its
 * listener after the activity's fields have been nulled. The constructor must run once before
 * unbind(), and unbind() may run only once.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
    private MyInfoActivity target;

    private View view2131296828;
    private View view2131297926;
    private View view2131297970;
    private View view2131297860;
    private View view2131297772;
    private View view2131298041;
    private View view2131297755;

    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string
        // names the field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.ig_avatar, "field 'igAvatar' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a layout change of view type
        // fails here at bind time rather than later at use.
        target.igAvatar = Utils.castView(view, R.id.ig_avatar, "field 'igAvatar'", ImageView.class);
        view2131296828 = view;
        // DebouncingOnClickListener drops a rapid repeat click, and every clickable view shares
        // onViewClicked, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // igAvatarMore is only looked up and cast, with no click listener, so unbind() nulls its
        // field but has no listener of it to clear.
        target.igAvatarMore = Utils.findRequiredViewAsType(source, R.id.ig_avatar_more, "field 'igAvatarMore'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
        target.tvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        view2131297926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_profile_sign, "field 'tvProfileSign' and method 'onViewClicked'");
        target.tvProfileSign = Utils.castView(view, R.id.tv_profile_sign, "field 'tvProfileSign'", TextView.class);
        view2131297970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onViewClicked'");
        target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
        view2131297860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view2131297772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_star, "field 'tvStar' and method 'onViewClicked'");
        target.tvStar = Utils.castView(view, R.id.tv_star, "field 'tvStar'", TextView.class);
        view2131298041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view2131297755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        // A second unbind() call throws; the target is taken and nulled first, so the bindings are
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.igAvatar = null;
        target.igAvatarMore = null;
        target.tvNickName = null;
        target.tvProfileSign = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvStar = null;
        target.tvArea = null;

        // Clearing each listener drops the anonymous listener that holds the activity, so the
        // views no longer reference it after unbind.
        view2131296828.setOnClickListener(null);
        view2131296828 = null;
        view2131297926.setOnClickListener(null);
        view2131297926 = null;
        view2131297970.setOnClickListener(null);
        view2131297970 = null;
        view2131297860.setOnClickListener(null);
        view2131297860 = null;
        view2131297772.setOnClickListener(null);
        view2131297772 = null;
        view2131298041.setOnClickListener(null);
        view2131298041 = null;
        view2131297755.setOnClickListener(null);
        view2131297755 = null;
    }
}
