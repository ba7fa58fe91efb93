/*
 * Shows the logged-in member's favorited videos as a paged list with pull-to-refresh, load-more
 * and an edit mode for picking items and removing them from favorites. getVideoCollcectData
 * fetches one page at a time and appends it to videoCollectList, which the adapter shares.
 * currPage always names the next page to ask for. goNext toggles edit mode from the navigation
 * bar, and edit mode turns off refresh and load-more. The tap handlers, onViewClicked and
 * deleteCollect all read and change checkList, which the adapter also holds. An "UPDATE_VIDEO"
 * notification, listened for from onCreate until onDestroy, reloads the list from page 1.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.adapter.VideoCollectAdapter;
import com.torrato.quDancing.ui.mine.utils.ListDialog;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoCollectActivity extends BaseActivity implements NotificationListener {

    /**
     * The view fields without an access modifier are assigned by VideoCollectActivity_ViewBinding
     * from the layout's view IDs.
     */
    RecyclerView rvVideoCollct;

    /**
     * The adapter receives this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<SnsTracelogModel> videoCollectList = new ArrayList<>();
    private VideoCollectAdapter videoCollectAdapter;
    //被选中item
    private ArrayList<SnsTracelogModel> checkList = new ArrayList<>();
    ImageView igAllCheck;
    RelativeLayout rlCheckedAll;
    Button btnDelete;
    RelativeLayout rlEdit;
    SwipeRefreshLayout superSwipeView;

    /**
     * True when every loaded item is selected; kept in step with the select-all icon.
     */
    private boolean isCheckedAll;
    private boolean isEditing = false;

    public ListDialog deleteDialog;

    /**
     * One-based number of the next page to request; it goes up by one after each non-null page
     * reply.
     */
    private int currPage = 1;
    private boolean isDeleted = false; // 删除后退出编辑时从第一页重新加载


    /**
     * Opens the screen only for a logged-in member and otherwise opens login instead; later
     * requests read DatasStore.getCurMember().key.
     */
    public static void into(Context context) {
        if (!DatasStore.isLogin()) {
            LoginActivity.into(context);
            return;
        }
        context.startActivity(new Intent(context, VideoCollectActivity.class));
    }


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_video_collect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; the two calls must stay paired.
        NotificationCenter.defaultCenter.
                addListener("UPDATE_VIDEO", this);
        setTitle(getString(R.string.video_collect));
        registerBack();
        setRightTitle(getString(R.string.edit));
        // The right title is drawn in the primary color outside edit mode; goNext switches it to
        // black while editing and back again.
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
        initVideoRecyclerView();
        // The loading indicator is hidden in both the success and the failure callback of the
        // request.
        showLoading();
        getVideoCollcectData(currPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and sets the same colors and listener again.
        initSwipeView();
    }


    private void initVideoRecyclerView() {
        LinearLayoutManager videolinearLayoutManager = new LinearLayoutManager(this);
        videolinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Both lists go to the adapter, so the check marks it draws come from checkList.
        videoCollectAdapter = new VideoCollectAdapter(R.layout.video_collect_item, videoCollectList, checkList);
        rvVideoCollct.setLayoutManager(videolinearLayoutManager);
        rvVideoCollct.setAdapter(videoCollectAdapter);
        videoCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles selection: the row's icon is changed directly,
                // checkList is updated, and then the delete button color and the select-all state
                // are recomputed.
                if (isEditing) {
                    SnsTracelogModel model = (SnsTracelogModel) adapter.getData().get(position);
                    if (!checkList.contains(model)) {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_checked);
                        checkList.add(model);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_check);
                        checkList.remove(model);
                    }
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }

                    // Compares against loaded items only; with 3 loaded and 2 already checked,
                    // checking the third gives 3 == 3 and select-all turns on.
                    if (checkList.size() == videoCollectList.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {
                    SnsTracelogModel tracelogModel = videoCollectList.get(position);
                    // States 0 and 4 are handled as a removed video: a toast is shown and a
                    // NotificationBean is posted on EventBus instead of opening the details
                    // screen.
                    if (tracelogModel.trace_state == 0 || tracelogModel.trace_state == 4) {
                        ToastUtil.showToast(getString(R.string.video_deleted));
                        EventBus.getDefault().post(new NotificationBean(0, 1, "delete video"));
                        return;
                    }
                    Intent intent = new Intent(VideoCollectActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("trace_id", tracelogModel.trace_id);
                    startActivity(intent);
                }
            }
        });
        videoCollectAdapter.setEmptyView(initEmptyView());
        videoCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage already points past the last loaded page, so this asks for the next
                // one.
                getVideoCollcectData(currPage);
            }
        }, rvVideoCollct);
    }

    private void initSwipeView() {
        //设置刷新时动画的颜色，可以设置4个
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh resets to page 1 and turns load-more off until the page-1 reply
                // turns it back on.
                currPage = 1;
                videoCollectAdapter.setEnableLoadMore(false);
                getVideoCollcectData(currPage);
            }
        });
    }

    private View initEmptyView() {
        View view = inflateContentView(R.layout.empty_layout);
        ImageView emptyIv = (ImageView) view.findViewById(R.id.empty_iv);
        emptyIv.setImageResource(R.mipmap.search_empty);
        TextView emptyTv = (TextView) view.findViewById(R.id.empty_tv);
        emptyTv.setText(getString(R.string.no_collect_record));
        return view;
    }

    //导航栏编辑事件
    @Override
    protected void goNext() {
        //Navbar监听
        if (videoCollectList == null || videoCollectList.size() == 0) {
            if (isEditing) {
            } else {
                return;
            }
        }
        // The load-more footer row; null when it is not laid out on screen.
        View footView = rvVideoCollct.getLayoutManager().findViewByPosition(videoCollectAdapter.getLoadMoreViewPosition());
        // Leaving edit mode turns refresh back on. After a delete it reloads page 1, whose reply
        // turns load-more back on; otherwise load-more is turned on directly. Then the selection
        // state and the bar are reset.
        if (isEditing) {
            if (footView != null) footView.setVisibility(View.GONE);
            superSwipeView.setEnabled(true);
            if (isDeleted) {
                isDeleted = false;
                currPage = 1;
                getVideoCollcectData(currPage);
            } else {
                videoCollectAdapter.setEnableLoadMore(true);
            }
            isEditing = false;
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            _navBar.mIvBack.setVisibility(View.VISIBLE);
            setRightTitle(getString(R.string.edit));
            _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
            rlEdit.setVisibility(View.GONE);
            checkList.clear();
            videoCollectAdapter.notifyEditStatus(false, false);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        } else {
            // Entering edit mode turns off refresh and load-more, so the list is not reloaded
            // while items are being picked, hides the back icon and changes the title to cancel.
            if (footView != null) footView.setVisibility(View.VISIBLE);
            superSwipeView.setEnabled(false);
            videoCollectAdapter.setEnableLoadMore(false);

            _navBar.mIvBack.setVisibility(View.GONE);
            setRightTitle(getString(R.string.cancel));
            isEditing = true;
            _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.black));
            videoCollectAdapter.notifyEditStatus(true, false);
            rlEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取视频收藏数据
     */
    void getVideoCollcectData(final int page) {
        // Requests favorites of type 2, the same type passed to favorites_del. page is captured so
        // the reply can be checked against currPage.
        new MemberModel().favorites_list_other(DatasStore.getCurMember().key, 2, page, new BaseModel.BaseModelIB() {

            @Override
            public void successful(Object object) {
                ArrayList<SnsTracelogModel> list = (ArrayList<SnsTracelogModel>) object;
                // A reply for a page other than the current one belongs to an earlier request
                // and is ignored.
                if (page != currPage) return;
                if (list != null) {
                    // currPage is the requested page here. It is 1 only for the first load or
                    // after a refresh, a delete or an UPDATE_VIDEO reset, so only those responses
                    // replace the list and turn load-more back on.
                    if (currPage == 1) {
                        videoCollectList.clear();
                        videoCollectAdapter.setEnableLoadMore(true);
                    }
                    // Example: page 1 returns 10 items, so currPage becomes 2 and loadMoreComplete
                    // is called. Page 2 then returns 0, so currPage becomes 3 and loadMoreEnd
                    // stops further loading.
                    videoCollectList.addAll(list);
                    videoCollectAdapter.notifyDataSetChanged();
                    currPage++;
                    if (list.size() == 0) {
                        videoCollectAdapter.loadMoreEnd();
                    } else {
                        videoCollectAdapter.loadMoreComplete();
                    }
                }
                // Stops the spinner whether the request came from a pull, a notification or
                // load-more.
                if (superSwipeView != null)
                    superSwipeView.setRefreshing(false);
                hideLoading();
            }

            @Override
            public void StartOp() {

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // currPage is left unchanged on failure, so a retry through load-more asks for the
                // same page.
                if (superSwipeView != null)
                    superSwipeView.setRefreshing(false);
                videoCollectAdapter.loadMoreFail();
                hideLoading();
            }
        });
    }

    /**
     * 取消对视频的收藏
     */
    void deleteCollect(final String ids) {
        // The server call runs only from the confirm button; cancel just closes the dialog.
        deleteDialog = new ListDialog.Builder(VideoCollectActivity.this)
                .setDialog(ListDialog.DialogStyle.ALERT)
                .setMessage(getString(R.string.confirm_cancel_collect))
                .setConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ids holds each selected fav_id followed by a comma.
                        new MemberModel().favorites_del(ids, 2, new BaseModel.BaseModelIB() {
                            @Override
                            public void successful(Object o) {
                                // The server has accepted the delete, so the selected items are
                                // dropped locally; the list reloads from page 1 when edit mode is
                                // left. The list stays in edit mode with nothing checked.
                                videoCollectList.removeAll(checkList);
                                checkList.clear();
                                isDeleted = true;
                                // Redraws the rows as unchecked while staying in edit mode.
                                videoCollectAdapter.notifyEditStatus(true, false);
                                if (isCheckedAll) {
                                    isCheckedAll = false;
                                    igAllCheck.setImageResource(R.mipmap.collect_check);
                                }
                                // When nothing is left, goNext leaves edit mode; because isDeleted
                                // is now true, it reloads page 1.
                                if (videoCollectList.size() == 0) {
                                    goNext();
                                }
                                ToastUtil.showToast((String) o);
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                // On failure the selection and the list are left as they were.
                                ToastUtil.showToast(resultsModel.getErrorMsg());
                            }

                            @Override
                            public void StartOp() {

                            }
                        });
                    }
                }).setCancelonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).create();
        deleteDialog.show();
    }

    /**
     * Click target for the select-all row and the delete button, wired in
     * VideoCollectActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_checked_all:
                if (!isCheckedAll) {
                    isCheckedAll = true;
                    // Cleared before addAll so the list holds each loaded item once.
                    checkList.clear();
                    igAllCheck.setImageResource(R.mipmap.collect_checked);
                    videoCollectAdapter.notifyEditStatus(true, true);
                    checkList.addAll(videoCollectList);
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                    videoCollectAdapter.notifyEditStatus(true, false);
                    checkList.clear();
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                }
                break;
            case R.id.btn_delete:
                // With nothing selected, only a toast is shown and no dialog opens.
                if (checkList.size() == 0) {
                    ToastUtil.showShortToast(getString(R.string.no_choose_cancel_collect_item));
                } else {
                    String ids = "";
                    // For example, fav_ids 5 and 9 give "5,9,".
                    for (int i = 0; i < checkList.size(); i++) {
                        ids += checkList.get(i).fav_id + ",";
                    }
                    deleteCollect(ids);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.
                removeListener("UPDATE_VIDEO", this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Resets to page 1, shows the spinner and turns off load-more before reloading, the same
        // way a pull-to-refresh does.
        if (notification.key.equals("UPDATE_VIDEO")) {
            currPage = 1;
            if (superSwipeView != null)
                superSwipeView.setRefreshing(true);
            videoCollectAdapter.setEnableLoadMore(false);
            getVideoCollcectData(currPage);
        }
        return false;
    }
}
