/*
 * Binds BalanceActivity's yue balance TextView and sends clicks on the add_money and get_money
 * views to target.onViewClicked, which switches on the view id. Each lookup throws if its id is
 * absent under the source view. unbind clears the field and both listeners and throws if called a
 * second time.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class BalanceActivity_ViewBinding implements Unbinder {
    private BalanceActivity target;

    private View view2131296325;
    private View view2131296732;

    /**
     * Looks up views under the activity's decor view, so the content view must already be
     * inflated.
     */
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
        this.target = target;

        View view;
        target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_money, "method 'onViewClicked'");
        view2131296325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_money, "method 'onViewClicked'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BalanceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yue = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
    }
}
