/*
 * Shows the current member's collected videos as a paged, pull-to-refresh list and lets the user
 * select and remove them. onActivityCreated registers with EventBus, builds the adapter over
 * videoCollectList and checkList, and fetches page 1. getVideoCollcectData appends each reply and
 * advances currPage, which load-more and refresh reuse. switchEditMode toggles a selection mode
 * and updates the host MyCollectActivity's editor label; in that mode item taps fill checkList,
 * onBtnDeleteClicked joins the ids, deleteCollect asks for confirmation, and favoritesDelete calls
 * the server, prunes the list and posts delete events. Views come from the ButterKnife binding
 * made in onCreateView and released in onDestroyView.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.bean.eventbean.VideoLoveNotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.mine.activity.MyCollectActivity;
import com.torrato.quDancing.ui.mine.adapter.VideoCollectAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.log.LogUtils;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCollectFragment extends BaseFragment {

    ImageView igAllCheck;
    RelativeLayout rlCheckedAll;
    Button btnDelete;
    RelativeLayout rlEdit;
    RecyclerView rvVideoCollct;
    SwipeRefreshLayout superSwipeView;
    /**
     * Rows shown by the adapter; it is cleared and refilled in place, never reassigned, and each
     * change is followed by a notify call on the adapter.
     */
    public ArrayList<SnsTracelogModel> videoCollectList = new ArrayList<>();
    private VideoCollectAdapter videoCollectAdapter;
    /**
     * Rows ticked in edit mode, holding elements of videoCollectList, so removeAll after a delete
     * drops exactly those rows.
     */
    private ArrayList<SnsTracelogModel> checkList = new ArrayList<>();
    /**
     * Chooses what an item tap does: toggle selection while true, open the video details while
     * false.
     */
    private boolean isEditing = false;
    private boolean isCheckedAll = false;
    /**
     * Set once a page comes back empty; refresh and updateData reset it so load-more fetches
     * again.
     */
    private boolean isLoadComplete = false;
    /**
     * Next page to request, starting at 1; only the success handler advances it.
     */
    private int currPage = 1;
    Unbinder unbinder;
    /**
     * Kept in a field so the negative button's listener can dismiss it.
     */
    public AlertDialog deleteDialog;

    public static VideoCollectFragment newInstance() {
        Bundle args = new Bundle();
        VideoCollectFragment fragment = new VideoCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return this.inflateContentView(R.layout.fragment_video_collect);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs after onCreateView has bound the views, so the recycler and swipe layout exist here.
     * EventBus rejects registering the same subscriber twice, hence the check.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initVideoRecyclerView();
        showLoading();
        getVideoCollcectData(currPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setting the refresh listener again replaces the previous one.
        initSwipeView();
    }

    private void initVideoRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoCollectAdapter = new VideoCollectAdapter(R.layout.video_collect_item, this.videoCollectList, checkList);
        rvVideoCollct.setLayoutManager(linearLayoutManager);
        rvVideoCollct.setAdapter(videoCollectAdapter);
        videoCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Edit mode toggles the tapped row in checkList and swaps its check icon instead
                // of navigating.
                if (isEditing) {
                    SnsTracelogModel model = (SnsTracelogModel) adapter.getData().get(position);
                    if (!checkList.contains(model)) {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_checked);
                        checkList.add(model);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_check);
                        checkList.remove(model);
                    }
                    // The delete button turns gray when nothing is ticked and accent-colored
                    // otherwise.
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }

                    // Keeps the select-all icon in step with manual ticks: with 3 rows, ticking
                    // the third makes 3 == 3, so isCheckedAll becomes true.
                    if (checkList.size() == videoCollectList.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }


                } else {
                   SnsTracelogModel model = videoCollectList.get(position);
                    // Rows with trace_state 0 or 4 are not opened; the user sees the video_deleted
                    // string and the list reloads from page 1.
                    if (model.trace_state == 0 || model.trace_state == 4){
                        ToastUtil.showToast(getString(R.string.video_deleted));
                        updateData();
                        return;
                    }
                    Intent intent = new Intent(mActivity, VideoDetailsActivity.class);
                    intent.putExtra("trace_id", model.trace_id);
                    startActivity(intent);
                }

            }
        });
        // Shown by the adapter whenever videoCollectList is empty.
        videoCollectAdapter.setEmptyView(initEmptyView());
        videoCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page held in currPage until an empty page has set isLoadComplete,
                // then only tells the adapter there is no more.
                if (!isLoadComplete) {
                    getVideoCollcectData(currPage);
                } else {
                    videoCollectAdapter.loadMoreEnd();
                }
            }
        }, rvVideoCollct);
    }


    private void initSwipeView() {
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging and turns load-more off while page 1 is fetched; the
                // success handler turns it back on when page 1 arrives.
                currPage = 1;
                isLoadComplete = false;
                videoCollectAdapter.setEnableLoadMore(false);
                getVideoCollcectData(currPage);
            }
        });
    }

    private View initEmptyView() {
        View noView = this.inflateContentView(R.layout.empty_layout);
        ((ImageView) noView.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.search_empty);
        ((TextView) noView.findViewById(R.id.empty_tv)).setText(getString(R.string.no_collect_record));
        return noView;
    }


    /**
     * Toggles between browsing and selecting, setting the swipe layout, load-more, back icon,
     * editor label and bottom bar together so they always match isEditing.
     */
    public void switchEditMode() {
        // Entering edit mode with no rows does nothing, but leaving it is always allowed.
        if ((videoCollectList == null || videoCollectList.size() == 0) && !isEditing) {
            return;
        }
        // The load-more footer is looked up by adapter position and is null when it is not laid
        // out, hence the null checks.
        View loadMoreView = rvVideoCollct.getLayoutManager().findViewByPosition(videoCollectAdapter.getLoadMoreViewPosition());
        if (isEditing) {
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.GONE);
            }
            // Leaving edit mode restores refresh and load-more, then drops every selection and
            // greys the delete button.
            superSwipeView.setEnabled(true);
            videoCollectAdapter.setEnableLoadMore(true);
            isEditing = false;
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            _navBar.mIvBack.setVisibility(View.VISIBLE);
            ((MyCollectActivity) mActivity).tvEditor.setText(getString(R.string.edit));
            ((MyCollectActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.primary_color));
            rlEdit.setVisibility(View.GONE);
            checkList.clear();
            videoCollectAdapter.notifyEditStatus(false, false);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        } else {
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.VISIBLE);
            }
            // Refresh and load-more are switched off so the list cannot change while rows are
            // being selected.
            superSwipeView.setEnabled(false);
            videoCollectAdapter.setEnableLoadMore(false);
            _navBar.mIvBack.setVisibility(View.GONE);
            ((MyCollectActivity) mActivity).tvEditor.setText(getString(R.string.cancel));
            isEditing = true;
            ((MyCollectActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.black));
            videoCollectAdapter.notifyEditStatus(true, false);
            rlEdit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The parameter shadows the field. The success handler drops a reply for a page that is no
     * longer the field's, then reads and advances the field.
     */
    void getVideoCollcectData(final int currPage) {
        // Asks for the given page of the current member's favorites; the reply arrives through the
        // BaseModelIB callbacks.
        new MemberModel().favorites_list_other(DatasStore.getCurMember().key, 2, currPage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) object;
                // Example: a refresh sets the field to 1 while a page-3 request is pending; that
                // reply carries 3 != 1 and returns here before touching the list.
                if (currPage != VideoCollectFragment.this.currPage) {
                    return;
                }
                // A null list changes neither the rows nor the page; only the refresh and loading
                // indicators are cleared below.
                if (list != null) {
                    // Page 1 replaces the rows instead of appending and turns load-more back on
                    // after refresh or updateData turned it off.
                    if (VideoCollectFragment.this.currPage == 1) {
                        videoCollectList.clear();
                        videoCollectAdapter.setEnableLoadMore(true);
                    }
                    videoCollectList.addAll(list);
                    videoCollectAdapter.notifyDataSetChanged();
                    // Advances even for an empty page: with full pages 1 and 2 and an empty page
                    // 3, currPage ends at 4 and isLoadComplete is true.
                    VideoCollectFragment.this.currPage++;
                    if (list.size() == 0) {
                        isLoadComplete = true;
                        videoCollectAdapter.loadMoreEnd();
                    } else {
                        videoCollectAdapter.loadMoreComplete();
                    }
                }
                // The binding's unbind sets superSwipeView to null, so a reply that arrives after
                // onDestroyView skips it.
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }
                // The page is not advanced on failure, so the next load-more requests the same
                // page again.
                videoCollectAdapter.loadMoreFail();
                hideLoading();
            }

            @Override
            public void StartOp() {

            }
        });
    }


    /**
     * Shows a confirmation dialog; only the positive button goes on to favoritesDelete with the
     * same id string.
     */
    void deleteCollect(String videoIds) {


        deleteDialog = new AlertDialog.Builder(mActivity).setMessage(getString(R.string.confirm_cancel_collect))
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        favoritesDelete(videoIds);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteDialog.dismiss();
                    }
                }).create();
        deleteDialog.show();

    }

    /**
     * 删除收藏
     */
    private void favoritesDelete(final String videoIds) {
        // On success the ticked rows leave the list, the selection resets, the editor label is
        // clicked and one delete event per id is posted.
        new MemberModel().favorites_del(videoIds, 2, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                videoCollectList.removeAll(checkList);
                checkList.clear();
                // Redraws the rows still in edit mode with nothing ticked, since checkList is now
                // empty.
                videoCollectAdapter.notifyEditStatus(true, false);
                if (isCheckedAll) {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                }
                ((MyCollectActivity) mActivity).tvEditor.performClick();
                // The success payload is shown as the toast text.
                ToastUtil.showShortToast((String) object);
                // Ids arrive with a trailing comma: "5,9," splits into ["5","9"], because
                // String.split drops trailing empty strings, and each id is posted.
                String[] strs = videoIds.split(",");
                try {
                    if (strs.length > 1) {
                        for (int i = 0; i < strs.length; i++) {
                            EventBus.getDefault().post(new VideoLoveNotificationBean(0, Integer.valueOf(strs[i]), "delete"));
                        }
                    } else {
                        // A single id such as "12," splits to one element, so this branch strips
                        // the final comma and posts 12.
                        EventBus.getDefault().post(new VideoLoveNotificationBean(0, Integer.valueOf(videoIds.substring(0, videoIds.length() - 1)), "delete"));
                    }
                }catch (Exception e){
                    LogUtils.e(getString(R.string.cancel_collect_id_bug));
                    e.printStackTrace();
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Binds the inflated content view to the annotated fields through
        // VideoCollectFragment_ViewBinding; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding so no event reaches videoDeleteUpdate after the views are
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After this the bound view fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Toggles every row's selection at once and colors the delete button to match.
     */
    public void onRlCheckedAllClicked() {
        if (!isCheckedAll) {
            isCheckedAll = true;
            checkList.clear();
            igAllCheck.setImageResource(R.mipmap.collect_checked);
            videoCollectAdapter.notifyEditStatus(true, true);
            // After this every row is in checkList, which the item-click handler compares against
            // videoCollectList's size.
            checkList.addAll(videoCollectList);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            videoCollectAdapter.notifyEditStatus(true, false);
            checkList.clear();
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        }
    }

    /**
     * Builds a comma-terminated id string: selected fav_ids 5 and 9 give "5,9,", which
     * favoritesDelete splits. With nothing selected it only shows a toast.
     */
    public void onBtnDeleteClicked() {
        if (checkList.size() != 0) {
            String favIds = "";
            for (int i = 0; i < checkList.size(); i++) {
                favIds += checkList.get(i).fav_id + ",";
            }
            deleteCollect(favIds);
        } else {
            ToastUtil.showShortToast(getString(R.string.no_choose_cancel_collect_item));
        }
    }

    /**
     * Reloads from page 1 and shows the refresh spinner, which the request callbacks turn off.
     */
    public void updateData() {
        currPage = 1;
        isLoadComplete = false;
        if (superSwipeView != null) {
            superSwipeView.setRefreshing(true);
        }
        videoCollectAdapter.setEnableLoadMore(false);
        getVideoCollcectData(currPage);
    }

    /**
     * Runs on the main thread. Only events with mId 0 and typeId 1 are handled; the message is
     * parsed as a trace id, and the first row with that trace_id is removed and animated out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoDeleteUpdate(NotificationBean notificationBean) {
        if (notificationBean.getmId() == 0 && notificationBean.getTypeId() == 1) {
            try {
                int videoId = Integer.valueOf(notificationBean.getMsg());
                for (int i = 0; i < videoCollectList.size(); i++) {
                    if (videoCollectList.get(i).trace_id == videoId) {
                        videoCollectList.remove(i);
                        videoCollectAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            } catch (Exception e) {
                // A message that is not a number is caught here and leaves the list unchanged.
                e.printStackTrace();
            }
        }
    }

}
