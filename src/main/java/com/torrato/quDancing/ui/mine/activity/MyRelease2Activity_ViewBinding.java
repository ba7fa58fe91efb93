/*
 * Binds MyRelease2Activity's radio buttons, radio group, NoScrollViewPager, edit bar and its two
 * clickable views into the activity's fields. Clicks on igAllCheck and btnDelete go to the
 * activity's onViewClicked, and unbind() nulls the fields and detaches both listeners.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;
import com.torrato.quDancing.ui.mine.utils.NoScrollViewPager;

public class MyRelease2Activity_ViewBinding implements Unbinder {
    private MyRelease2Activity target;

    private View view2131296823;
    private View view2131296413;

    public MyRelease2Activity_ViewBinding(MyRelease2Activity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MyRelease2Activity_ViewBinding(final MyRelease2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every view bound here.
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
        target.viewPagerMessage = Utils.findRequiredViewAsType(source, R.id.view_pager_message, "field 'viewPagerMessage'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.ig_all_check, "field 'igAllCheck' and method 'onViewClicked'");
        target.igAllCheck = Utils.castView(view, R.id.ig_all_check, "field 'igAllCheck'", ImageView.class);
        view2131296823 = view;
        // Both clickable views share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyRelease2Activity target = this.target;
        // A second unbind() throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;
        target.orderRg = null;
        target.viewPagerMessage = null;
        target.igAllCheck = null;
        target.rlEdit = null;
        target.btnDelete = null;

        // Detaching the listeners drops their reference to the activity; the views themselves are
        // only held here until nulled.
        view2131296823.setOnClickListener(null);
        view2131296823 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
    }
}
