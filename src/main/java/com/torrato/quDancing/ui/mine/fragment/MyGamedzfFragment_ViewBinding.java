/*
 * Binder for MyGamedzfFragment. The constructor finds the recycler and refresh layout by id in the
 * given view and stores them in the fragment's fields. unbind sets those fields to null and drops
 * the fragment reference.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrato.quDancing.R;

/**
 * MyGamedzfFragment的ViewBinding（注解视图绑定类）
 */
public class MyGamedzfFragment_ViewBinding implements Unbinder {

    private MyGamedzfFragment target;

    @UiThread
    public MyGamedzfFragment_ViewBinding(MyGamedzfFragment target, View source) {
        this.target = target;

        target.dzfRecycler = Utils.findRequiredViewAsType(source, R.id.dzf_recycler, "field 'dzfRecycler'", RecyclerView.class);
        target.dzfSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dzf_smartRefreshLayout, "field 'dzfSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyGamedzfFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dzfRecycler = null;
        target.dzfSmartRefreshLayout = null;
    }
}
