/*
 * Butter Knife view binding for VideoAddActivity. The constructor looks up each view under the
 * given root, stores it in the activity's fields, and wires click listeners on four of them to the
 * onViewClicked overloads. unbind reverses this. Every lookup is required, so a missing id or a
 * wrong view type throws during binding.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class VideoAddActivity_ViewBinding implements Unbinder {
    private VideoAddActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners later.
     */
    private View view2131296536;
    private View view2131298128;
    private View view2131298127;
    private View view2131297888;

    @UiThread
    public VideoAddActivity_ViewBinding(VideoAddActivity target) {
        // Binds against the window's decor view, so it has to run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoAddActivity_ViewBinding(final VideoAddActivity target, View source) {
        this.target = target;

        View view;
        target.titleEtVideo = Utils.findRequiredViewAsType(source, R.id.title_et_video, "field 'titleEtVideo'", EditText.class);
        target.contentEtVideo = Utils.findRequiredViewAsType(source, R.id.content_et_video, "field 'contentEtVideo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cover_add_button, "field 'surfaceImage' and method 'onViewClicked'");
        target.surfaceImage = Utils.castView(view, R.id.cover_add_button, "field 'surfaceImage'", ImageView.class);
        view2131296536 = view;
        // Debouncing listeners ignore rapid repeat clicks, so a double tap triggers onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.video_add_img, "field 'videoAddImg' and method 'onViewClicked'");
        target.videoAddImg = Utils.castView(view, R.id.video_add_img, "field 'videoAddImg'", ImageView.class);
        view2131298128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_add_delete, "field 'videoAddDel' and method 'onViewClicked'");
        target.videoAddDel = Utils.castView(view, R.id.video_add_delete, "field 'videoAddDel'", ImageView.class);
        view2131298127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.videoAddTime = Utils.findRequiredViewAsType(source, R.id.video_add_time, "field 'videoAddTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_label_name, "field 'tvLabelName' and method 'onViewClicked'");
        target.tvLabelName = Utils.castView(view, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
        view2131297888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The label text calls the no-argument onViewClicked overload, unlike the other
                // three views.
                target.onViewClicked();
            }
        });
        target.tuselectlayout = Utils.findRequiredViewAsType(source, R.id.tuselectlayout, "field 'tuselectlayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoAddActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleEtVideo = null;
        target.contentEtVideo = null;
        target.surfaceImage = null;
        target.video_layout = null;
        target.videoAddImg = null;
        target.videoAddDel = null;
        target.videoAddTime = null;
        target.tvLabelName = null;
        target.tuselectlayout = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        view2131296536.setOnClickListener(null);
        view2131296536 = null;
        view2131298128.setOnClickListener(null);
        view2131298128 = null;
        view2131298127.setOnClickListener(null);
        view2131298127 = null;
        view2131297888.setOnClickListener(null);
        view2131297888 = null;
    }
}
