/*
 * Connects ZixunCollectFragment to its layout. The constructor looks up each annotated view by id
 * in source, casts it to the field's type and stores it. It also attaches click listeners on
 * rl_checked_all and btn_delete that call the fragment's handlers. unbind undoes all of this
 * through the fragment's unbinder field.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.UiThread;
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

public class ZixunCollectFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private ZixunCollectFragment target;

    /**
     * Kept so that unbind can remove the listeners attached here.
     */
    private View rlCheckedAllView;
    private View btnDeleteView;

    @UiThread
    public ZixunCollectFragment_ViewBinding(final ZixunCollectFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, the lookup throws an exception naming the field
        // instead of leaving the field null.
        target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onRlCheckedAllClicked'");
        target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
        rlCheckedAllView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlCheckedAllClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDeleteClicked();
            }
        });
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.rvZixunCollect = Utils.findRequiredViewAsType(source, R.id.rv_zixun_collect, "field 'rvZixunCollect'", RecyclerView.class);
        target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ZixunCollectFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.igAllCheck = null;
        target.rlCheckedAll = null;
        target.btnDelete = null;
        target.rlEdit = null;
        target.rvZixunCollect = null;
        target.superSwipeView = null;

        // Listeners are detached so that the views no longer reference the fragment.
        rlCheckedAllView.setOnClickListener(null);
        rlCheckedAllView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
