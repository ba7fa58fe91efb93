/*
 * Binds BankCardActivity's card list, its empty-state layout with that layout's image and text,
 * and the add-card button. Clicks on add-card go through a debouncing listener to
 * target.onViewClicked. Each id lookup is required, so the layout must contain all five ids with
 * compatible types or construction throws. The add_card view is looked up once and used both for
 * the addCard field and for the listener.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BankCardActivity_ViewBinding implements Unbinder {
    private BankCardActivity target;

    private View view2131296321;

    /**
     * The one-argument form roots every lookup at the window's decor view, which must already hold
     * the inflated content.
     */
    public BankCardActivity_ViewBinding(BankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
        this.target = target;

        View view;
        target.cardListRecycleView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardListRecycleView'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_card, "field 'addCard' and method 'onViewClicked'");
        target.addCard = Utils.castView(view, R.id.add_card, "field 'addCard'", Button.class);
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and then set to null first, so a second unbind throws
        // IllegalStateException at once instead of touching fields that were already cleared.
        BankCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardListRecycleView = null;
        target.llEmpty = null;
        target.emptyIv = null;
        target.emptyTv = null;
        target.addCard = null;

        view2131296321.setOnClickListener(null);
        view2131296321 = null;
    }
}
