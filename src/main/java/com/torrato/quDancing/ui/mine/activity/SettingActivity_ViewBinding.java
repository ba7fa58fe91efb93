/*
 * Assigns SettingActivity's five widget fields from its layout and attaches debounced click
 * listeners to nine views. The phone text view calls the activity's no-argument onViewClicked. The
 * other eight pass the clicked view to onViewClicked(View), which picks an action by id. Two
 * clickable views are also stored in activity fields; the other seven are held only here. unbind
 * clears the fields and listeners and throws if called a second time.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is nulled by unbind and checked there to reject a repeated
     * call.
     */
    private SettingActivity target;
    /**
     * One field per clickable view, kept so unbind can remove each listener; the activity has no
     * field for seven of these views.
     */
    private View view2131297949;
    private View view2131296609;
    private View view2131296610;
    private View view2131296500;
    private View view2131296289;
    private View view2131297171;
    private View view2131297443;
    private View view2131297411;
    private View view2131296512;

    /**
     * Searches from the window's decor view, so the content layout must already be set or the
     * required lookups throw.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The phone view is wired to the no-argument overload, since copying its text does not
        // need the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view2131297949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvVideoPlay = Utils.findRequiredViewAsType(source, R.id.tv_video_play, "field 'tvVideoPlay'", TextView.class);
        target.tvMusicDownload = Utils.findRequiredViewAsType(source, R.id.tv_music_download, "field 'tvMusicDownload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_language, "field 'editLanguage' and method 'onViewClicked'");
        target.editLanguage = Utils.castView(view, R.id.edit_language, "field 'editLanguage'", RelativeLayout.class);
        view2131296609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes p0, the clicked view, so onViewClicked(View) can switch on its id to
                // choose the action.
                target.onViewClicked(p0);
            }
        });
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        // The description lists only a method, so this row gets no activity field and is
        // referenced only by this binding.
        view = Utils.findRequiredView(source, R.id.edit_password, "method 'onViewClicked'");
        view2131296610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_music, "method 'onViewClicked'");
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_me, "method 'onViewClicked'");
        view2131296289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
        view2131297171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_play, "method 'onViewClicked'");
        view2131297443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_music_download, "method 'onViewClicked'");
        view2131297411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Binding order has no effect on dispatch, because the activity's switch uses the view id.
        view = Utils.findRequiredView(source, R.id.common_question, "method 'onViewClicked'");
        view2131296512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Clearing this.target before anything else makes any later unbind fail here instead of
        // reaching the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvVideoPlay = null;
        target.tvMusicDownload = null;
        target.editLanguage = null;
        target.tvLanguage = null;

        // Listeners are detached through the stored references, since most of these views have no
        // activity field; each reference is then dropped.
        view2131297949.setOnClickListener(null);
        view2131297949 = null;
        view2131296609.setOnClickListener(null);
        view2131296609 = null;
        view2131296610.setOnClickListener(null);
        view2131296610 = null;
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
        view2131296289.setOnClickListener(null);
        view2131296289 = null;
        view2131297171.setOnClickListener(null);
        view2131297171 = null;
        view2131297443.setOnClickListener(null);
        view2131297443 = null;
        view2131297411.setOnClickListener(null);
        view2131297411 = null;
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
    }
}
