/*
 * Connects ChooseGroupActivity to its layout in the Butter Knife pattern. The constructor assigns
 * ten view fields on the activity. tv_style, iv_down and rl_list are both fields and click
 * targets, while tv_search is a click target only, and all four forward their clicks through
 * debouncing listeners to onViewClicked. unbind clears every field, detaches the four listeners
 * and can succeed only once.
 */
package com.torrato.quDancing.ui.mine.activity.sign;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

public class ChooseGroupActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private ChooseGroupActivity target;

    /**
     * Views that carry a click listener, kept only so unbind can detach it.
     */
    private View tvStyleView;
    private View ivDownView;
    private View rlListView;
    private View tvSearchView;

    public ChooseGroupActivity_ViewBinding(ChooseGroupActivity target) {
        // Looks views up in the window's whole decor view, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseGroupActivity_ViewBinding(final ChooseGroupActivity target, View source) {
        this.target = target;

        target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RelativeLayout.class);
        // tv_style is both the tvDown field and a click target, so it is looked up once, cast to
        // TextView for the field and reused for the listener; the description names both uses for
        // the exception thrown when the view is missing or has the wrong type.
        View view = Utils.findRequiredView(source, R.id.tv_style, "field 'tvDown' and method 'onViewClicked'");
        target.tvDown = Utils.castView(view, R.id.tv_style, "field 'tvDown'", TextView.class);
        tvStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        ivDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling are bound by a single typed lookup that throws if the id is
        // missing or the type differs.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_list, "field 'rlList' and method 'onViewClicked'");
        target.rlList = Utils.castView(view, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
        rlListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvStyle = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'rvStyle'", RecyclerView.class);
        target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
        // tv_search only receives clicks, so the activity has no field for it and the view is
        // stored here solely for unbind.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseGroupActivity target = this.target;
        // A second unbind throws instead of silently repeating; target is cleared first so the
        // guard already holds for any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listeners leaves the activity and its views with no
        // references to each other after unbinding.
        target.rvTitle = null;
        target.tvDown = null;
        target.ivDown = null;
        target.etSearch = null;
        target.ivSearch = null;
        target.rlList = null;
        target.rvStyle = null;
        target.rvResult = null;
        target.smartRefreshLayout = null;
        target.rvGroup = null;

        tvStyleView.setOnClickListener(null);
        tvStyleView = null;
        ivDownView.setOnClickListener(null);
        ivDownView = null;
        rlListView.setOnClickListener(null);
        rlListView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
