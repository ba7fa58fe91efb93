/*
 * Looks up the fragment's views by id in its inflated layout, assigns them to the fragment's
 * fields, and routes clicks on the select-all row and the delete button to onRlCheckedAllClicked
 * and onBtnDeleteClicked. unbind undoes all of it: it clears the fragment's fields, detaches both
 * listeners and drops the references, and it can run only once.
 */
package com.torrato.quDancing.ui.mine.fragment;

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

public class MessageAdvFragment_ViewBinding implements Unbinder {
    private MessageAdvFragment target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131297382;
    private View view2131296413;

    public MessageAdvFragment_ViewBinding(final MessageAdvFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is absent from the
        // layout.
        target.igAllCheck = Utils.findRequiredViewAsType(source, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_checked_all, "field 'rlCheckedAll' and method 'onRlCheckedAllClicked'");
        target.rlCheckedAll = Utils.castView(view, R.id.rl_checked_all, "field 'rlCheckedAll'", RelativeLayout.class);
        view2131297382 = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlCheckedAllClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onBtnDeleteClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnDeleteClicked();
            }
        });
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        target.messageAdvList = Utils.findRequiredViewAsType(source, R.id.home_adv_list, "field 'messageAdvList'", RecyclerView.class);
        target.superSwipeView = Utils.findRequiredViewAsType(source, R.id.super_swipe_view, "field 'superSwipeView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageAdvFragment target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.igAllCheck = null;
        target.rlCheckedAll = null;
        target.btnDelete = null;
        target.rlEdit = null;
        target.messageAdvList = null;
        target.superSwipeView = null;

        // Clearing the listeners means the views no longer hold the fragment through the click
        // callbacks.
        view2131297382.setOnClickListener(null);
        view2131297382 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
