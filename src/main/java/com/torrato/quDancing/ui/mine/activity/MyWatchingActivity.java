/*
 * Shows a paged, pull-to-refresh list of MemberSnsfriend entries fetched with followList.
 * onPostInject builds the adapter, then the refresh listener, then asks for page 1. Refresh and
 * load-more both go through getData, which adds each reply to watchingList and advances the shared
 * page counter. A reply for a page other than the current one is dropped, so a refresh wins over
 * an older load-more still in flight.
 */
package com.torrato.quDancing.ui.mine.activity;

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
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;
import com.torrato.quDancing.ui.mine.adapter.FansAdapter;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyWatchingActivity extends BaseActivity {
    RecyclerView rvWatch;
    SwipeRefreshLayout swipeRefreshLayout;
    private List<MemberSnsfriend> watchingList = new ArrayList<>();
    private FansAdapter watchAdapter;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-null reply, and is reset
     * to 1 by pull-to-refresh.
     */
    private int page = 1;

    public static void into(Context context) {
        context.startActivity(new Intent(context, MyWatchingActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_watching);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.my_watch));
        // initView must run before initSwipeView and getData, because both of them use
        // watchAdapter.
        initView();
        initSwipeView();
        getData(page);
    }


    /**
     * Whether a response replaces or extends the list depends on the page it was requested for. A
     * response for a page other than the current one is ignored.
     */
    private void getData(final int pageNo) {
        new MemberSnsfriend().followList(pageNo, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object data) {
                // Example: load-more asks for page 3, then a refresh sets page to 1. When the
                // page-3 reply arrives, 3 != 1, so it is discarded and the page-1 reply is left to
                // stop the spinner.
                if (pageNo != page) {
                    return;
                }
                ArrayList<MemberSnsfriend> list = (ArrayList<MemberSnsfriend>) data;
                if (list != null) {
                    // A page-1 reply replaces the list and turns load-more back on, since
                    // onRefresh turned it off before sending the request.
                    if (page == 1) {
                        watchingList.clear();
                        watchAdapter.setEnableLoadMore(true);
                    }
                    watchingList.addAll(list);
                    watchAdapter.notifyDataSetChanged();
                    page++;
                    // An empty page marks the end so the adapter stops asking for more; a
                    // non-empty one lets it request the next page.
                    if (list.size() == 0) {
                        watchAdapter.loadMoreEnd();
                    } else {
                        watchAdapter.loadMoreComplete();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // page is not advanced, so the next load-more retries the same page. After a
                // failed refresh, load-more stays off until a page-1 request succeeds.
                watchAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    private void initSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while the first page reloads, so the adapter does not
                // request a later page in the meantime.
                page = 1;
                watchAdapter.setEnableLoadMore(false);
                getData(page);
            }
        });
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        watchAdapter = new FansAdapter(this, watchingList, false);
        rvWatch.setLayoutManager(linearLayoutManager);
        rvWatch.setAdapter(watchAdapter);

        watchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page the counter holds, which is one past the last page
                // received.
                getData(page);
            }
        }, rvWatch);

        watchAdapter.setEmptyView(initEmptyView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rvWatch and swipeRefreshLayout through MyWatchingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.empty_tv);
        tvEmpty.setText(getString(R.string.to_watch));
        return emptyView;
    }
}
