/*
 * Shows one member's released news entries in a paged, pull-to-refresh list, and lets the host
 * MyRelease2Activity select and delete them. onCreateView binds the views, reads memberId from the
 * arguments that newInstance sets, wires the adapter and refresh listeners, then loads page 1.
 * snsTracelogModels and checkListZiXun are shared by reference with ZixunCollectAdapter and handed
 * out by the getters, so rows added or removed here reach the adapter and the host after a notify
 * call. currPage is the next page to fetch: refresh resets it to 1, each accepted non-null page
 * increments it, and page 1 replaces the list instead of appending to it.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.mine.activity.MyRelease2Activity;
import com.torrato.quDancing.ui.mine.adapter.ZixunCollectAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReleaseZiXunFragment extends BaseFragment {
    RecyclerView ziXunList;

    private PopupWindow popupWindow;

    private ZixunCollectAdapter ziXunAdapter;
    /**
     * Rows shown by the adapter. The same instance is given to ZixunCollectAdapter, so it is
     * changed in place rather than reassigned.
     */
    private ArrayList<SnsTracelogModel> snsTracelogModels = new ArrayList<>();
    /**
     * Rows ticked in edit mode, kept as a subset of snsTracelogModels. contains and remove match
     * entries through SnsTracelogModel's equals.
     */
    private ArrayList<SnsTracelogModel> checkListZiXun = new ArrayList<>();


    /**
     * When true, a row tap toggles the row's selection instead of opening its details.
     */
    public boolean isEditing = false;

    public SwipeRefreshLayout swipeLayout;

    //当前第一页
    private int currPage = 1;

    private String memberId;

    public static ReleaseZiXunFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString("memberId",memberId);
        ReleaseZiXunFragment fragment = new ReleaseZiXunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_release_zixun);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills ziXunList and swipeLayout through ReleaseZiXunFragment_ViewBinding,
        // and the init calls below use both, so binding must come first.
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is non-null here when the fragment was built by newInstance. memberId
        // itself may still be null, and in that case it is sent as an empty string.
        memberId = getArguments().getString("memberId");
        initZiXunView();
        initSwipeLayout();
        getZiXunReleaseData(currPage);
        return view;
    }


    private void initZiXunView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ziXunAdapter = new ZixunCollectAdapter(R.layout.zixun_collect_item, snsTracelogModels, checkListZiXun);
        ziXunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap flips the row's tick icon and its membership in
                // checkListZiXun. It then mirrors the selection onto the host's delete button
                // colour and select-all icon, and the casts require the host to be
                // MyRelease2Activity.
                if (isEditing) {
                    SnsTracelogModel snsTracelogModel = (SnsTracelogModel) adapter.getData().get(position);
                    if (!checkListZiXun.contains(snsTracelogModel)) {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_checked);
                        checkListZiXun.add(snsTracelogModel);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_check);
                        checkListZiXun.remove(snsTracelogModel);
                    }
                    //底部删除按钮背景
                    if (checkListZiXun.size() == 0) {
                        ((MyRelease2Activity) getActivity()).btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        ((MyRelease2Activity) getActivity()).btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    //全选按钮状态
                    if (checkListZiXun.size() == snsTracelogModels.size()) {
                        ((MyRelease2Activity) getActivity()).isCheckedAll = true;
                        ((MyRelease2Activity) getActivity()).igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        ((MyRelease2Activity) getActivity()).isCheckedAll = false;
                        ((MyRelease2Activity) getActivity()).igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {
                    // Outside edit mode the row opens ZixunDetailsActivity with its trace_id,
                    // unless trace_state is 0 or 4, in which case only a toast is shown.
                    SnsTracelogModel snsTracelogModel = snsTracelogModels.get(position);
                    int trace_id = snsTracelogModel.trace_id;
                    //已删除状态
                    if (snsTracelogModel.trace_state == 0 || snsTracelogModel.trace_state == 4) {
                        ToastUtil.showToast(ReleaseZiXunFragment.this.getString(R.string.information_deleted));

                        return;
                    }
                    Intent intent = new Intent(getActivity(), ZixunDetailsActivity.class);
                    intent.putExtra("trace_id", trace_id);
                    startActivity(intent);
                }
            }
        });
        ziXunAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                View tvTitleZx = view.findViewById(R.id.title_tv_zx);
                // The popup anchors on the row's title view. The delete finds the row again by its
                // trace id.
                showPopwindow(tvTitleZx, snsTracelogModels.get(position).trace_id, position);
                // Returning true consumes the long press, so the normal click handler does not
                // also run.
                return true;
            }
        });
        ziXunList.setLayoutManager(manager);
        ziXunList.setAdapter(ziXunAdapter);
        ziXunAdapter.setEmptyView(initEmptyView());
        // Load-more asks for currPage, which already points one past the last accepted page.
        ziXunAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getZiXunReleaseData(currPage);
            }
        }, ziXunList);

    }

    private void initSwipeLayout() {
        swipeLayout.setColorSchemeResources(R.color.primary_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                // Load-more is paused while page 1 reloads, and successful turns it back on when
                // page 1 arrives.
                ziXunAdapter.setEnableLoadMore(false);
                getZiXunReleaseData(currPage);
            }
        });
    }


    /**
     * Fetches one page of the member's entries. failed stops the spinner and marks load-more as
     * failed without changing currPage, so the next load-more retries the same page.
     */
    void getZiXunReleaseData(int page) {
        SnsTracelogModel snsTracelogModel = new SnsTracelogModel();
        snsTracelogModel.trace_minfo(memberId == null ? "" : memberId, 2, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel lastError) {
                ToastUtil.showToast(lastError.getErrorMsg());
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                ziXunAdapter.loadMoreFail();
            }

            @Override
            public void successful(Object object) {
                // Drops stale replies. For example, if a refresh resets currPage to 1 while page 3
                // is in flight, the page 3 reply arrives with page 3 != currPage 1 and is ignored
                // instead of being appended to the fresh data.
                if (page != currPage) {
                    return;
                }
                ArrayList<SnsTracelogModel> tracelogList = (ArrayList<SnsTracelogModel>) object;
                if (null != tracelogList) {
                    // This tests the field, not the page argument. The two agree because a
                    // response for any other page is dropped above.
                    if ((currPage == 1)) {
                        snsTracelogModels.clear();
                        //首次开启自动加载更多
                        ziXunAdapter.setEnableLoadMore(true);
                    }
                    currPage++;
                    snsTracelogModels.addAll(tracelogList);
                    ziXunAdapter.notifyDataSetChanged();
                    // Only an empty page ends loading. Any non-empty page, even a short one,
                    // allows another load-more.
                    if (tracelogList.size() == 0) {
                        ziXunAdapter.loadMoreEnd();
                    } else {
                        ziXunAdapter.loadMoreComplete();
                    }

                } else {
                    // A null result also ends loading, and it leaves currPage and the list
                    // untouched.
                    ziXunAdapter.loadMoreEnd();
                }
                // swipeLayout is null after onDestroyView unbinds, so a reply that arrives later
                // skips the spinner.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Uses the same merging rules as getZiXunReleaseData, but it requests my_release with the
     * signed-in member's key from DatasStore instead of memberId. It has no stale-page check and
     * uses swipeLayout directly, so it expects the views to still be bound.
     */
    void getZiXunCollectData(int page) {
        MemberModel memberModel = new MemberModel();
        memberModel.my_release(DatasStore.getCurMember().key, 1, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel lastError) {
                ToastUtil.showToast(lastError.getErrorMsg());
                swipeLayout.setRefreshing(false);
                ziXunAdapter.loadMoreFail();
            }

            @Override
            public void successful(Object object) {
                ArrayList<SnsTracelogModel> tracelogList = (ArrayList<SnsTracelogModel>) object;
                if (null != tracelogList) {
                    if ((currPage == 1)) {
                        snsTracelogModels.clear();
                        //首次开启自动加载更多
                        ziXunAdapter.setEnableLoadMore(true);
                    }
                    currPage++;
                    snsTracelogModels.addAll(tracelogList);
                    ziXunAdapter.notifyDataSetChanged();
                    if (tracelogList.size() == 0) {
                        ziXunAdapter.loadMoreEnd();
                    } else {
                        ziXunAdapter.loadMoreComplete();
                    }

                } else {
                    ziXunAdapter.loadMoreEnd();
                }
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows a bubble with one delete action at the anchor's window coordinates. popupWindow holds
     * the latest popup so the click handler can dismiss it before deleting.
     */
    private void showPopwindow(View anchorView, int trace_id, int position) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.message_adv_delete_layout, null);

        bubbleLayout.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                delete(trace_id, position);
            }
        });
        popupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * 删除这回忆
     */
    private void delete(int trace_id, int position) {
        // Deletes on the server first. The local row is removed only in successful, so a failure
        // leaves the list as it was.
        MemberModel memberModel = new MemberModel();
        memberModel.tracelog_del(trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void failed(ResultsModel lastError) {
                ToastUtil.showToast(lastError.getErrorMsg());
            }

            @Override
            public void successful(Object object) {
                // Other subscribers hear about the deletion through EventBus before the row is
                // removed here.
                EventBus.getDefault().post(new NotificationBean(0, 0, trace_id + ""));
                // The row is looked up by trace id, since the list may have changed meanwhile.
                int index = -1;
                for (int i = 0; i < snsTracelogModels.size(); i++) {
                    if (snsTracelogModels.get(i).trace_id == trace_id) {
                        index = i;
                        break;
                    }
                }
                // If the row is gone, for example after a refresh, nothing is removed. Otherwise
                // the row also leaves the selection, which keeps checkListZiXun a subset of the
                // list.
                if (index >= 0) {
                    checkListZiXun.remove(snsTracelogModels.get(index));
                    snsTracelogModels.remove(index);
                    ziXunAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ((ImageView) view.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) view.findViewById(R.id.empty_tv)).setText(getString(R.string.no_release_record));
        return view;
    }

    /**
     * The getters return the live lists and adapter, so a caller that changes them changes this
     * fragment's state.
     */
    public ArrayList<SnsTracelogModel> getZiXuns() {
        return snsTracelogModels;
    }

    public ArrayList<SnsTracelogModel> getCheckZiXuns() {
        return checkListZiXun;
    }

    public ZixunCollectAdapter getAdapter() {
        return ziXunAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks that complete later see ziXunList and swipeLayout as
        // null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
