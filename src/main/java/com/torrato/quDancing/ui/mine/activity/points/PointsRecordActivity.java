/*
 * Lists the member's points history page by page. page holds the next page to request, and getData
 * fetches it for both the first load and every load-more. A pull-to-refresh resets page to 1 and
 * bumps requestSeq; each request captures requestSeq when it starts and drops its response if the
 * value has changed since. That way a late page from before the refresh cannot be appended to the
 * new list or advance the page counter.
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
import com.torrato.quDancing.model.quwudao.PointsRecord;
import com.torrato.quDancing.ui.mine.adapter.PointsRecordAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/* 积分记录
 * */

public class PointsRecordActivity extends BaseActivity {


    RecyclerView rvPointRecord;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called.
     */
    private List<PointsRecord> list = new ArrayList<>();
    private PointsRecordAdapter recordAdapter;
    /**
     * Next page to request, starting at 1; it is raised only after a successful, non-null
     * response.
     */
    private int page = 1;
    /**
     * Generation counter for requests; only responses whose captured value still matches are
     * applied.
     */
    private int requestSeq;

    public static void into(Context context) {
        context.startActivity(new Intent(context, PointsRecordActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_points_record);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.point_record));
        initView();
        initSwipeView();
        // First load; requestSeq is still 0, so this request stays valid until the first refresh.
        getData(page);
    }

    private void initSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and turns load-more off while the list is
                // replaced; the response turns it back on.
                page = 1;
                // Makes any request already in flight stale, including a pending load-more.
                requestSeq++;
                recordAdapter.setEnableLoadMore(false);
                getData(page);
            }
        });
    }

    private void getData(int page) {
        // Captured now and compared in both callbacks.
        final int seq = requestSeq;
        MemberPoints points = new MemberPoints();
        points.pointsLog(page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // Stale response: it is dropped without touching the list, the page counter or the
                // refresh spinner.
                if (seq != requestSeq) {
                    return;
                }
                ArrayList<PointsRecord> recordArrayList = (ArrayList<PointsRecord>) object;
                if (null != recordArrayList) {
                    // This reads the field, not the parameter. On page 1 the old rows are cleared
                    // and load-more is turned back on after a refresh.
                    if (PointsRecordActivity.this.page == 1) {
                        list.clear();
                        recordAdapter.setEnableLoadMore(true);
                    }
                    list.addAll(recordArrayList);
                    recordAdapter.notifyDataSetChanged();
                    // Example: after page 1 succeeds, page becomes 2, and the next load-more
                    // requests page 2.
                    PointsRecordActivity.this.page++;
                    // An empty page ends paging. If page 1 itself is empty, the list stays empty
                    // and the adapter's empty view shows.
                    if (recordArrayList.size() == 0) {
                        recordAdapter.loadMoreEnd();
                    } else {
                        recordAdapter.loadMoreComplete();
                    }
                }
                // The spinner stops even when the result is null; in that case page and the
                // load-more state are left unchanged.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel respondModel) {
                if (seq != requestSeq) {
                    return;
                }
                // Re-enables load-more, which a refresh may have turned off, and marks the load as
                // failed. page is unchanged, so a retry fetches the same page again.
                recordAdapter.setEnableLoadMore(true);
                recordAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShortToast(respondModel.getErrorMsg());
            }
        });
    }


    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvPointRecord.setLayoutManager(layoutManager);
        recordAdapter = new PointsRecordAdapter(list);
        rvPointRecord.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current value of page, which already points past the last page
                // loaded.
                getData(page);
            }
        }, rvPointRecord);
        // Set once here and shown by the adapter whenever the list is empty.
        recordAdapter.setEmptyView(initEmptyView());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private View initEmptyView() {
        // Builds the empty view from empty_layout, with the search_empty image and the no_record
        // text.
        View notDataView = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) notDataView.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        TextView emptyTv = (TextView) notDataView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_record));
        return notDataView;
    }
}
