/*
 * Binds VideoCollectActivity's view fields to views found by ID under a root view, and sends
 * clicks on the select-all row and the delete button to its onViewClicked. unbind clears those
 * fields and listeners, and it may run once only.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class VideoCollectActivity_ViewBinding implements Unbinder {
    private VideoCollectActivity target;

    private View rlCheckedAllView;
    private View btnDeleteView;

    /**
     * Uses the activity window's decor view as the root to search.
     */
    public VideoCollectActivity_ViewBinding(VideoCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoCollectActivity_ViewBinding(final VideoCollectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the ID is absent or the view has
        // another type.
        target.rvVideoCollct = Utils.findRequiredViewAsType(source, R.id.rv_video_collct, "field 'rvVideoCollct'", RecyclerView.class);
        target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onViewClicked'");
        target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
        // The clickable views are kept so unbind can detach their listeners.
        rlCheckedAllView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VideoCollectActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideoCollct = null;
        target.igAllCheck = null;
        target.rlCheckedAll = null;
        target.btnDelete = null;
        target.rlEdit = null;
        target.superSwipeView = null;

        // Detaching the listeners stops the views from keeping a reference to the activity.
        rlCheckedAllView.setOnClickListener(null);
        rlCheckedAllView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
