/*
 * Looks up ExchangeRecordActivity's list and refresh layout under the given root when ButterKnife
 * binds the activity, and clears both on unbind. Each lookup throws IllegalStateException if its
 * id is missing or the view has another type.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.quDancing.R;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
    private ExchangeRecordActivity target;

    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
        // The decor view is the search root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
        this.target = target;

        target.rvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rv_exchange_record, "field 'rvExchangeRecord'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ExchangeRecordActivity target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvExchangeRecord = null;
        target.swipeRefreshLayout = null;
    }
}
