/*
 * Shows one member's released videos in a paged list with pull-to-refresh and load-more, and lets
 * the user delete a video from a long-press bubble popup. onCreateView binds the views, reads
 * memberId from the arguments, registers with EventBus, builds the list and the swipe layout, and
 * then requests page currPage. Each successful page reply clears the rows when currPage is 1,
 * appends the new rows and advances currPage. Refresh sets currPage back to 1, and load-more
 * requests whatever currPage holds. A successful delete posts a NotificationBean, and
 * videoDeleteUpdate removes the matching row whenever such an event arrives.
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
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.Adapter.HomeVideoAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewReleaseVideoFragment extends BaseFragment {
    private String memberId;
    private PopupWindow popupWindow;
    public boolean isEditing = false;
    public SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    RecyclerView viewList;
    /**
     * Rows shown by viewAdapter; this class clears, appends to and removes from it, then tells the
     * adapter what changed.
     */
    private ArrayList<SnsTracelogModel> snsTracelogModels = new ArrayList<>();
    private ArrayList<SnsTracelogModel> checkListVideo = new ArrayList<>();
    private HomeVideoAdapter viewAdapter;
    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh, and rises after each
     * non-null page reply, so after pages 1 and 2 load it holds 3.
     */
    private int currPage = 1;

    /**
     * Puts memberId in the arguments bundle so that onCreateView can read it back.
     */
    public static NewReleaseVideoFragment newInstance(String memberId) {

        Bundle args = new Bundle();
        args.putString("memberId", memberId);
        NewReleaseVideoFragment fragment = new NewReleaseVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NewReleaseVideoFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.fragment_release_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // getArguments is null for an instance built with the plain constructor and no arguments,
        // so create the fragment through newInstance.
        memberId = getArguments().getString("memberId");
        // EventBus throws if an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before the first request, because the reply callbacks call
        // viewAdapter.
        initViewRecyView();
        initSwipeLayout();
        getVideoReleaseData(currPage);

        return view;
    }

    private void initViewRecyView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        viewList.setLayoutManager(layoutManager);
        viewAdapter = new HomeVideoAdapter(this.getContext(), snsTracelogModels, true);
        viewList.setAdapter(viewAdapter);
        viewAdapter.setEmptyView(initEmptyView());
        viewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SnsTracelogModel data = snsTracelogModels.get(position);
                int trace_id = data.trace_id;
                // Trace states 0 and 4 do not open the details screen; they only show the
                // information-deleted toast.
                if (data.trace_state == 0 || data.trace_state == 4) {
                    ToastUtil.showToast(getString(R.string.information_deleted));
                    return;
                }
                Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("trace_id", trace_id);
                startActivity(intent);


            }

        });
        viewAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                int trace_id = snsTracelogModels.get(position).trace_id;
                // The popup is anchored on the row's item_play_bar child, not the whole row;
                // returning true consumes the long press.
                view = view.findViewById(R.id.item_play_bar);
                showPopwindow(view, trace_id, position);
                return true;
            }
        });
        viewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage already points past the last loaded page, because each successful reply
                // advanced it.
                getVideoReleaseData(currPage);
            }

        }, viewList);
    }

    private void initSwipeLayout() {
        swipeLayout.setColorSchemeResources(R.color.primary_color);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                // Load-more stays off while page 1 reloads; the page-1 reply turns it back on.
                viewAdapter.setEnableLoadMore(false);
                getVideoReleaseData(currPage);
            }
        });
    }

    /**
     * The request sends page. A reply for a page that is no longer currPage is dropped.
     */
    void getVideoReleaseData(final int page) {
        SnsTracelogModel snsTracelogModel = new SnsTracelogModel();
        snsTracelogModel.trace_minfo(memberId == null ? "" : memberId, 3, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                ArrayList<SnsTracelogModel> snsTrace = (ArrayList<SnsTracelogModel>) obj;
                // For example, load-more asks for page 3, and then a refresh sets currPage to 1;
                // the page-3 reply arrives with page 3, which is not 1, so it is ignored.
                if (page != currPage) {
                    return;
                }
                // A null result ends load-more and leaves the rows and currPage as they were.
                if (snsTrace != null) {
                    if (currPage == 1) {
                        snsTracelogModels.clear();
                        viewAdapter.setEnableLoadMore(true);
                    }
                    currPage++;
                    snsTracelogModels.addAll(snsTrace);
                    viewAdapter.notifyDataSetChanged();
                    // An empty page still advances currPage, but loadMoreEnd stops any further
                    // load-more requests.
                    if (snsTrace.size() == 0) {
                        viewAdapter.loadMoreEnd();
                    } else {
                        viewAdapter.loadMoreComplete();
                    }
                } else {
                    viewAdapter.loadMoreEnd();
                }
                // swipeLayout becomes null once the views are unbound, so each reply checks it
                // before use.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // currPage is unchanged on failure, so a retried load-more asks for the same page
                // again.
                viewAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Follows the same page flow as getVideoReleaseData but calls my_release with the current
     * member's key and 2, and it has no check for stale page replies.
     */
    void getVideoCollectData(final int page) {
        MemberModel memberModel = new MemberModel();
        memberModel.my_release(DatasStore.getCurMember().key, 2, page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                ArrayList<SnsTracelogModel> snsTrace = (ArrayList<SnsTracelogModel>) obj;
                if (snsTrace != null) {
                    if (currPage == 1) {
                        snsTracelogModels.clear();
                        viewAdapter.setEnableLoadMore(true);
                    }
                    currPage++;
                    snsTracelogModels.addAll(snsTrace);
                    viewAdapter.notifyDataSetChanged();
                    if (snsTrace.size() == 0) {
                        viewAdapter.loadMoreEnd();
                    } else {
                        viewAdapter.loadMoreComplete();
                    }
                } else {
                    viewAdapter.loadMoreEnd();
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                viewAdapter.loadMoreFail();
            }
        });
    }

    private void showPopwindow(View view, final int trace_id, final int position) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.message_adv_delete_layout, null);

        bubbleLayout.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the delete request starts; the row stays until the
                // server confirms.
                popupWindow.dismiss();
                delete(trace_id, position);
            }
        });

        // Each long press replaces popupWindow with a new popup.
        popupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);

        int[] loc_int = new int[2];
        view.getLocationInWindow(loc_int);

        // NO_GRAVITY makes the x and y values the anchor's top-left window coordinates from
        // getLocationInWindow.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc_int[0], loc_int[1]);
    }

    private void delete(final int item_id, final int pos) {
        MemberModel memberModel = new MemberModel();
        memberModel.tracelog_del(item_id + "", new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {
                // This fragment is itself a subscriber, so videoDeleteUpdate may already have
                // removed the row; in that case the loop below finds no match and changes nothing.
                EventBus.getDefault().post(new NotificationBean(0, 1, item_id + ""));
                // Only the first row with this trace_id is removed, and notifyItemRemoved is given
                // the same index.
                for (int i = 0; i < snsTracelogModels.size(); i++) {
                    if (snsTracelogModels.get(i).trace_id == item_id) {
                        snsTracelogModels.remove(i);
                        viewAdapter.notifyItemRemoved(i);
                        break;
                    }
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private View initEmptyView() {
        View emptyView = inflateContentView(R.layout.empty_layout);
        ImageView image = (ImageView) emptyView.findViewById(R.id.empty_iv);
        image.setImageResource(R.mipmap.search_empty);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_release_record));
        return emptyView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoDeleteUpdate(NotificationBean messageEvent) {
        // mId 0 with typeId 1 is the delete event that delete posts, whose message is the trace_id
        // as text.
        if (messageEvent.getmId() == 0 && messageEvent.getTypeId() == 1) {
            try {
                // A message that is not a number throws here, is caught below, and leaves the list
                // as it was.
                int videoId = Integer.valueOf(messageEvent.getMsg());
                for (int i = 0; i < snsTracelogModels.size(); i++) {
                    if (snsTracelogModels.get(i).trace_id == videoId) {
                        snsTracelogModels.remove(i);
                        viewAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the list the adapter shows, not a copy, so changes made by callers appear in the
     * list.
     */
    public ArrayList<SnsTracelogModel> getVieos() {
        return snsTracelogModels;
    }

    public HomeVideoAdapter getAdapter() {
        return viewAdapter;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering before the views go away stops delete events from reaching a fragment
            // whose views are unbound.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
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
