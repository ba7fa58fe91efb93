/*
 * Lists one member's trace log entries, fetched page by page through trace_minfo with type 2 and
 * shown by HomeZixunAdapter with swipe refresh and load more. onCreateView binds the views, reads
 * memberId from the arguments, registers on the default EventBus and loads page 1. Refresh sets
 * currPage back to 1, load more asks for currPage, and each accepted reply moves currPage on by
 * one. A tap opens ZixunDetailsActivity. A long press shows a bubble popup whose delete button
 * calls tracelog_del; on success the row is dropped and a NotificationBean(0, 0, id) is posted,
 * which newsDeleteUpdate handles by removing a matching row.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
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
import com.torrato.quDancing.ui.home.Adapter.HomeZixunAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;
import foundation.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewReleaseZiXunFragment extends BaseFragment {

    @BindView(R.id.release_zi_xun_list)
    RecyclerView ziXunList;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;

    private PopupWindow popupWindow;

    Unbinder unbinder;

    private HomeZixunAdapter ziXunAdapter;

    /**
     * Handed to the adapter and changed in place, then followed by notify calls, so adapter
     * positions index straight into this list.
     */
    private ArrayList<SnsTracelogModel> snsTracelogModels = new ArrayList<>();
    private ArrayList<SnsTracelogModel> checkListZiXun = new ArrayList<>();

    public boolean isEditing = false;

    /**
     * Next page to request: starts at 1, is set back to 1 by refresh, and rises only after a
     * non-null reply for the current page; after pages 1 and 2 have loaded it is 3.
     */
    private int currPage = 1;
    private String memberId;

    public static NewReleaseZiXunFragment newInstance(String memberId) {
        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        NewReleaseZiXunFragment fragment = new NewReleaseZiXunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.fragment_release_zixun);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // newInstance always sets the arguments, so getArguments is non-null for fragments made
        // through it; a null memberId is sent as an empty string when the request is built.
        memberId = getArguments().getString("memberId");
        // EventBus throws if one subscriber registers twice, and the view can be created again
        // while this instance lives; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before the first fetch, because the reply callbacks use
        // ziXunAdapter.
        initZiXunView();
        initSwipeLayout();
        getZiXunReleaseData(currPage);
        return view;
    }

    private void initZiXunView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        ziXunAdapter = new HomeZixunAdapter(getActivity(), snsTracelogModels, true);
        ziXunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // position indexes snsTracelogModels directly, since the adapter was built on this
                // same list.
                SnsTracelogModel ziXunModel = snsTracelogModels.get(position);
                int trace_id = ziXunModel.trace_id;
                // Entries with trace_state 0 or 4 only get a toast and never open the detail
                // screen.
                if (ziXunModel.trace_state == 0 || ziXunModel.trace_state == 4) {
                    ToastUtil.showToast(getString(R.string.information_deleted));
                    return;
                }
                Intent intent = new Intent(getActivity(), ZixunDetailsActivity.class);
                intent.putExtra("trace_id", trace_id);
                startActivity(intent);
            }
        });
        ziXunAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                View tv_view = view.findViewById(R.id.tv_title);

                // The title view is the anchor, so the popup appears at the title's vertical
                // position instead of the row's top.
                showPopwindow(tv_view, snsTracelogModels.get(position).trace_id, position);

                // Returning true consumes the long press, so it does not also count as a tap.
                return true;
            }
        });

        ziXunList.setLayoutManager(layoutManager);
        ziXunList.setAdapter(ziXunAdapter);
        ziXunAdapter.setEmptyView(initEmptyView());
        // currPage already points at the next unfetched page, so load more passes it unchanged.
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
                // Load more is turned off while the refresh runs so scrolling cannot ask for a
                // later page at the same time; the accepted page-1 reply turns it back on.
                ziXunAdapter.setEnableLoadMore(false);
                getZiXunReleaseData(currPage);
            }
        });
    }

    /**
     * Fetches one page into the shared list. A reply for a page that is no longer currPage is
     * dropped. Page 1 replaces the list. An empty list or a null result ends load more.
     */
    void getZiXunReleaseData(final int PageNo) {
        SnsTracelogModel model = new SnsTracelogModel();
        model.trace_minfo(memberId == null ? "" : memberId, 2, PageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object object) {
                // Example: a page 3 load-more reply that arrives after a refresh has reset
                // currPage to 1 fails this check.
                if (PageNo != currPage) {
                    return;
                }
                ArrayList<SnsTracelogModel> lists = (ArrayList<SnsTracelogModel>) object;
                if (lists != null) {
                    if (currPage == 1) {
                        snsTracelogModels.clear();
                        ziXunAdapter.setEnableLoadMore(true);
                    }
                    // The counter moves on even when the page is empty, before the items are
                    // added.
                    currPage = currPage + 1;
                    snsTracelogModels.addAll(lists);
                    ziXunAdapter.notifyDataSetChanged();
                    // Only an empty page ends paging, so a non-empty page of any size allows one
                    // more request, and the empty reply to that request ends the list.
                    if (lists.size() == 0) {
                        ziXunAdapter.loadMoreEnd();
                    } else {
                        ziXunAdapter.loadMoreComplete();
                    }
                } else {
                    ziXunAdapter.loadMoreEnd();
                }
                // Unbinding sets swipeLayout to null, and a reply can come back after
                // onDestroyView.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void failed(ResultsModel mResultsModel) {
                ToastUtil.showToast(mResultsModel.getErrorMsg());
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // Marks this load more as failed. currPage stays where it was, so the next request
                // asks for the same page again.
                ziXunAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Requests my_release for the signed-in member's key with type 1, then applies the reply as
     * getZiXunReleaseData does, but accepts a reply for any page.
     */
    void getZiXunCollectData(final int PageNo) {
        MemberModel memberModel = new MemberModel();
        memberModel.my_release(DatasStore.getCurMember().key, 1, PageNo, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object result) {
                ArrayList<SnsTracelogModel> lists = (ArrayList<SnsTracelogModel>) result;
                if (lists != null) {
                    if (currPage == 1) {
                        snsTracelogModels.clear();
                        ziXunAdapter.setEnableLoadMore(true);
                    }
                    currPage = currPage + 1;
                    snsTracelogModels.addAll(lists);
                    ziXunAdapter.notifyDataSetChanged();
                    if (lists.size() == 0) {
                        ziXunAdapter.loadMoreEnd();
                    } else {
                        ziXunAdapter.loadMoreComplete();
                    }
                } else {
                    ziXunAdapter.loadMoreEnd();
                }
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel obj) {
                ToastUtil.showToast(obj.getErrorMsg());
                swipeLayout.setRefreshing(false);
                ziXunAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Places the bubble with its x at half the screen width and its y at the anchor's top in
     * window coordinates. The field holds the latest popup so its delete button can dismiss it.
     */
    private void showPopwindow(View view, final int trace_id, final int pos) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.message_adv_delete_layout, null);
        popView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                delete(trace_id, pos);
            }
        });
        // The root of message_adv_delete_layout has to be a BubbleLayout, or this cast throws
        // ClassCastException.
        popupWindow = BubblePopupHelper.create(getContext(), (BubbleLayout) popView);
        int[] arr = new int[2];
        view.getLocationInWindow(arr);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth(getContext()) / 2, arr[1]);
    }

    /**
     * pos is the position captured at the long press. The item is removed by trace_id, since the
     * list may shift before the server answers.
     */
    private void delete(final int trace_id, final int pos) {
        MemberModel memberModel = new MemberModel();
        memberModel.tracelog_del(trace_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object obj) {
                // The row is looked up by id, and notifyItemRemoved gets the index found here, not
                // pos.
                for (int i = 0; i < snsTracelogModels.size(); i++) {
                    if (snsTracelogModels.get(i).trace_id == trace_id) {
                        snsTracelogModels.remove(i);
                        ziXunAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                // Posted after every successful delete, even when no row matched. This fragment
                // also gets the event, but the row is already gone, so its own handler finds
                // nothing to remove.
                EventBus.getDefault().post(new NotificationBean(0, 0, trace_id + ""));
            }

            @Override
            public void failed(ResultsModel obj) {
                ToastUtil.showToast(obj.getErrorMsg());
            }
        });

    }


    private View initEmptyView() {
        View emptyView = this.inflateContentView(R.layout.empty_layout);
        ImageView iv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        iv.setImageResource(R.mipmap.search_empty);
        TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        tv.setText(getString(R.string.no_release_record));
        return emptyView;
    }

    /**
     * Handles only events with mId 0 and typeId 0, whose msg holds the trace_id as decimal text. A
     * msg that is not a number throws NumberFormatException, which is caught and printed, and the
     * list stays as it was. Only the first matching row is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsDeleteUpdate(NotificationBean e) {
        if (e.getmId() != 0 || e.getTypeId() != 0)
            return;
        try {
            int trace_id = Integer.valueOf(e.getMsg());
            for (int i = 0; i < snsTracelogModels.size(); i++) {
                if (snsTracelogModels.get(i).trace_id == trace_id) {
                    snsTracelogModels.remove(i);
                    ziXunAdapter.notifyItemRemoved(i);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the live list the adapter shows, not a copy made here.
     */
    public ArrayList<SnsTracelogModel> getZiXuns() {
        return snsTracelogModels;
    }

    public ArrayList<SnsTracelogModel> getCheckZiXuns() {
        return checkListZiXun;
    }

    public HomeZixunAdapter getAdapter() {
        return ziXunAdapter;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the bindings are cleared, so events stop arriving before the view
        // fields are nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        unbinder.unbind();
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

    @Override
    public void onPause() {
        super.onPause();
    }

}
