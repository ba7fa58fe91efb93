/*
 * Shows a member's released videos in a paged, pull-to-refresh list, and lets the host activity
 * run a multi-select edit mode over it. onCreateView binds the views, reads the member id from the
 * arguments, wires the adapter and refresh listeners and requests page 1. Every later request goes
 * through getVideoReleaseData with the currPage field, which each accepted reply advances. The
 * item list and the selection list are shared with VideoCollectAdapter and exposed through public
 * getters, and in edit mode item clicks update the host's delete button and select-all icon. A
 * long press opens a bubble popup whose delete action removes the item on the server and then from
 * the list.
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
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.mine.activity.MyRelease2Activity;
import com.torrato.quDancing.ui.mine.adapter.VideoCollectAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ReleaseVideoFragment extends BaseFragment {

    @BindView(R.id.release_view_list)
    RecyclerView viewList;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    /**
     * Loaded items in display order; a page 1 reply replaces them and later pages append. The
     * adapter is built over this same list object.
     */
    private ArrayList<SnsTracelogModel> snsTracelogModels = new ArrayList<>();
    /**
     * Items selected in edit mode, also held by the adapter; a deleted item is removed from here
     * as well.
     */
    private ArrayList<SnsTracelogModel> checkListVideo = new ArrayList<>();
    private VideoCollectAdapter viewAdapter;
    /**
     * Read on each item click: true makes a click toggle selection instead of opening the video.
     */
    public boolean isEditing = false;
    Unbinder unbinder;
    /**
     * Next page to request, starting at 1; a refresh resets it to 1 and each accepted non-null
     * reply adds 1.
     */
    private int currPage = 1;
    /**
     * Latest popup shown by a long press; its delete action dismisses it.
     */
    private PopupWindow popupWindow;
    private String memberId;
    /**
     * Stores memberId in the arguments bundle; onCreateView reads it back with getArguments(), so
     * the fragment has to be built here or that call finds no arguments.
     */
    public static ReleaseVideoFragment newInstance(String memberId) {
        ReleaseVideoFragment fragment = new ReleaseVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.fragment_release_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initViewRecyView and initSwipeLayout, which use viewList and
        // swipeLayout.
        unbinder = ButterKnife.bind(this, contentView);
        memberId = getArguments().getString("memberId");
        this.initViewRecyView();
        this.initSwipeLayout();
        // currPage is still 1 here, so the first reply replaces the list.
        this.getVideoReleaseData(currPage);
        return contentView;
    }

    private void initViewRecyView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        viewList.setLayoutManager(layoutManager);
        // The adapter gets the fragment's own lists, so later changes to them show after a notify
        // call.
        viewAdapter = new VideoCollectAdapter(R.layout.video_collect_item, snsTracelogModels, checkListVideo);
        viewList.setAdapter(viewAdapter);
        viewAdapter.setEmptyView(this.initEmptyView());

        viewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEditing) {
                    // contains and remove on checkListVideo depend on SnsTracelogModel equality.
                    SnsTracelogModel snsTracelogModel = (SnsTracelogModel) adapter.getData().get(position);
                    if (!checkListVideo.contains(snsTracelogModel)) {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_checked);
                        checkListVideo.add(snsTracelogModel);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_check);
                        checkListVideo.remove(snsTracelogModel);
                    }
                    // The host's delete button is gray with nothing selected and accent-colored
                    // otherwise; the cast requires the host to be MyRelease2Activity.
                    if (checkListVideo.size() == 0) {
                        ((MyRelease2Activity) getActivity()).btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        ((MyRelease2Activity) getActivity()).btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // Select-all means every loaded item is selected. With 3 items loaded, picking
                    // the third sets isCheckedAll and the checked icon, and unpicking any one
                    // clears both. Only pages loaded so far count.
                    if (checkListVideo.size() == snsTracelogModels.size()) {
                        ((MyRelease2Activity) getActivity()).isCheckedAll = true;
                        ((MyRelease2Activity) getActivity()).igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        ((MyRelease2Activity) getActivity()).isCheckedAll = false;
                        ((MyRelease2Activity) getActivity()).igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {
                    SnsTracelogModel tracelogModel = snsTracelogModels.get(position);
                    int trace_id = tracelogModel.trace_id;
                    // Items in trace state 0 or 4 show the deleted-information toast and do not
                    // open the detail screen.
                    if(tracelogModel.trace_state == 0 || tracelogModel.trace_state == 4){
                        ToastUtil.showToast(getString(R.string.information_deleted));
                        return;
                    }
                    Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                    intent.putExtra("trace_id", trace_id);
                    startActivity(intent);
                }
            }
        });

        viewAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is anchored to the row's title view, not the whole row.
                View titleView = view.findViewById(R.id.tv_video_title);
                showPopwindow(titleView, snsTracelogModels.get(position).trace_id, position);
                return true;
            }
        });

        viewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page currPage now holds; the accepted reply advances it.
                ReleaseVideoFragment.this.getVideoReleaseData(currPage);
            }
        }, viewList);
    }

    private void initSwipeLayout() {
        swipeLayout.setColorSchemeResources(R.color.primary_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next accepted reply replace the list. Load-more is
                // switched off until that reply turns it back on, so reaching the bottom cannot
                // start a second request during the refresh.
                currPage = 1;
                viewAdapter.setEnableLoadMore(false);
                ReleaseVideoFragment.this.getVideoReleaseData(currPage);
            }
        });
    }

    /**
     * page is the page to request. Replace-or-append is decided by the currPage field, not by it.
     */
    void getVideoReleaseData(int page) {
        new SnsTracelogModel().trace_minfo(memberId == null?"":memberId, 3, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                // The cast requires the model to hand back a list of SnsTracelogModel.
                ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) response;
                // A reply for a page other than the one currently expected is outdated.
                if (page != currPage) return;
                // A null list ends load-more without advancing currPage. Otherwise page 1 clears
                // the old items and re-enables load-more, and then currPage moves on: a 10-item
                // first page takes it from 1 to 2 for the next scroll.
                if (list != null) {
                    if (currPage == 1) {
                        snsTracelogModels.clear();
                        viewAdapter.setEnableLoadMore(true);
                    }
                    currPage = currPage + 1;
                    snsTracelogModels.addAll(list);
                    viewAdapter.notifyDataSetChanged();
                    // An empty page shows the end footer, so no more pages are asked for; currPage
                    // has still been advanced.
                    if (list.size() == 0) {
                        viewAdapter.loadMoreEnd();
                    } else viewAdapter.loadMoreComplete();
                } else viewAdapter.loadMoreEnd();
                // swipeLayout is null once onDestroyView has unbound, so a reply arriving later
                // skips the indicator.
                if (swipeLayout != null) swipeLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel response) {
                // currPage is not advanced on failure, so a retry from the load-more footer asks
                // for the same page.
                ToastUtil.showToast(response.getErrorMsg());
                if (swipeLayout != null) swipeLayout.setRefreshing(false);
                viewAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Same replace-or-append flow, but it fetches through MemberModel.my_release with the current
     * member's key and argument 2, and it does not compare the reply with the expected page. The
     * parameter hides the field, so the field is read as ReleaseVideoFragment.this.currPage.
     */
    void getVideoCollectData(int currPage) {
        new MemberModel().my_release(DatasStore.getCurMember().key, 2, currPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) response;
                if (list != null) {
                    if (ReleaseVideoFragment.this.currPage == 1) {
                        snsTracelogModels.clear();
                        viewAdapter.setEnableLoadMore(true);
                    }
                    ReleaseVideoFragment.this.currPage = ReleaseVideoFragment.this.currPage + 1;
                    snsTracelogModels.addAll(list);
                    viewAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        viewAdapter.loadMoreEnd();
                    } else viewAdapter.loadMoreComplete();
                } else viewAdapter.loadMoreEnd();
                if (swipeLayout != null) swipeLayout.setRefreshing(false);
            }

            @Override
            public void failed(ResultsModel response) {
                ToastUtil.showToast(response.getErrorMsg());
                if (swipeLayout != null) swipeLayout.setRefreshing(false);
                viewAdapter.loadMoreFail();
            }
        });
    }

    /**
     * trace_id identifies the long-pressed item. position is its index at the time of
     * the long press.
     */
    private void showPopwindow(View anchorView, int trace_id, int position) {
        // The bubble layout is inflated with no parent, then wrapped in a PopupWindow by
        // BubblePopupHelper.
        BubbleLayout contentView = (BubbleLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.message_adv_delete_layout, null);
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the delete request starts.
                popupWindow.dismiss();
                ReleaseVideoFragment.this.delete(trace_id, position);

            }
        });
        popupWindow = BubblePopupHelper.create(getContext(), contentView);

        // Show the bubble at the anchor's position in the window
        int[] location2 = new int[2];
        anchorView.getLocationInWindow(location2);
        // NO_GRAVITY places the bubble at the raw window coordinates of the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location2[0], location2[1]);
    }

    /**
     * Deletes the item on the server by id. On success it posts a NotificationBean carrying the id
     * as text on the default EventBus, then removes the item locally.
     */
    private void delete(int item_id, int pos) {
        new MemberModel().tracelog_del(item_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object response) {
                EventBus.getDefault().post(new NotificationBean(0,1,item_id+""));
                // The index is looked up again by trace_id when the reply arrives, because a
                // refresh or paging may have moved or dropped the item since the long press. If
                // the item is gone, nothing more is done.
                int index = -1;
                for (int i = 0; i < snsTracelogModels.size(); i++) {
                    if (snsTracelogModels.get(i).trace_id == item_id) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) return;
                // It is dropped from the selection first, while the object can still be read from
                // the list. Then it is removed and only that row is animated out.
                checkListVideo.remove(snsTracelogModels.get(index));
                snsTracelogModels.remove(index);
                viewAdapter.notifyItemRemoved(index);

            }

            @Override
            public void failed(ResultsModel response) {
                // On failure the list stays as it was.
                ToastUtil.showToast(response.getErrorMsg());
            }
        });
    }


    /**
     * Builds the empty-state view with the search-empty image and the no-release-record text.
     */
    private View initEmptyView() {
        View inflate = this.inflateContentView(R.layout.empty_layout);
        ImageView iv = inflate.findViewById(R.id.empty_iv);
        iv.setImageResource(R.mipmap.search_empty);
        ((TextView) inflate.findViewById(R.id.empty_tv)).setText(getString(R.string.no_release_record));
        return inflate;
    }

    /**
     * The getters return the live lists and adapter, not copies. Changes made through them show
     * here once the adapter is notified.
     */
    public ArrayList<SnsTracelogModel> getVieos() {
        return this.snsTracelogModels;
    }

    public ArrayList<SnsTracelogModel> getCheckVieos() {
        return this.checkListVideo;
    }

    public VideoCollectAdapter getAdapter() {
        return this.viewAdapter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears viewList and swipeLayout; the null checks on swipeLayout in the request callbacks
        // depend on this.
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
