/*
 * Shows the signed-in member's collected news items in a paged, pull-to-refresh list, with an edit
 * mode for removing several at once. getZixunCollcectData fetches one page at a time, appends it
 * to zixunCollectList (the list the adapter was built on) and advances currPage. Pull-to-refresh,
 * the UPDATE_NEWS notification and leaving edit mode after a delete each reset currPage to 1 and
 * turn off load-more before fetching. In edit mode, item taps and the select-all row fill
 * checkList, and the delete button joins the chosen fav_id values and asks for confirmation before
 * the server call. goNext switches edit mode on and off, toggling swipe refresh, load-more, the
 * back arrow and the bottom edit bar together.
 */
package com.torrato.quDancing.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.login.LoginActivity;
import com.torrato.quDancing.ui.mine.adapter.ZixunCollectAdapter;
import com.torrato.quDancing.ui.mine.utils.ListDialog;

import foundation.base.activity.BaseActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

public class ZixunCollectActivity extends BaseActivity implements NotificationListener {

    RecyclerView rvZixunCollect;
    ImageView igAllCheck; //全选的checkbox
    /**
     * Mirrors the select-all icon. It becomes true either through the select-all row or when
     * tapping rows has put every loaded row into checkList.
     */
    private boolean isCheckedAll;
    RelativeLayout rlCheckedAll;
    Button btnDelete;
    RelativeLayout rlEdit;
    public ListDialog deleteDialog;
    SwipeRefreshLayout superSwipeView;
    private ArrayList<SnsTracelogModel> zixunCollectList = new ArrayList<>(); //咨询收藏列表数据
    /**
     * Shared with the adapter through its constructor so rows can draw their checked state; holds
     * the same objects as zixunCollectList and is emptied whenever edit mode ends.
     */
    private ArrayList<SnsTracelogModel> checkList = new ArrayList<>();   // 被选中的item集合
    private ZixunCollectAdapter zixunCollectAdapter;   //收藏列表的适配器
    private boolean isEditing = false; //判断是否编辑状态
    /**
     * Holds the next page to request, not the last one loaded: it starts at 1 and is advanced
     * after each successful response.
     */
    private int currPage = 1; // 保存当前页
    /**
     * Set by a successful delete and consumed in goNext.
     */
    private boolean isDeleted = false; // 删除后退出编辑时从第一页重新加载


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_zixun_collect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy; the item click handler posts this same key, so
        // this activity reloads itself through onNotification.
        NotificationCenter.defaultCenter.addListener("UPDATE_NEWS", this);
        this.setTitle(this.getString(R.string.information_collect));
        this.registerBack();

