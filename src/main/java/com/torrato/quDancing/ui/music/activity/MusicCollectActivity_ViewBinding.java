/*
 * Connects a MusicCollectActivity to its layout: the constructor stores seven views in the
 * activity's fields and sends clicks on the select-all row and on the delete button to the same
 * onViewClicked(View). unbind clears those fields, detaches both listeners and fails if it runs a
 * second time.
 */
package com.torrato.quDancing.ui.music.activity;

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

public class MusicCollectActivity_ViewBinding implements Unbinder {
    private MusicCollectActivity target;

    /**
     * Kept so unbind can detach the listeners from the select-all row and the delete button.
     */
    private View view2131297382;
    private View view2131296413;

    public MusicCollectActivity_ViewBinding(MusicCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MusicCollectActivity_ViewBinding(final MusicCollectActivity target, View source) {
        this.target = target;

        View view;
        target.rvCollectMusic = Utils.findRequiredViewAsType(source, R.id.rv_collect_music, "field 'rvCollectMusic'", RecyclerView.class);
        // rv_collect_class is stored as a RecyclerView here, so this layout must hold that type
        // under this id.
        target.rvCollectClass = Utils.findRequiredViewAsType(source, R.id.rv_collect_class, "field 'rvCollectClass'", RecyclerView.class);
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onViewClicked'");
        target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
        view2131297382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view, so onViewClicked must use it to tell the row and the
                // button apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view2131296413 = view;
        // Debounced like the row, so rapid taps on delete run onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The refresh view is bound last; a missing id above stops the binding before it is
        // reached.
        target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MusicCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCollectMusic = null;
        target.rvCollectClass = null;
        target.rlEdit = null;
        target.igAllCheck = null;
        target.rlCheckedAll = null;
        target.btnDelete = null;
        target.superSwipeView = null;

        // Listeners are removed before the views are dropped, so the views stop calling the
        // cleared activity.
        view2131297382.setOnClickListener(null);
        view2131297382 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
