/*
 * Fills WelcomeActivity's pager and indicator fields by view id and clears them on unbind; the
 * one-argument constructor searches the activity's decor view.
 */
package com.torrato.quDancing.ui.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.welcome.widget.CircleIndicator;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // Throws, naming the quoted field, when the id is missing or the view has another type.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mIndicator = null;
    }
}
