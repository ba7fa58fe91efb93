/*
 * Binds AddMoneyActivity's four view fields. It also routes clicks on the add_style and
 * confirm_add_money views to target.onViewClicked through debouncing listeners, which merge
 * repeated clicks in the same frame into one. Each of those two views is fetched once with
 * findRequiredView and then cast with castView, so one lookup serves both the field and its
 * listener. unbind clears every field and listener and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class AddMoneyActivity_ViewBinding implements Unbinder {
    private AddMoneyActivity target;

    private View view2131296329;
    private View view2131296516;

    public AddMoneyActivity_ViewBinding(AddMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddMoneyActivity_ViewBinding(final AddMoneyActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.add_style, "field 'addStyle' and method 'onViewClicked'");
        target.addStyle = Utils.castView(view, R.id.add_style, "field 'addStyle'", LinearLayout.class);
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm view is stored in the field named textView. It must therefore be a TextView,
        // or a subclass of one, in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.confirm_add_money, "field 'textView' and method 'onViewClicked'");
        target.textView = Utils.castView(view, R.id.confirm_add_money, "field 'textView'", TextView.class);
        view2131296516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pay_way is required because pay reads its text to choose the payment channel.
        target.editText = Utils.findRequiredViewAsType(source, R.id.fill_money, "field 'editText'", EditText.class);
        target.pay_way = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'pay_way'", TextView.class);
    }

    @Override
    public void unbind() {
        AddMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addStyle = null;
        target.textView = null;
        target.editText = null;
        target.pay_way = null;

        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296516.setOnClickListener(null);
        view2131296516 = null;
    }
}
