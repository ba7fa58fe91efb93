/*
 * Binds the activity's rvLabel field to the RecyclerView with id rv_label, searching under the
 * window's decor view when no source view is given. unbind sets that field and the stored target
 * to null, and a second unbind throws IllegalStateException.
 */
package com.torrato.quDancing.ui.home.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ChoiceLabelActivity_ViewBinding implements Unbinder {
    private ChoiceLabelActivity target;

    public ChoiceLabelActivity_ViewBinding(ChoiceLabelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChoiceLabelActivity_ViewBinding(ChoiceLabelActivity target, View source) {
        this.target = target;

        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChoiceLabelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLabel = null;
    }
}
