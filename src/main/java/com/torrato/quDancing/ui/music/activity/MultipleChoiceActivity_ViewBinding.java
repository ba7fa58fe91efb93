/*
 * Connects a MultipleChoiceActivity to its layout: the constructor stores six views in the
 * activity's fields and attaches debounced click listeners that forward to the activity's five
 * click methods. Four of the clickable views are also fields. ig_back is looked up only for its
 * click and is kept solely in this class. unbind clears the fields, detaches all five listeners
 * and fails if it runs twice.
 */
package com.torrato.quDancing.ui.music.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class MultipleChoiceActivity_ViewBinding implements Unbinder {
    private MultipleChoiceActivity target;

    /**
     * One field per clicked view, kept so unbind can remove each listener again.
     */
    private View view2131297384;
    private View view2131297388;
    private View view2131297387;
    private View view2131297994;
    private View view2131296832;

    public MultipleChoiceActivity_ViewBinding(MultipleChoiceActivity target) {
        // Looks views up in the window's decor view, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MultipleChoiceActivity_ViewBinding(final MultipleChoiceActivity target, View source) {
        this.target = target;

        View view;
        target.rvEditMusic = Utils.findRequiredViewAsType(source, R.id.rv_edit_music, "field 'rvEditMusic'", RecyclerView.class);
        // findRequiredView throws if rl_collect is absent; castView then checks that it is a
        // RelativeLayout before it is stored.
        view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onRlCollectClicked'");
        target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
        view2131297384 = view;
        // Debounced, so taps arriving in quick succession trigger onRlCollectClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlCollectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDownload' and method 'onRlDownloadClicked'");
        target.rlDownload = Utils.castView(view, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
        view2131297388 = view;
        // Forwards to the download flow, which may prompt about the network and ask for storage
        // permission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlDownloadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onRlDeleteClicked'");
        target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
        view2131297387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlDeleteClicked();
            }
        });
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        // The right title also acts as the select-all toggle.
        view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onTvRightTitleClicked'");
        target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        view2131297994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvRightTitleClicked();
            }
        });
        // The back icon has no field; its view is kept here only for unbind.
        view = Utils.findRequiredView(source, R.id.ig_back, "method 'onNavBarBackClicked'");
        view2131296832 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavBarBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MultipleChoiceActivity target = this.target;
        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEditMusic = null;
        target.rlCollect = null;
        target.rlDownload = null;
        target.rlDelete = null;
        target.tvLeftTitle = null;
        target.tvRightTitle = null;

        // Each kept view has its listener removed, so the views no longer reach the cleared
        // activity.
        view2131297384.setOnClickListener(null);
        view2131297384 = null;
        view2131297388.setOnClickListener(null);
        view2131297388 = null;
        view2131297387.setOnClickListener(null);
        view2131297387 = null;
        view2131297994.setOnClickListener(null);
        view2131297994 = null;
        view2131296832.setOnClickListener(null);
        view2131296832 = null;
    }
}
