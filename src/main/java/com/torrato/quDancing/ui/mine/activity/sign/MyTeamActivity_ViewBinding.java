/*
 * Wires MyTeamActivity to its layout. It fills rb1 to rb3, orderRg and viewPager from the view
 * tree, sends ig_member clicks to the activity's onViewClicked, and unbind clears all of these.
 * ButterKnife.bind(this) in the activity's onCreate creates this binding for that activity.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

public class MyTeamActivity_ViewBinding implements Unbinder {
    private MyTeamActivity target;

    private View viewIgMember;

    @UiThread
    public MyTeamActivity_ViewBinding(MyTeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once if an id is missing from the layout or has the
        // wrong view type, naming the field in the message.
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
        // viewPager must be a NoScrollViewPager in the layout, since the activity calls its
        // setScroll.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.ig_member, "method 'onViewClicked'");
        viewIgMember = view;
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
        MyTeamActivity target = this.target;
        // Throws on a second call because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.orderRg = null;
        target.viewPager = null;

        viewIgMember.setOnClickListener(null);
        viewIgMember = null;
    }
}
