/*
 * Binds FriendCircleFragment's radio buttons, radio group, pager, add icon and music icon by id
 * with ButterKnife. The two icons get debounced click listeners that call onAddIconClicked and
 * onViewClicked. Both clickable views are kept here so that unbind can remove their listeners
 * after nulling the fragment's fields; a second unbind throws.
 */
package com.torrato.quDancing.ui.circle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class FriendCircleFragment_ViewBinding implements Unbinder {
    private FriendCircleFragment target;

    private View view2131296324;
    private View view2131297210;

    /**
     * There is only a constructor taking an explicit root, so the fragment must pass its inflated
     * view, as ButterKnife.bind does in onCreateView.
     */
    public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
        this.target = target;

        View view;
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.orderRg = Utils.findRequiredViewAsType(source, R.id.order_rg, "field 'orderRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.add_icon, "field 'addIcon' and method 'onAddIconClicked'");
        target.addIcon = Utils.castView(view, R.id.add_icon, "field 'addIcon'", ImageView.class);
        view2131296324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddIconClicked();
            }
        });
        target.viewPagerHome = Utils.findRequiredViewAsType(source, R.id.view_pager_home, "field 'viewPagerHome'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.music_home_icon, "field 'musicHomeIcon' and method 'onViewClicked'");
        target.musicHomeIcon = Utils.castView(view, R.id.music_home_icon, "field 'musicHomeIcon'", ImageView.class);
        view2131297210 = view;
        // onViewClicked receives the clicked view and checks it against music_home_icon before
        // opening the player screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendCircleFragment target = this.target;
        // The null target serves as the marker that the bindings are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;
        target.orderRg = null;
        target.addIcon = null;
        target.viewPagerHome = null;
        target.musicHomeIcon = null;

        view2131296324.setOnClickListener(null);
        view2131296324 = null;
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
    }
}
