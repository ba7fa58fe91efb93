/*
 * Finds the activity's views by id, assigns them to its fields, and routes taps on the add image
 * and the delete icon to onVideoAddImgClicked and onVideoAddDeleteClicked. The two clicked views
 * are kept so that unbind can detach their listeners. unbind nulls every bound field and may run
 * only once per binding.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class CircleVideoActivity_ViewBinding implements Unbinder {
    private CircleVideoActivity target;

    private View view2131298128;//video_add_img
    private View view2131298127;//video_add_delete

    public CircleVideoActivity_ViewBinding(CircleVideoActivity target) {
        // With no source view given, lookups start from the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CircleVideoActivity_ViewBinding(final CircleVideoActivity target, View source) {
        this.target = target;

        View view;
        target.etContentVideo = Utils.findRequiredViewAsType(source, R.id.et_content_video, "field 'etContentVideo'", EditText.class);
        // findRequiredView throws if the id is absent; its message names the field and the method
        // that need the view.
        view = Utils.findRequiredView(source, R.id.video_add_img, "field 'videoAddImg' and method 'onVideoAddImgClicked'");
        target.videoAddImg = Utils.castView(view, R.id.video_add_img, "field 'videoAddImg'", ImageView.class);
        view2131298128 = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap triggers the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoAddImgClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_add_delete, "field 'videoAddDelete' and method 'onVideoAddDeleteClicked'");
        target.videoAddDelete = Utils.castView(view, R.id.video_add_delete, "field 'videoAddDelete'", ImageView.class);
        view2131298127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoAddDeleteClicked();
            }
        });
        target.videoAddTime = Utils.findRequiredViewAsType(source, R.id.video_add_time, "field 'videoAddTime'", TextView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CircleVideoActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContentVideo = null;
        target.videoAddImg = null;
        target.videoAddDelete = null;
        target.videoAddTime = null;
        target.videoLayout = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        view2131298128.setOnClickListener(null);
        view2131298128 = null;
        view2131298127.setOnClickListener(null);
        view2131298127 = null;
    }
}