        setRightTitle(getString(R.string.edit)); //设置导航右边编辑按钮
        _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color)); //编辑按钮(编辑按钮的字体颜色)
        initZixunRecyclerView(); //初始化recyclerView
        // The spinner is hidden by either callback of the first request.
        showLoading();
        getZixunCollcectData(currPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the refresh listener is set again each time the screen returns.
        initSwipeView();
    }

    /**
     * 未登录时跳转登录页,否则打开资讯收藏页
     *
     * @param context
     */
    public static void into(Context context) {
        if (!DatasStore.isLogin()) {
            LoginActivity.into(context);
            return;
        }
        context.startActivity(new Intent(context, ZixunCollectActivity.class));
    }

    /*************************************** RecyclerView item的点击事件和适配器 *********************************************/
    private void initZixunRecyclerView() {
        LinearLayoutManager collectLinearLayoutManager = new LinearLayoutManager(ZixunCollectActivity.this);
        collectLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The adapter gets both lists so a row can show whether its item is in checkList.
        zixunCollectAdapter = new ZixunCollectAdapter(R.layout.zixun_collect_item, zixunCollectList, checkList);
        rvZixunCollect.setLayoutManager(collectLinearLayoutManager);
        rvZixunCollect.setAdapter(zixunCollectAdapter);
        zixunCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEditing) { //编辑模式下
                    SnsTracelogModel item = (SnsTracelogModel) adapter.getData().get(position);
                    // A tap toggles the item's membership in checkList and swaps only this row's
                    // check icon, without rebinding the list.
                    if (!checkList.contains(item)) {
                        ((ImageView) (view.findViewById(R.id.ig_check))).setImageResource(R.mipmap.collect_checked);
                        checkList.add(item);
                    } else {
                        ((ImageView) (view.findViewById(R.id.ig_check))).setImageResource(R.mipmap.collect_check);
                        checkList.remove(item);
                    }
                    //当选中个数为0时，删除按钮变灰
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // 如果recycler的item都被选中,那么整个界面的全选也要选中
                    if (checkList.size() == zixunCollectList.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {  //非编辑模式下,recyclerView的item点击跳转
                    SnsTracelogModel item = zixunCollectList.get(position);
                    int trace_id = zixunCollectList.get(position).trace_id;
                    // Items with trace_state 0 or 4 open no detail page; the toast is shown and
                    // UPDATE_NEWS makes onNotification reload the list from page 1.
                    if (item.trace_state == 0 || item.trace_state == 4) {
                        ToastUtil.showToast(getString(R.string.information_deleted));
                        NotificationCenter.defaultCenter.postNotification("UPDATE_NEWS");
                        return;
                    }
                    Intent intent = new Intent(ZixunCollectActivity.this, ZixunDetailsActivity.class);
                    intent.putExtra("trace_id", trace_id);
                    startActivity(intent);
                }
            }
        });
        zixunCollectAdapter.setEmptyView(initEmptyView());

        //设置加载更多
        zixunCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage already points at the next page here, because each success advanced it.
                getZixunCollcectData(currPage);
            }
        }, rvZixunCollect);
    }

    private View initEmptyView() {
        View empty_view = inflateContentView(R.layout.empty_layout);
        ImageView img = (ImageView) empty_view.findViewById(R.id.empty_iv);
        img.setImageResource(R.mipmap.search_empty);
        TextView text = (TextView) empty_view.findViewById(R.id.empty_tv);
        text.setText(getString(R.string.no_collect_record));
        return empty_view;
    }

    /*************************************** 刷新功能 *********************************************/
    private void initSwipeView() {
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off until the page-1 response turns it back on, so a
                // scroll-triggered fetch cannot run alongside the refresh.
                currPage = 1;
                zixunCollectAdapter.setEnableLoadMore(false);
                getZixunCollcectData(currPage);
            }
        });
    }

    /*************************************** 导航栏 *********************************************/
    @Override
    protected void goNext() {
        // With no rows and not editing, the button does nothing; while editing it always works, so
        // emptying the list by deleting can still leave edit mode.
        if ((zixunCollectList == null || zixunCollectList.size() == 0)&&!isEditing) { //没有数据且非编辑时不能点
            return;
        }
        // The footer is looked up through the layout manager and is null when that position is not
        // laid out, hence the null checks below.
        View footerView = rvZixunCollect.getLayoutManager().findViewByPosition(zixunCollectAdapter.getLoadMoreViewPosition());
            if (isEditing) {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
               // After a delete, the list reloads from page 1 rather than continuing load-more
               // from a currPage counted before the rows were removed.
               if (isDeleted) {
                   isDeleted = false;
                   currPage = 1;
                   zixunCollectAdapter.setEnableLoadMore(false);
                   getZixunCollcectData(currPage);
               } else {
                   zixunCollectAdapter.setEnableLoadMore(true);
               }
               superSwipeView.setEnabled(true);
               isEditing = false;
               isCheckedAll = false;
               igAllCheck.setImageResource(R.mipmap.collect_check);
               _navBar.mIvBack.setVisibility(View.VISIBLE);//显示返回按钮
               setRightTitle(getString(R.string.edit));
               _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.primary_color));
               rlEdit.setVisibility(View.GONE);
               // Selection is dropped and the adapter redrawn without check boxes, so a later edit
               // session starts with nothing chosen.
               checkList.clear();
               zixunCollectAdapter.notifyEditStatus(false, false);
               btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
           } else {
               if (footerView != null) {
                   footerView.setVisibility(View.VISIBLE);
               }
               // While editing, load-more and swipe refresh are off, so the list cannot change
               // under the selection.
               zixunCollectAdapter.setEnableLoadMore(false);
               superSwipeView.setEnabled(false);
               _navBar.mIvBack.setVisibility(View.GONE); //隐藏返回按钮
               setRightTitle(getString(R.string.cancel));
               isEditing = true;
               _navBar.mTxtRelease.setTextColor(getResources().getColor(R.color.black));
               zixunCollectAdapter.notifyEditStatus(true, false);
               rlEdit.setVisibility(View.VISIBLE);
           }

    }

    /*************************************** 数据请求 *********************************************/
    void getZixunCollcectData(final int curPage) {
        // Each callback compares the page it asked for (curPage) with the field currPage and
        // ignores the reply when they differ.
        new MemberModel().favorites_list_other(DatasStore.getCurMember().key, 3, curPage, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object object) {
                // Example: page 3 is still loading when a refresh sets currPage to 1; the page-3
                // reply has curPage 3 and is dropped, so it cannot be appended after the fresh
                // page 1.
                if (curPage != currPage) {
                    return;
                }
                ArrayList<SnsTracelogModel> listData = (ArrayList<SnsTracelogModel>) object;
                // A null result skips the list update, but the refresh indicator and spinner are
                // still stopped below.
                if (listData != null) {
                    // Responses for a page other than currPage were dropped above, so the
                    // field and the parameter match here.
                    if(currPage==1){
                        zixunCollectList.clear();
                        zixunCollectAdapter.setEnableLoadMore(true);
                    }
                    zixunCollectList.addAll(listData);
                    zixunCollectAdapter.notifyDataSetChanged();
                    // Example: page 1 succeeds with 10 items, so currPage becomes 2 and load-more
                    // asks for page 2. An empty page also advances the counter, but calls
                    // loadMoreEnd so the adapter stops asking.
                    currPage=currPage+1;
                    if (listData.size() == 0) { //没有更多数据了
                        zixunCollectAdapter.loadMoreEnd();
                    } else {  //可能还有数据
                        zixunCollectAdapter.loadMoreComplete();
                    }
                }
                if(superSwipeView!=null){
                    superSwipeView.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                if (curPage != currPage) {
                    return;
                }
                // currPage is not advanced on failure, so the next load-more retries the same
                // page.
                zixunCollectAdapter.loadMoreFail(); //请求出错
                if(superSwipeView!=null){
                    superSwipeView.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * 删除收藏
     *
     * @param idStr 逗号分隔的收藏id
     */
    void deleteCollect(final String idStr) {
        //删除
        deleteDialog = new ListDialog.Builder(this).setDialog(ListDialog.DialogStyle.ALERT)
                .setMessage(getString(R.string.confirm_cancel_collect))
                .setConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // idStr is a comma-separated list of fav_id values with a trailing comma.
                        // On success, rows are removed locally, and the list reloads from page 1
                        // when edit mode is left.
                        new MemberModel().favorites_del(idStr, 3, new BaseModel.BaseModelIB() {
                            @Override
                            public void successful(Object object) {
                                // Rows are removed by matching the objects in checkList; nothing
                                // is reloaded from the server until edit mode is left.
                                zixunCollectList.removeAll(checkList);
                                checkList.clear();
                                isDeleted = true;
                                // Stays in edit mode with every remaining row unchecked, matching
                                // the emptied checkList.
                                zixunCollectAdapter.notifyEditStatus(true, false);
                                if (isCheckedAll) {//如果是全选状态,删除之后也要恢复成不选中
                                    isCheckedAll = false;
                                    igAllCheck.setImageResource(R.mipmap.collect_check);
                                }
                                if (zixunCollectList.size() == 0) {//如果数据都删除了，相当于取消编辑
                                    // isEditing is still true here, so goNext leaves edit mode
                                    // and, because isDeleted was just set, reloads page 1.
                                    goNext();
                                }
                                // The success payload is cast to String and shown as the message.
                                ToastUtil.showShortToast((String) object);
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
                })
                .setCancelonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .create();
        // Only the confirm button sends the request; the cancel listener does nothing of its own.
        deleteDialog.show();
    }


    /*************************************** 点击事件 *********************************************/
    public void onViewClicked(View view) {
        // Reached from the view binding for both the select-all row and the delete button.
        switch (view.getId()) {
            /*全选按钮:1,recyclerview变色(根据状态) 2.图片变色 3.覆盖所有状态 */
            case R.id.rl_checked_all:
                if (!isCheckedAll) {
                    isCheckedAll = true;
                    // Clearing before addAll keeps each item in checkList once; only rows already
                    // loaded are selected.
                    checkList.clear();
                    igAllCheck.setImageResource(R.mipmap.collect_checked);
                    zixunCollectAdapter.notifyEditStatus(true, true);
                    checkList.addAll(zixunCollectList);
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                } else {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                    zixunCollectAdapter.notifyEditStatus(true, false);
                    checkList.clear();
                    btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                }
                break;
            //删除收藏
            case R.id.btn_delete:
                if (checkList.size() == 0) {
                    ToastUtil.showShortToast(getString(R.string.no_choose_cancel_collect_item));
                } else {
                    // Example: selected fav_id values 12 and 7 give "12,7," with the trailing
                    // comma kept.
                    String idStr = "";
                    for (int i = 0; i < checkList.size(); i++) {
                        idStr += checkList.get(i).fav_id + ",";
                    }
                    deleteCollect(idStr);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener("UPDATE_NEWS", this);
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        if (notification.key.equals("UPDATE_NEWS")) {
            // Same reset as pull-to-refresh, but the refresh indicator is shown by code because no
            // swipe started it.
            currPage = 1;
            superSwipeView.setRefreshing(true);
            zixunCollectAdapter.setEnableLoadMore(false);
            getZixunCollcectData(currPage);
        }
        return false;
    }
}
