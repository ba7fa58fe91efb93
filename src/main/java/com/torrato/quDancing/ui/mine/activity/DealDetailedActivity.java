/*
 * Shows the signed-in member's paged transaction log in a pull-to-refresh list and opens one
 * entry's detail on tap. Paging state lives in curpage, the next page to ask for. getDealList
 * requests that page, and a successful non-null reply appends its rows and advances curpage.
 * Pull-to-refresh or reaching the list end calls getDealList again. A page-1 reply replaces the
 * list and re-enables load-more, which refresh turns off so that a load-more cannot overlap it.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.PdLogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.mine.adapter.DealAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class DealDetailedActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.deal_list)
    RecyclerView dealListRecycleView;
    /**
     * Next page to request, starting at 1; only a successful non-null reply advances it.
     */
    private int curpage = 1;
    private DealAdapter dealAdapter;
    /**
     * Backing list handed to the adapter in initView; it is cleared and appended in place, so the
     * adapter keeps seeing the same list.
     */
    private ArrayList<PdLogModel> pdLogModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.detail));
        registerBack();
        getDealList(curpage);
        initView();
        initSwipeRefresh();
    }

    private void initSwipeRefresh() {
        //设置刷新时的颜色
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.primary_color));
        // 在listener中进行下拉刷新的具体逻辑实现
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //从第一页重新请求
                curpage = 1;
                // Load-more stays off until the page-1 reply turns it back on, so reaching the
                // list end cannot request another page in the meantime.
                dealAdapter.setEnableLoadMore(false);
                getDealList(curpage);
            }
        });
    }



    public static void into(Context context) {
        Intent intent = new Intent(context, DealDetailedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_deal_detailed);
    }

    /**
     * curPage is captured so the reply can be matched against curpage when it returns; for
     * example, loading pages 1 and 2 leaves curpage at 3, a refresh sets it to 1, and a late
     * page-3 reply no longer matches.
     */
    private void getDealList(final int curPage) {
        new PdLogModel().pdLog(DatasStore.getCurMember().key, curPage, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                // A reply for a page other than the one now expected (e.g. after a refresh) is dropped.
                if (curPage != curpage) {
                    return;
                }
                ArrayList<PdLogModel> pdLogModels = (ArrayList<PdLogModel>) response;
                // A null reply leaves list and page unchanged but still stops the refresh spinner
                // below.
                if (pdLogModels != null) {
                    if (curpage == 1) {
                        DealDetailedActivity.this.pdLogModels.clear();
                        dealAdapter.setEnableLoadMore(true);
                    }
                    // Advanced before the size check, so an empty page still moves curpage on.
                    curpage++;
                    DealDetailedActivity.this.pdLogModels.addAll(pdLogModels);
                    dealAdapter.notifyDataSetChanged();
                    // An empty page puts the adapter into its no-more state so it stops calling
                    // the load-more listener; any other size allows another request.
                    if (pdLogModels.size() == 0) {
                        dealAdapter.loadMoreEnd();

                    } else {
                        dealAdapter.loadMoreComplete();
                    }
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel response) {
                // The spinner stops and load-more is marked failed so the user can retry; curpage
                // is unchanged, so a retry asks for the same page.
                swipeRefresh.setRefreshing(false);
                dealAdapter.loadMoreFail();

                ToastUtil.showToast(response.getErrorMsg());
            }
        });
    }

    private void initView() {
        dealListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        dealAdapter = new DealAdapter(this, R.layout.item_deal_detailed, pdLogModels);

        dealAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, which is pdLogModels, and passes the row under
                // the "pd" key that DetailActivity reads back as a Serializable.
                PdLogModel pdLogModel = dealAdapter.getData().get(position);
                Intent i = new Intent(DealDetailedActivity.this, DetailActivity.class);
                i.putExtra("pd", pdLogModel);
                startActivity(i);
            }
        });
        dealListRecycleView.setAdapter(dealAdapter);
        dealAdapter.setEmptyView(initEmptyView());
        dealAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for curpage, the page after the last one appended.
                getDealList(curpage);
            }
        }, dealListRecycleView);
    }

    //提示为空
    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ImageView iv = (ImageView) view.findViewById(R.id.empty_iv);
        iv.setImageResource(R.mipmap.search_empty);
        TextView tv = (TextView) view.findViewById(R.id.empty_tv);
        tv.setText(getString(R.string.no_deal_detail));
        return view;
    }

}
