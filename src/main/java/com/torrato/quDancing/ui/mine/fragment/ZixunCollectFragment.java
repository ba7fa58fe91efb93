/*
 * Shows the signed-in member's collected news entries in a paged list with pull-to-refresh, and
 * lets the user check entries and remove them from the collection. Pages come from
 * MemberModel.favorites_list_other into zixunCollectList, and currPage names the next page
 * expected. A refresh or updateData resets currPage to 1, so late replies for other pages are
 * dropped. switchEditMode toggles a selection mode in which taps fill checkList instead of opening
 * details, and the check-all and delete buttons act on that list. The fragment registers with
 * EventBus after its view is created and unregisters before the view is destroyed, removing
 * entries named in matching notifications.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.eventbean.NotificationBean;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.mine.activity.MyCollectActivity;
import com.torrato.quDancing.ui.mine.adapter.ZixunCollectAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZixunCollectFragment extends BaseFragment {

    /**
     * Holds the bindings made in onCreateView; they are released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ig_all_check)
    ImageView igAllCheck;
    @BindView(R.id.rl_checked_all)
    RelativeLayout rlCheckedAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.rv_zixun_collect)
    RecyclerView rvZixunCollect;
    @BindView(R.id.super_swipe_view)
    SwipeRefreshLayout superSwipeView;
    /**
     * Kept in a field so the negative button's listener can dismiss the same dialog it belongs to.
     */
    public AlertDialog deleteDialog;


    /**
     * Entries the list shows. This same list object is handed to the adapter, so it is cleared and
     * refilled in place, never replaced.
     */
    public ArrayList<SnsTracelogModel> zixunCollectList = new ArrayList<>();
    /**
     * Entries the user has checked in edit mode, also handed to the adapter. It is emptied
     * whenever edit mode ends or a deletion succeeds.
     */
    private ArrayList<SnsTracelogModel> checkList = new ArrayList<>();

    private boolean isEditing = false;
    private boolean isCheckedAll = false;
    /**
     * Set once a page comes back empty. Load-more requests then end without a network call until
     * page 1 is reloaded.
     */
    private boolean isLoadComplete = false;
    /**
     * Number of the next page to request, starting at 1; it goes up by one after each accepted
     * page.
     */
    private int currPage = 1;
    private ZixunCollectAdapter zixunCollectAdapter;

    public static ZixunCollectFragment newInstance() {

        Bundle args = new Bundle();

        ZixunCollectFragment fragment = new ZixunCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_zixun_collect);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus rejects a second registration of the same subscriber, so the check avoids that
        // when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {  //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the first fetch, because the fetch callback updates
        // zixunCollectAdapter.
        initZixunRecyclerView();
        showLoading();
        getZixunCollcectData(currPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener is set on every resume; setting it again replaces the previous one.
        initSwipeView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view returned by the base class, so they can be
        // used from onActivityCreated on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 资讯数据初始化
     */
    private void initZixunRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both lists are passed by reference, so the adapter works from their current contents
        // after each notify call.
        zixunCollectAdapter = new ZixunCollectAdapter(R.layout.zixun_collect_item, zixunCollectList, checkList);
        rvZixunCollect.setLayoutManager(linearLayoutManager);
        rvZixunCollect.setAdapter(zixunCollectAdapter);
        zixunCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles the entry's membership in checkList and updates the
                // tapped row's check icon directly, without rebinding the row.
                if (isEditing) {
                    SnsTracelogModel model = (SnsTracelogModel) adapter.getData().get(position);
                    //不包含这条信息
                    if (!checkList.contains(model)) {
                        ImageView imageView = view.findViewById(R.id.ig_check);
                        imageView.setImageResource(R.mipmap.collect_checked);
                        checkList.add(model);
                    } else {
                        ImageView imageView = view.findViewById(R.id.ig_check);
                        imageView.setImageResource(R.mipmap.collect_check);
                        checkList.remove(model);
                    }
                    // The delete button turns gray when nothing is checked and takes the accent
                    // color otherwise.
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // Check-all follows the counts. With 5 entries loaded, checking the fifth
                    // makes both sizes 5, so isCheckedAll becomes true; unchecking any one makes
                    // it false again.
                    if (checkList.size() == zixunCollectList.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                } else {
                    SnsTracelogModel model = zixunCollectList.get(position);
                    int trace_id = zixunCollectList.get(position).trace_id;
                    // For trace_state 0 or 4 the details screen is not opened; a toast is shown
                    // and the list is reloaded from page 1 instead.
                    if (model.trace_state==0||model.trace_state==4){
                        ToastUtil.showToast(getString(R.string.information_deleted));
                        updateData();
                        return;
                    }
                    Intent intent = new Intent(mActivity, ZixunDetailsActivity.class);
                    intent.putExtra("trace_id", trace_id);
                    startActivity(intent);
                }
            }
        });
        zixunCollectAdapter.setEmptyView(initEmptyView());
        zixunCollectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once an empty page has been seen, no further request is sent; the adapter is
                // only told there is nothing more.
                if (!isLoadComplete) {
                    getZixunCollcectData(currPage);
                } else {
                    zixunCollectAdapter.loadMoreEnd();
                }
            }
        }, rvZixunCollect);
    }

    private View initEmptyView() {
        View empty = inflateContentView(R.layout.empty_layout);
        ImageView imageView = empty.findViewById(R.id.empty_iv);
        imageView.setImageResource(R.mipmap.search_empty);
        TextView textView = empty.findViewById(R.id.empty_tv);
        textView.setText(getString(R.string.no_collect_record));
        return empty;
    }

    /**
     * 初始化下拉刷新
     */
    private void initSwipeView() {
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and disables load-more so both cannot run
                // together. The accepted page-1 reply turns load-more back on.
                currPage = 1;
                zixunCollectAdapter.setEnableLoadMore(false);
                getZixunCollcectData(currPage);
            }
        });
    }

    /**
     * 开启编辑模式
     * 关闭编辑模式
     */
    public void switchEditMode() {
        // Edit mode cannot be entered on an empty list, but it can always be left.
        if ((zixunCollectList == null || zixunCollectList.size() == 0) && !isEditing) {
            return;
        }
        // Looks up the load-more footer row, if it is currently laid out, so its visibility can
        // change along with the mode.
        View loadMoreView = rvZixunCollect.getLayoutManager().findViewByPosition(zixunCollectAdapter.getLoadMoreViewPosition());
        // Leaving edit mode re-enables load-more and refresh, restores the back button and the
        // host's editor label, hides the edit bar and drops all checks.
        if (isEditing) {//点击完成
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.GONE);
            }
            zixunCollectAdapter.setEnableLoadMore(true);
            superSwipeView.setEnabled(true);
            isEditing = false;
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            _navBar.mIvBack.setVisibility(View.VISIBLE);
            ((MyCollectActivity) mActivity).tvEditor.setText(getString(R.string.edit));
            ((MyCollectActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.primary_color));
            rlEdit.setVisibility(View.GONE);
            checkList.clear();
            zixunCollectAdapter.notifyEditStatus(false, false);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        } else {
            //点击编辑
            if (loadMoreView != null) {
                loadMoreView.setVisibility(View.VISIBLE);
            }
            // Entering edit mode disables load-more and refresh, so the list cannot be reloaded or
            // extended while entries are being checked.
            zixunCollectAdapter.setEnableLoadMore(false);
            superSwipeView.setEnabled(false);
            _navBar.mIvBack.setVisibility(View.GONE);
            ((MyCollectActivity) mActivity).tvEditor.setText(getString(R.string.cancel));
            isEditing = true;
            ((MyCollectActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.black));
            zixunCollectAdapter.notifyEditStatus(true, false);
            rlEdit.setVisibility(View.VISIBLE);
        }
    }


    void getZixunCollcectData(final int page) {
        // The value 3 is passed with the member key and page; favorites_del is given the same
        // value.
        new MemberModel().favorites_list_other(DatasStore.getCurMember().key, 3, page, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                ArrayList<SnsTracelogModel> collectList = (ArrayList<SnsTracelogModel>) obj;
                // A response for a page other than the one currently expected is stale and is
                // ignored.
                if (page != currPage) {
                    return;
                }
                // A null list leaves the data untouched, but the spinner and the loading view are
                // still cleared below.
                if (collectList != null) {
                    // The list is replaced when the response is for page 1.
                    if (page == 1) {
                        zixunCollectList.clear();
                        zixunCollectAdapter.setEnableLoadMore(true);
                        isLoadComplete = false;
                    }
                    // Later pages are appended and currPage then advances: accepting page 2 makes
                    // the next request page 3.
                    zixunCollectList.addAll(collectList);
                    zixunCollectAdapter.notifyDataSetChanged();
                    currPage++;
                    // An empty page marks the end. Load-more stops, and isLoadComplete blocks
                    // further requests until a page-1 reply clears it.
                    if (collectList.size() == 0) {
                        zixunCollectAdapter.loadMoreEnd();
                        isLoadComplete = true;
                    } else {
                        zixunCollectAdapter.loadMoreComplete();
                    }
                }
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel rm) {
                // currPage is not advanced on failure, so a later load-more asks for the same page
                // again.
                zixunCollectAdapter.loadMoreFail();
                if (superSwipeView != null) {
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
     * 删除资讯收藏
     *
     * @param fav_ids 选中的收藏id
     */
    void deleteCollect(final String fav_ids) {
        // Asks for confirmation first; only the positive button calls favoritesDelete.
        deleteDialog = new AlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.confirm_cancel_collect))
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        favoritesDelete(fav_ids);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

    private void favoritesDelete(String fravids) {
        new MemberModel().favorites_del(fravids, 3, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object obj) {
                // On success the checked entries are removed from the local list without a reload.
                // checkList is cleared only afterwards, because removeAll reads it.
                zixunCollectList.removeAll(checkList);
                checkList.clear();
                zixunCollectAdapter.notifyEditStatus(true, false);
                if (isCheckedAll) {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                }
                ((MyCollectActivity) mActivity).tvEditor.performClick();
                ToastUtil.showShortToast((String) obj);
            }

            @Override
            public void failed(ResultsModel rm) {
                ToastUtil.showShortToast(rm.getErrorMsg());
            }

            @Override
            public void StartOp() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the bindings are cleared, so no event reaches the fragment after its
        // views are nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After this call the bound view fields, superSwipeView among them, are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.rl_checked_all)
    public void onRlCheckedAllClicked() {
        if (!isCheckedAll) {
            isCheckedAll = true;
            // Cleared first so that entries already checked by hand are not added a second time by
            // addAll.
            checkList.clear();
            igAllCheck.setImageResource(R.mipmap.collect_checked);
            // Tells the adapter that every row is checked; the other branch tells it that none
            // are.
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
    }

    @OnClick(R.id.btn_delete)
    public void onBtnDeleteClicked() {
        if (checkList.size() != 0) {
            // Joins the checked fav_id values, each followed by a comma: ids 5 and 9 give "5,9,".
            String favIds = "";
            for (int i = 0; i < checkList.size(); i++) {
                favIds = favIds + checkList.get(i).fav_id + ",";
            }
            deleteCollect(favIds);
        } else {
            ToastUtil.showShortToast(getString(R.string.no_choose_cancel_collect_item));
        }
    }

    /*更新数据封装*/
    public void updateData() {
        // Same reset as pull-to-refresh, but it also shows the refresh spinner, since no swipe
        // started it.
        currPage = 1;
        if (superSwipeView != null) superSwipeView.setRefreshing(true);
        zixunCollectAdapter.setEnableLoadMore(false);
        getZixunCollcectData(currPage);
    }

    /**
     * Delivered on the main thread because the handler changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoDeleteUpdate(NotificationBean notificationBean) {
        // Only notifications whose mId and typeId are both 0 are handled, and their message must
        // parse as an integer trace id.
        if (notificationBean.getmId() == 0 && notificationBean.getTypeId() == 0) {
            try {
                int trace_id = Integer.valueOf(notificationBean.getMsg());
                // Removes only the first entry with that trace id and notifies only that position.
                // A message that does not parse is caught and logged, and the list stays
                // unchanged.
                for (int i = 0; i < zixunCollectList.size(); i++) {
                    if (zixunCollectList.get(i).trace_id == trace_id) {
                        zixunCollectList.remove(i);
                        zixunCollectAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
