/*
 * Connects AddCardActivity's three bank-detail EditText fields and its confirm button to views in
 * a layout, and undoes that in unbind. The constructor looks up each view by id and throws if one
 * is missing or has the wrong type. Confirm clicks go through a debouncing listener, which merges
 * repeat clicks in the same frame, to target.onViewClicked. unbind clears the fields and the
 * listener and throws if it is called a second time.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AddCardActivity_ViewBinding implements Unbinder {
    private AddCardActivity target;

    private View view2131296322;

    /**
     * Uses the activity window's decor view as the root for every id lookup, so the activity's
     * content view must already be set when this runs.
     */
    public AddCardActivity_ViewBinding(AddCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
        this.target = target;

        View view;
        target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", EditText.class);
        target.bankCode = Utils.findRequiredViewAsType(source, R.id.bank_code, "field 'bankCode'", EditText.class);
        target.bankMan = Utils.findRequiredViewAsType(source, R.id.bank_man, "field 'bankMan'", EditText.class);
        view = Utils.findRequiredView(source, R.id.add_card_confirm, "method 'onViewClicked'");
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bankName = null;
        target.bankCode = null;
        target.bankMan = null;

        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
