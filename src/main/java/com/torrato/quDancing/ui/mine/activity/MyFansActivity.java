/*
 * Lists the user's fans with pull-to-refresh and paged load-more, fetching each page from
 * MemberSnsfriend.fansList. page is the next page to request: it starts at 1, goes back to 1 on
 * refresh and rises after each successful non-null response. refreshCount tags each request, so a
 * page requested before a refresh cannot add stale rows after it. An event subscriber updates one
 * fan's follow state in place when a follow notification arrives.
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
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberSnsfriend;
import com.torrato.quDancing.ui.mine.adapter.FansAdapter;

import foundation.base.activity.BaseActivity;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFansActivity extends BaseActivity {

    RecyclerView rvFans;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The list shared with the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<MemberSnsfriend> fansList = new ArrayList<>();
    private FansAdapter fansAdapter;
    /**
     * One-based number of the next page to load.
     */
    private int page = 1;
    /**
     * Incremented on each refresh so responses to requests sent before it are ignored.
     */
    private int refreshCount;

    public static void into(Context context) {
        context.startActivity(new Intent(context, MyFansActivity.class));
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_fans);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        registerBack();
        setTitle(getString(R.string.my_fans));
        initView();
        initSwipeView();
        // Loads the first page only after initView, because getData's callbacks use fansAdapter.
        getData(page);
    }

    private void initSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off during a refresh so reaching the bottom cannot request another
                // page while page 1 reloads; it comes back on when page 1 arrives.
                page = 1;
                refreshCount++;
                fansAdapter.setEnableLoadMore(false);
                getData(page);
            }
        });
    }

    private void getData(int mPage) {
        // Captured now and checked in the callback. For example, a load-more sent at refreshCount
        // 0 that returns after a pull has raised it to 1 has its rows dropped.
        final int generation = refreshCount;
        new MemberSnsfriend().fansList(mPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object container) {
                if (generation != refreshCount) {
                    return;
                }
                ArrayList<MemberSnsfriend> list = (ArrayList<MemberSnsfriend>) container;
                if (list != null) {
                    // Page 1 means a first load or a refresh, so the old rows are discarded before
                    // the new ones are added.
                    if (page == 1) {
                        fansList.clear();
                        fansAdapter.setEnableLoadMore(true);
                    }
                    fansList.addAll(list);
                    fansAdapter.notifyDataSetChanged();
                    // page rises only on a non-null result, so a failed or null response leaves
                    // the next request on the same page.
                    page++;
                    // An empty page marks the end, and the adapter stops offering load-more. For
                    // example, if the third request returns zero rows, paging stops there.
                    if (list.size() == 0) {
                        fansAdapter.loadMoreEnd();
                    } else {
                        fansAdapter.loadMoreComplete();
                    }
                }
                // Runs even when the list is null, so the refresh spinner is always stopped on
                // success.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void failed(ResultsModel error) {
                // Failures are not filtered by generation: any failed request marks load-more as
                // failed, stops the spinner and shows the server's message.
                fansAdapter.loadMoreFail();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShortToast(error.getErrorMsg());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Built from empty_layout with the no-fans text; the adapter shows it when fansList is empty.
     */
    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_iv);
        imageView.setImageResource(R.mipmap.search_empty);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.no_fans));
        return emptyView;
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        fansAdapter = new FansAdapter(MyFansActivity.this, fansList, true);
        rvFans.setLayoutManager(layoutManager);
        rvFans.setAdapter(fansAdapter);
        // The RecyclerView is passed so the adapter can tell when the list nears its end and call
        // onLoadMoreRequested, which asks for the current page.
        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page);
            }
        }, rvFans);
        fansAdapter.setEmptyView(initEmptyView());
    }

    /**
     * Runs on the main thread because it changes adapter data. Event id 1 sets the matching fan's
     * friend_followstate to 2, and any other id sets it to 1. Only the first fan with a matching
     * member_id is updated, and the trace id is passed to notifyItemChanged as a payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(WatchNotificationBean bean) {
        switch (bean.getmId()) {
            case 1:
                for (int i = 0; i < fansList.size(); i++) {
                    if (fansList.get(i).member_id == bean.getTraceId()) {
                        fansList.get(i).friend_followstate = 2;
                        fansAdapter.notifyItemChanged(i, bean.getTraceId());
                        // return here and break in the default branch both stop after the first
                        // match, and since nothing follows the switch, they have the same effect.
                        return;
                    }
                }
                break;
            default:
                for (int i = 0; i < fansList.size(); i++) {
                    if (fansList.get(i).member_id == bean.getTraceId()) {
                        fansList.get(i).friend_followstate = 1;
                        fansAdapter.notifyItemChanged(i, bean.getTraceId());
                        break;
                    }
                }
                break;
        }
    }
}
