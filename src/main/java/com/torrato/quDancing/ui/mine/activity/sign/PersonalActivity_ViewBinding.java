/*
 * Binds PersonalActivity's nine detail TextViews by id and connects the tv_edit view to
 * onViewClicked through a debouncing listener. unbind nulls every field it set and removes that
 * listener, so the activity's view references are only valid between construction and unbind.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PersonalActivity_ViewBinding implements Unbinder {
    private PersonalActivity target;

    private View viewTvEdit;

    @UiThread
    public PersonalActivity_ViewBinding(PersonalActivity target) {
        // The single-argument constructor uses the window's decor view as the search root, which
        // only finds the views once the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view that is not a TextView throws at once
        // with the field name in the message, rather than leaving a null field to fail later.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.nation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'nation'", TextView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'code'", TextView.class);
        target.leader = Utils.findRequiredViewAsType(source, R.id.tv_leader, "field 'leader'", TextView.class);
        target.grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'grade'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'city'", TextView.class);
        target.custodian = Utils.findRequiredViewAsType(source, R.id.tv_custodian, "field 'custodian'", TextView.class);
        target.relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'relation'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first has already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.nation = null;
        target.code = null;
        target.leader = null;
        target.grade = null;
        target.city = null;
        target.custodian = null;
        target.relation = null;
        target.phone = null;

        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
    }
}
