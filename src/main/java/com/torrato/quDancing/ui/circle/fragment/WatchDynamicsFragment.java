/*
 * Shows a paged, pull-to-refresh feed fetched through SnsTracelogModel.trace_list and keeps it in
 * step with delete, unfollow, like, share, comment and account-error events delivered by EventBus
 * on the main thread. The field currPage is the next page to ask for: it is reset to 1 by a
 * pull-to-refresh, a member switch or a reload event, and it is advanced by each accepted non-null
 * response. dynamicsList is the one list shared with FriendDynamicsAdapter, so each change to it
 * is followed by an adapter notify. Views are bound in onCreateView. onActivityCreated registers
 * for events and builds the list, onResume loads, and onDestroyView unregisters and unbinds.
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
import com.torrato.quDancing.bean.eventbean.AccountErrorNotificationBean;
import com.torrato.quDancing.bean.eventbean.CommentNotificationBean;
import com.torrato.quDancing.bean.eventbean.LikeNotificationBean;
import com.torrato.quDancing.bean.eventbean.ShareNotificationBean;
import com.torrato.quDancing.bean.eventbean.UpdateNotificationBean;
import com.torrato.quDancing.bean.eventbean.WatchNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.circle.activity.DynamicsDetailsActivity;
import com.torrato.quDancing.ui.circle.adapter.FriendDynamicsAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注动态
 */
