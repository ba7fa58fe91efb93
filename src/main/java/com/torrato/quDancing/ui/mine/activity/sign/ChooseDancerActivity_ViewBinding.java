/*
 * Connects ChooseDancerActivity to its layout in the Butter Knife pattern. The constructor looks
 * up five required views for the activity's fields, then five more views whose clicks are
 * forwarded through debouncing listeners to onViewClicked. unbind undoes both by clearing the
 * fields and detaching the listeners, and it can succeed only once per binding.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ChooseDancerActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is what marks the binding as
     * already released.
     */
    private ChooseDancerActivity target;

    /**
     * Click-target views are held only so unbind can remove their listeners; the activity has no
     * fields for them.
     */
    private View igMemberView;

    private View rvTitleView;

    private View view1View;

    private View view2View;

    private View view3View;

    public ChooseDancerActivity_ViewBinding(ChooseDancerActivity target) {
        // Searches the window's whole decor view, so every id below must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseDancerActivity_ViewBinding(final ChooseDancerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the description string if the id is missing or the
        // view has another type, so renaming or retyping these ids in the layout breaks binding as
        // soon as it runs.
        target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
        target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
        target.selected1 = Utils.findRequiredViewAsType(source, R.id.iv_selected1, "field 'selected1'", ImageView.class);
        target.selected2 = Utils.findRequiredViewAsType(source, R.id.iv_selected2, "field 'selected2'", ImageView.class);
        target.selected3 = Utils.findRequiredViewAsType(source, R.id.iv_selected3, "field 'selected3'", ImageView.class);
        igMemberView = Utils.findRequiredView(source, R.id.ig_member, "method 'onViewClicked'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onViewClicked once.
        igMemberView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        rvTitleView = Utils.findRequiredView(source, R.id.rv_title, "method 'onViewClicked'");
        rvTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view1View = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
        view1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2View = Utils.findRequiredView(source, R.id.view2, "method 'onViewClicked'");
        view2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view3View = Utils.findRequiredView(source, R.id.view3, "method 'onViewClicked'");
        view3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseDancerActivity target = this.target;
        // A second unbind throws instead of silently repeating; target is cleared first so the
        // guard already holds for any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listeners leaves the activity and these views with
        // no references to each other after unbinding.
        target.rlGender = null;
        target.ivDown = null;
        target.selected1 = null;
        target.selected2 = null;
        target.selected3 = null;

        igMemberView.setOnClickListener(null);
        igMemberView = null;
        rvTitleView.setOnClickListener(null);
        rvTitleView = null;
        view1View.setOnClickListener(null);
        view1View = null;
        view2View.setOnClickListener(null);
        view2View = null;
        view3View.setOnClickListener(null);
        view3View = null;
    }
}
