/*
 * Binds CartActivity's views from a root view, which by default is the window's decor view, and
 * sends clicks on the select-all icon, the checkout button and the delete button to onViewClicked,
 * which tells them apart by view id. The three clickable views are kept in fields so unbind can
 * remove their listeners as well as clearing the activity's references. Every lookup is required,
 * so a layout without one of these ids fails when the binding is created rather than later. unbind
 * works once; a second call throws.
 */
package com.torrato.quDancing.ui.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class CartActivity_ViewBinding implements Unbinder {
    private CartActivity target;

    private View selectAllView;
    private View goBuyView;
    private View deleteView;
    @UiThread
    public CartActivity_ViewBinding(CartActivity target) {
        // Uses the whole window as the search root, so the ids may sit anywhere in the activity's
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;

        target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
        target.srlCart = Utils.findRequiredViewAsType(source, R.id.srl_cart, "field 'srlCart'", SwipeRefreshLayout.class);
        // findRequiredView throws if the id is missing from the layout; the message names both the
        // field and the click method.
        View iv_selectAll = Utils.findRequiredView(source, R.id.iv_selectAll, "field 'ivSelectAll' and method 'onViewClicked'");
        // castView throws if the found view is not the expected type, which ties this id to an
        // ImageView in the layout.
        target.ivSelectAll = Utils.castView(iv_selectAll, R.id.iv_selectAll, "field 'ivSelectAll'", ImageView.class);
        this.selectAllView = iv_selectAll;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap runs onViewClicked only once.
        iv_selectAll.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_cart_total_price, "field 'tvTotalPrice'", TextView.class);
        View tv_go_buy = Utils.findRequiredView(source, R.id.tv_go_buy, "field 'tvGoBuy' and method 'onViewClicked'");
        target.tvGoBuy = Utils.castView(tv_go_buy, R.id.tv_go_buy, "field 'tvGoBuy'", TextView.class);
        this.goBuyView = tv_go_buy;
        // Checkout goes to the same onViewClicked as select-all and delete; the switch there on
        // view id picks the action.
        tv_go_buy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
        target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
        View tv_delete = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(tv_delete, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.deleteView = tv_delete;
        // Delete is wired here even though the button is visible only in edit mode; visibility
        // does not change the binding.
        tv_delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                 target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released even if the activity object is still
        // referenced.
        target.rvCart = null;
        target.srlCart = null;
        target.ivSelectAll = null;
        target.tvTotalPrice = null;
        target.tvGoBuy = null;
        target.llSubmit = null;
        target.tvDelete = null;

        // Removing the listeners releases the anonymous listeners, each of which holds a reference
        // to the activity.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        goBuyView.setOnClickListener(null);
        goBuyView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