public class WatchDynamicsFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView, after which the two view fields below are
     * null again.
     */
    Unbinder unbinder;
    RecyclerView rvDynamics;
    SwipeRefreshLayout swipeRefreshLayout;

    private FriendDynamicsAdapter dynamicsAdapter;
    /**
     * Handed to the adapter in initView, so it is only mutated in place and never reassigned.
     */
    private List<SnsTracelogModel> dynamicsList = new ArrayList<>();
    /**
     * Starts at 1 and always names the page not yet loaded, so load-more can simply request it.
     */
    private int currPage = 1;
    /**
     * Member whose feed is shown, 0 when nobody is logged in; onResume compares it with the
     * current member to detect an account switch.
     */
    private int memberId = 0;

    public static WatchDynamicsFragment newInstance() {
        Bundle args = new Bundle();
        WatchDynamicsFragment fragment = new WatchDynamicsFragment();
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
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Captured here so the first onResume sees no member change; for example, member 42 gives
        // memberId 42 and currPage stays 1.
        memberId = DatasStore.getCurMember() == null ? 0 : DatasStore.getCurMember().member_id;
        // initView creates dynamicsAdapter, which the refresh listener and onResume both use.
        initView();
        iniSwipeView();
    }

    private void iniSwipeView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                // Load-more is switched off while page 1 reloads, so a scroll cannot request a
                // later page at the same time; a successful page 1 turns it back on.
                dynamicsAdapter.setEnableLoadMore(false);
                getData(currPage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DatasStore.isLogin()) {
            // On a member switch, currPage goes back to 1 so the callback clears the previous
            // member's entries before adding the new ones.
            if (DatasStore.getCurMember().member_id != memberId) {
                currPage = 1;
                memberId = DatasStore.getCurMember().member_id;
            }
            getData(currPage);
        } else {
            // When logged out, the feed is emptied and the state reset, so the next login starts
            // from page 1 and counts as a member change.
            currPage = 1;
            memberId = 0;
            dynamicsList.clear();
            dynamicsAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rvDynamics.setLayoutManager(linearLayoutManager);
        dynamicsAdapter = new FriendDynamicsAdapter(mActivity, dynamicsList, true);
        rvDynamics.setAdapter(dynamicsAdapter);
        // Shown by the adapter while dynamicsList is empty.
        dynamicsAdapter.setEmptyView(initEmptyView());
        dynamicsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage already points past the last loaded page, so this fetches the next one.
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

    /**
     * The callback drops the answer for a page other than the field currPage, for example a later
     * page that arrives after a refresh; otherwise it reads and advances the field.
     */
    private void getData(final int page) {
        SnsTracelogModel logModel = new SnsTracelogModel();
        logModel.trace_list(2, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                if (page != WatchDynamicsFragment.this.currPage)
                    return;
                // The model hands back its result as an untyped Object, and this listener expects
                // an ArrayList of entries.
                ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) object;
                if (list != null) {
                    // Page 1 replaces the list instead of appending to it, and it re-enables
                    // load-more after a refresh.
                    if (WatchDynamicsFragment.this.currPage == 1) {
                        dynamicsList.clear();
                        dynamicsAdapter.setEnableLoadMore(true);
                    }
                    dynamicsList.addAll(list);
                    dynamicsAdapter.notifyDataSetChanged();
                    // Example: page 1 brings 10 entries, so the list holds 10 and currPage becomes
                    // 2; an empty page still advances it and then stops further load-more.
                    WatchDynamicsFragment.this.currPage = WatchDynamicsFragment.this.currPage + 1;
                    if (list.size() == 0) {
                        dynamicsAdapter.loadMoreEnd();
                    } else {
                        dynamicsAdapter.loadMoreComplete();
                    }
                }
                // The binding may already have nulled this view when a late response arrives.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel datas) {
                // currPage is not advanced on failure, so the next load-more retries the same
                // page.
                dynamicsAdapter.loadMoreFail();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showShortToast(datas.getErrorMsg());
            }
        });
    }

    /**
     * 更新数据
     *
     * @param bean 根据id绑定值
     *             1.刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateNotificationBean bean) {
        // mId 1 reloads from page 1; any other value removes the entry whose trace_id matches.
        if (bean.getmId() == 1) {
            currPage = 1;
            getData(currPage);
        } else {
            // 删除
            for (int i = 0; i < dynamicsList.size(); i++) {
                if (dynamicsList.get(i).trace_id == bean.getTraceId()) {
                    dynamicsList.remove(i);
                    dynamicsAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * 添加关注
     *
     * @param bean 根据id绑定值
     *             0.取消关注
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFollow(WatchNotificationBean bean) {
        // Only mId 0 (unfollow) is handled. Here getTraceId carries a member id that is compared
        // with trace_memberid, and each entry by that member is removed.
        if (bean.getmId() == 0) {
            for (int i = 0; i < dynamicsList.size(); i++) {
                if (dynamicsList.get(i).trace_memberid == bean.getTraceId()) {
                    dynamicsList.remove(i);
                    dynamicsAdapter.notifyItemRemoved(i);
                    // 删除后下一项移到当前位置
                    i--;
                }
            }
        }
    }

    /**
     * 点赞刷新
     *
     * @param bean 1.点赞 0.取消
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addLike(LikeNotificationBean bean) {
        if (bean.getmId() == 1) {
            // The adapter locates the entry by trace id and updates its like state; this
            // fragment's list is not touched.
            dynamicsAdapter.likeChanges(bean.getTraceId(), true);
        } else {
            dynamicsAdapter.likeChanges(bean.getTraceId(), false);
        }
    }

    /**
     * 分享刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareDynamics(ShareNotificationBean bean) {
        if (bean.getmId() == 1) {
            // Only mId 1 is acted on; other values are ignored.
            dynamicsAdapter.shareChanges(bean.getTraceId());
        }
    }

    /**
     * 评论刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentDynamics(CommentNotificationBean bean) {
        if (bean.getmId() == 1) {
            // mId 1 passes true and any other value passes false to the adapter's comment update
            // for that trace id.
            dynamicsAdapter.commentChanges(bean.getTraceId(), true);
        } else {
            dynamicsAdapter.commentChanges(bean.getTraceId(), false);
        }
    }

    /**
     * 账号异常时清空数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void musicDownloadStatusChange(AccountErrorNotificationBean erorBean) {
        // Only the list is cleared; currPage and memberId are left for onResume to reset.
        if (erorBean.isError()) {
            dynamicsList.clear();
            dynamicsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the empty-state view from its own layout with the search-empty image and the
     * add-focus text.
     */
    private View initEmptyView() {
        View inflate = inflateContentView(R.layout.empty_layout);
        ImageView iv = (ImageView) inflate.findViewById(R.id.empty_iv);
        iv.setImageResource(R.mipmap.search_empty);
        TextView tv = (TextView) inflate.findViewById(R.id.empty_tv);
        tv.setText(getString(R.string.add_focus));
        return inflate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills rvDynamics and swipeRefreshLayout; this must happen before onActivityCreated uses
        // them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind stops event handlers from running once the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }
}
