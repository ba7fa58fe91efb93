/*
 * Shows the general post list, which is not tied to any member, as a paged list with
 * pull-to-refresh, and keeps it in step with events posted on the default EventBus. Every load
 * goes through getData, and its callback uses the shared currPage counter to replace, append or
 * drop each response. The ButterKnife binding sets the view fields in onCreateView, and
 * onDestroyView clears them again along with the bus registration.
 */
package com.torrato.quDancing.ui.circle.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.LikeNotificationBean;
import com.torrato.quDancing.bean.eventbean.ShareNotificationBean;
import com.torrato.quDancing.bean.eventbean.UpdateNotificationBean;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.ui.circle.activity.DynamicsDetailsActivity;
import com.torrato.quDancing.ui.circle.adapter.FriendDynamicsAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotDynamicsFragment extends BaseFragment {

    // Bound by HotDynamicsFragment_ViewBinding
    RecyclerView rvDynamics;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Handle returned by ButterKnife.bind; unbinding it sets both view fields back to null.
     */
    Unbinder unbinder;

    /**
     * The adapter holds this same list, so click positions index straight into it, and edits here
     * need a notify call before they show.
     */
    private List<SnsTracelogModel> dynamicsList = new ArrayList<>();
    private FriendDynamicsAdapter dynamicsAdapter;
    /**
     * Next page to request, starting at 1. It moves forward only when a response for this exact
     * page succeeds, and a refresh or an update event sets it back to 1.
     */
    private int currPage = 1;

    /**
     * The arguments bundle stays empty, since this list needs no parameters.
     */
    public static HotDynamicsFragment newInstance() {
        Bundle args = new Bundle();
        HotDynamicsFragment fragment = new HotDynamicsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_dynamics);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        iniSwipeView();
        getData(currPage);
    }

    private void iniSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and turning load-more off keeps a scroll-triggered load from
                // running during the refresh; the page-1 success turns it back on.
                currPage = 1;
                dynamicsAdapter.setEnableLoadMore(false);
                getData(currPage);
            }
        });
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvDynamics.setLayoutManager(layoutManager);
        // Unlike the member list, the adapter gets a fixed false flag here and no member
        // comparison.
        dynamicsAdapter = new FriendDynamicsAdapter(mActivity, dynamicsList, false);
        rvDynamics.setAdapter(dynamicsAdapter);
        dynamicsAdapter.setEmptyView(initEmptyView());

        dynamicsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for currPage, which after pages 1 and 2 have loaded is already 3.
                getData(currPage);
            }
        }, rvDynamics);

        dynamicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicsDetailsActivity.into(mActivity, dynamicsList.get(position));
            }
        });
    }

    private void getData(final int page) {
        SnsTracelogModel snsTracelogModel = new SnsTracelogModel();
        // trace_list takes no member id, only the same leading 1, the page and the callback.
        snsTracelogModel.trace_list(1, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object object) {
                // A response for a page other than currPage is stale, for example a later page
                // that arrives after a refresh, and is dropped.
                if (page != currPage)
                    return;
                ArrayList list = (ArrayList) object;
                // A null result changes nothing but the spinner; currPage stays where it was.
                if (list != null) {
                    // Only a response for page 1 gets here while currPage is 1, and it replaces
                    // the list.
                    if (currPage == 1) {
                        dynamicsList.clear();
                        dynamicsAdapter.setEnableLoadMore(true);
                    }
                    dynamicsList.addAll(list);
                    dynamicsAdapter.notifyDataSetChanged();
                    currPage++;
                    // An empty page ends load-more, so no further pages are requested.
                    if (list.size() == 0) {
                        dynamicsAdapter.loadMoreEnd();
                    } else
                        dynamicsAdapter.loadMoreComplete();
                }
                // Guards a response that arrives after onDestroyView has set the view fields to
                // null.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // currPage is left unchanged, so a retried load-more asks for the same page.
                dynamicsAdapter.loadMoreFail();
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * 更新微头条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateNotificationBean bean) {
        // An mId of 1 reloads from page 1; any other value removes the entries whose trace_id
        // matches the event's trace id.
        if (bean.getmId() == 1) {
            currPage = 1;
            getData(1);
        } else {
            for (int i = 0; i < dynamicsList.size(); i++) {
                if (dynamicsList.get(i).trace_id == (bean.getTraceId())) {
                    dynamicsList.remove(i);
                    dynamicsAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * 添加关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(WatchNotificationBean watchNotificationBean) {
        // Passes the trace id with true for mId 1 and false for any other value.
        if (watchNotificationBean.getmId() == 1)
            dynamicsAdapter.followChanges(watchNotificationBean.getTraceId(), true);
        else
            dynamicsAdapter.followChanges(watchNotificationBean.getTraceId(), false);
    }

    /**
     * 添加点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLike(LikeNotificationBean likeNotificationBean) {
        // Same mapping: true for mId 1, false otherwise.
        if (likeNotificationBean.getmId() == 1)
            dynamicsAdapter.likeChanges(likeNotificationBean.getTraceId(), true);
        else
            dynamicsAdapter.likeChanges(likeNotificationBean.getTraceId(), false);
    }

    /**
     * 分享微头条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareDynamics(ShareNotificationBean shareNotificationBean) {
        // Ignores every mId except 1.
        if (shareNotificationBean.getmId() == 1)
            dynamicsAdapter.shareChanges(shareNotificationBean.getTraceId());
    }

    /**
     * 评论微头条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentDynamics(CommentNotificationBean commentNotificationBean) {
        // true for mId 1, false for any other value.
        if (commentNotificationBean.getmId() == 1)
            dynamicsAdapter.commentChanges(commentNotificationBean.getTraceId(), true);
        else
            dynamicsAdapter.commentChanges(commentNotificationBean.getTraceId(), false);
    }

    /**
     * The adapter shows this view while the list has no items.
     */
    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ImageView imageView = (ImageView) view.findViewById(R.id.empty_iv);
        imageView.setImageResource(R.mipmap.search_empty);
        TextView textView = (TextView) view.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.add_dynamic));
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Sets both view fields through HotDynamicsFragment_ViewBinding before onActivityCreated
        // reads them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the view fields to null; unregistering then stops bus events until
        // onActivityCreated registers the fragment again.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
