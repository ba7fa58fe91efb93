/*
 * Binds PublishDynamicsActivity's text field and image grid by id, using the window's decor view
 * when no source view is given, and sets both fields back to null on unbind.
 * findRequiredViewAsType fails when a view is missing or of the wrong type.
 */
package com.torrato.quDancing.ui.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class PublishDynamicsActivity_ViewBinding implements Unbinder {
    private PublishDynamicsActivity target;

    public PublishDynamicsActivity_ViewBinding(PublishDynamicsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublishDynamicsActivity_ViewBinding(PublishDynamicsActivity target, View source) {
        this.target = target;

        target.dynamicsContent = Utils.findRequiredViewAsType(source, R.id.dynamics_content, "field 'dynamicsContent'", EditText.class);
        target.dynamicsRecyclerview = Utils.findRequiredViewAsType(source, R.id.dynamics_recyclerview, "field 'dynamicsRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PublishDynamicsActivity target = this.target;
        // Clearing target makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dynamicsContent = null;
        target.dynamicsRecyclerview = null;
    }
}
