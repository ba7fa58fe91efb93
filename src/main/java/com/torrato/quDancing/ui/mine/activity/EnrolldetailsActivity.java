/*
 * Shows a paged list of events from EnrollModel.enroll_model, with pull-to-refresh and load-more
 * both going through getData. Refresh resets currPage to 1 before asking, while load-more asks for
 * whatever page currPage holds. Each answer that is still current clears the list when it is page
 * 1, appends its items, advances currPage when it is non-empty and ends load-more when it is empty
 * or null. Tapping an item passes its event_id as the "treave_id" extra that EnrollsActivity
 * reads.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.EnrollModel;
import com.torrato.quDancing.ui.home.Adapter.EnrollAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 赛事列表: the events open for sign-up, page by page, with pull-to-refresh. A tap opens the
 * event's details in EnrollsActivity.
 */
public class EnrolldetailsActivity extends BaseActivity {

    SwipeRefreshLayout srlEnroll;
    RecyclerView rvEnroll;
    private EnrollAdapter enrollAdapter;
    private ArrayList<EnrollModel> enrolls = new ArrayList<>();
    /**
     * The next page to ask for; a page-1 answer replaces the list.
     */
    private int currPage = 1;
    /**
     * Counts the requests sent; only the answer to the latest one is applied.
     */
    private int requestSeq;

    public static void into(Context context) {
        context.startActivity(new Intent(context, EnrolldetailsActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_enroll_details);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle("赛事列表");
        srlEnroll = (SwipeRefreshLayout) findViewById(R.id.srl_enroll);
        rvEnroll = (RecyclerView) findViewById(R.id.rv_enroll);
        enrollAdapter = new EnrollAdapter(this, enrolls);
        rvEnroll.setLayoutManager(new LinearLayoutManager(this));
        rvEnroll.setAdapter(enrollAdapter);
        enrollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(EnrolldetailsActivity.this, EnrollsActivity.class);
                // enrolls backs the adapter, so position indexes the same list the user sees.
                intent.putExtra("treave_id", enrolls.get(position).event_id);
                startActivity(intent);
            }
        });
        enrollAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rvEnroll);
        srlEnroll.setColorSchemeResources(R.color.primary_color);
        srlEnroll.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page is reset here; the list is cleared when the page-1 answer arrives,
                // so the old items stay visible until then.
                currPage = 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // reqPage is captured so the answer is applied against the page it asked for, even if
        // currPage changes meanwhile.
        final int reqPage = currPage;
        // Example: a load-more goes out as seq 4, then a refresh as seq 5; when seq 4's answer
        // arrives requestSeq is 5, so it is ignored and cannot append page 3 to the fresh page 1.
        final int seq = ++requestSeq;
        new EnrollModel().enroll_model(reqPage, "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                srlEnroll.setRefreshing(false);
                ArrayList<EnrollModel> page = (ArrayList<EnrollModel>) data;
                if (reqPage == 1) {
                    enrolls.clear();
                }
                if (page != null) {
                    enrolls.addAll(page);
                }
                enrollAdapter.notifyDataSetChanged();
                if (page == null || page.isEmpty()) {
                    enrollAdapter.loadMoreEnd(true);
                } else {
                    // currPage advances only on a non-empty page, e.g. a page 2 with items sets it
                    // to 3; a failure leaves it as is, so the next load-more asks for the same
                    // page again.
                    currPage = reqPage + 1;
                    enrollAdapter.loadMoreComplete();
                }
            }

            @Override
            public void failed(ResultsModel result) {
                if (seq != requestSeq) {
                    return;
                }
                srlEnroll.setRefreshing(false);
                // Failure stops both the refresh spinner and the load-more footer; the list keeps
                // what it already had.
                enrollAdapter.loadMoreFail();
                ToastUtil.showToast(result.getErrorMsg());
            }
        });
    }
}
