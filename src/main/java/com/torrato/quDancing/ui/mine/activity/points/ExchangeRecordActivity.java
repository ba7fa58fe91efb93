/*
 * Shows the user's points-redemption orders in a paged list with pull-to-refresh and load-more.
 * The first load in onPostInject and both gestures go through loadData. loadData requests the page
 * held in the shared page field and, on success, appends the results and advances the counter.
 * Refresh resets the counter to 1 and disables load-more until page 1 answers. Tapping a row opens
 * its detail screen.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.model.quwudao.PointOrder;
import com.torrato.quDancing.ui.mine.adapter.ExchangeRecordAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>兑换记录</p>
 */

public class ExchangeRecordActivity extends BaseActivity {
    RecyclerView rvExchangeRecord;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is built on this list. loadData changes it in place and then notifies the
     * adapter, and item clicks index into it by position.
     */
    private List<PointOrder> recordList = new ArrayList<>();
    private ExchangeRecordAdapter exchangeRecordAdapter;
    /**
     * Next page to request. It starts at 1, so the first request sends page 1; pull-to-refresh
     * resets it to 1.
     */
    private int page = 1;
    /**
     * 启动方法
     *
     * @param context
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, ExchangeRecordActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_exchange_record);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.change_record));

        // The adapter and the refresh listener must exist before the first request, because its
        // callback uses both.
        initView();
        initSwipeView();
        loadData(page);
    }

    private void initSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is turned off while refreshing so scrolling cannot append to a list
                // that is being reset. It is re-enabled when page 1 answers.
                exchangeRecordAdapter.setEnableLoadMore(false);
                loadData(page);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvExchangeRecord.setLayoutManager(layoutManager);
        exchangeRecordAdapter = new ExchangeRecordAdapter(recordList);
        rvExchangeRecord.setAdapter(exchangeRecordAdapter);
        // The empty view appears whenever recordList has no entries, for example before page 1
        // arrives or when the user has no orders.
        exchangeRecordAdapter.setEmptyView(initEmptyView());
        // Load-more requests the current value of page, which the last successful response has
        // already advanced.
        exchangeRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(page);
            }
        }, rvExchangeRecord);

        exchangeRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps directly to recordList because the adapter was built on that
                // list.
                PointsOrderRecordDetailActivity.into(mContext, recordList.get(position));
            }
        });
    }

    private void loadData(int page) {
        MemberPoints memberPoints = new MemberPoints();
        // The requested page is captured so the callback can tell whether page changed while the
        // request was in flight, for example when a refresh reset it to 1.
        final int requestPage = this.page;
        memberPoints.pointsOrderList(this.page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // A response for a page other than the current one is outdated and is ignored.
                if (requestPage != ExchangeRecordActivity.this.page) {
                    return;
                }
                // A null result changes nothing except stopping the refresh spinner.
                ArrayList<PointOrder> arrayList = (ArrayList<PointOrder>) o;
                if (arrayList != null) {
                    // Page 1 replaces the list instead of appending to it, and turns load-more
                    // back on after a refresh disabled it.
                    if (ExchangeRecordActivity.this.page == 1) {
                        recordList.clear();
                        exchangeRecordAdapter.setEnableLoadMore(true);
                    }
                    recordList.addAll(arrayList);
                    exchangeRecordAdapter.notifyDataSetChanged();
                    // The counter advances even for an empty page. For example, if page 2 returns
                    // 0 items, loadMoreEnd is called and page is left at 3, so the adapter stops
                    // asking for more.
                    ExchangeRecordActivity.this.page++;
                    if (arrayList.size() == 0) {
                        exchangeRecordAdapter.loadMoreEnd();
                    } else {
                        exchangeRecordAdapter.loadMoreComplete();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // page is not advanced on failure, so a retry from the load-more footer asks for
                // the same page again. Load-more is re-enabled in case a refresh had disabled it.
                exchangeRecordAdapter.setEnableLoadMore(true);
                exchangeRecordAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    private View initEmptyView() {
        // Inflated through inflateContentView and filled with the empty-state image and text.
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView imageView = emptyView.findViewById(R.id.empty_iv);
        imageView.setImageResource(R.mipmap.search_empty);
        TextView textView = emptyView.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.to_change));
        return emptyView;
    }
}
