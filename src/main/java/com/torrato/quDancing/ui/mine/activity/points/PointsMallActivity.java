/*
 * Lists points-mall goods in a two-column grid and loads them page by page from pointsGoodsList.
 * The page field holds the next page to request: onPostInject loads page 1, pull-to-refresh resets
 * it to 1, and load-more asks for whatever it holds. A response is applied only while it still
 * matches that field, which keeps a late reply out of a refreshed list. Tapping a product opens
 * its detail by pgoods_id, and the right navigation action opens the exchange records.
 */
package com.torrato.quDancing.ui.mine.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberPoints;
import com.torrato.quDancing.ui.mine.adapter.PointsMallAdapter;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;
import foundation.util.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class PointsMallActivity extends BaseActivity {

    @BindView(R.id.rv_mall)
    RecyclerView rvMall;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private PointsMallAdapter mallAdapter;
    /**
     * Goods gathered over all loaded pages, indexed by item position for clicks.
     */
    private List<MemberPoints> listGoods = new ArrayList<>();
    /**
     * Next page to request; only a successful, non-null response increments it.
     */
    private int page = 1;

    public static void into(Context context) {
        context.startActivity(new Intent(context, PointsMallActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_points_mall);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.points_shop));
        setRightImage(R.mipmap.record_icon);
        _navBar.mIvRight.setPadding(DpUtil.dip2px(18), 0, DpUtil.dip2px(10), 0);

        initView();
        initSwipeView();
        // The first load of page 1 runs after initView, because the response callbacks use
        // mallAdapter.
        loadData(page);
    }

    private void initSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more off while it runs. The page-1
                // response turns it back on.
                page = 1;
                mallAdapter.setEnableLoadMore(false);
                loadData(page);
            }
        });
    }

    /**
     * The argument selects the request; a response is ignored once the field has moved past it.
     * Clearing and advancing use the field. Example: page 1
     * returns 10 items, so the list is cleared, 10 added, page becomes 2 and load-more completes.
     * An empty page ends load-more.
     */
    private void loadData(final int page) {
        new MemberPoints().pointsGoodsList(page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object o) {
                // Example: a refresh resets page to 1 while a page-3 request is still out. The
                // page-3 reply finds 3 != 1 and is dropped, leaving the spinner to the page-1
                // reply.
                if (page != PointsMallActivity.this.page) {
                    return;
                }
                ArrayList list = (ArrayList) o;
                // A null result changes neither the rows nor the page and leaves the load-more
                // state as it was; only the spinner stops.
                if (list != null) {
                    if (PointsMallActivity.this.page == 1) {
                        listGoods.clear();
                        mallAdapter.setEnableLoadMore(true);
                    }
                    listGoods.addAll(list);
                    mallAdapter.notifyDataSetChanged();
                    PointsMallActivity.this.page++;
                    if (list.size() == 0) {
                        mallAdapter.loadMoreEnd();
                    } else {
                        mallAdapter.loadMoreComplete();
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel error) {
                if (page != PointsMallActivity.this.page) {
                    return;
                }
                // Turns load-more back on after a refresh turned it off, then marks it failed;
                // page is unchanged, so a retry asks for the same page.
                mallAdapter.setEnableLoadMore(true);
                mallAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShortToast(error.getErrorMsg());
            }
        });
    }

    @Override
    protected void goNext() {
        // Runs BaseActivity's goNext first, then opens the exchange records.
        super.goNext();
        ExchangeRecordActivity.into(mContext);
    }

    private void initView() {
        // Two columns, with the spacing decoration given the same span count.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rvMall.setLayoutManager(layoutManager);
        rvMall.addItemDecoration(new GridSpacingItemDecoration(mContext, 2, 15, true));

        mallAdapter = new PointsMallAdapter(listGoods);
        rvMall.setAdapter(mallAdapter);
        mallAdapter.setEmptyView(initEmptyView());
        mallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listGoods directly to find the product id.
                MallGoodsDetailActivity.into(mContext, listGoods.get(position).pgoods_id);
            }
        });
        mallAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page field as it stands; after each success it already points one
                // past the last page received.
                loadData(page);
            }
        }, rvMall);
    }

    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(getString(R.string.goods_adding));
        return view;
    }


}
