/*
 * Shows the current member's comment messages in a paged RecyclerView with pull-to-refresh and
 * load-more. A tap opens the item the comment belongs to, a long press offers to delete one
 * message, and an edit mode lets several be ticked and deleted in one batch. messageModels and
 * checkList are handed to MessageCommentAdapter when it is built, so the fragment changes them in
 * place and then notifies the adapter. currPage is the next page to fetch: refresh paths reset it
 * to 1, and it advances only when a matching page arrives. Views must be bound in onCreateView
 * before onActivityCreated builds the list and requests page 1.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.ResultsModel;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.model.quwudao.MessageModel;
import com.torrato.quDancing.system.DatasStore;
import com.torrato.quDancing.ui.circle.activity.DynamicsDetailsActivity;
import com.torrato.quDancing.ui.home.Activity.VideoDetailsActivity;
import com.torrato.quDancing.ui.home.Activity.ZixunDetailsActivity;
import com.torrato.quDancing.ui.mine.activity.MessageActivity;
import com.torrato.quDancing.ui.mine.adapter.MessageCommentAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 评论消息列表
 */
public class MessageComFragment extends BaseFragment {

    /**
     * These views are injected by ButterKnife.bind in onCreateView and set to null by
     * unbinder.unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.ig_all_check)
    ImageView        igAllCheck;
    @BindView(R.id.rl_checked_all)
    RelativeLayout   rlCheckedAll;
    @BindView(R.id.btn_delete)
    Button           btnDelete;
    @BindView(R.id.rl_edit)
    RelativeLayout   rlEdit;
    @BindView(R.id.message_comment_list)
    RecyclerView     messageCommentList;
    @BindView(R.id.super_swipe_view)
    SwipeRefreshLayout superSwipeView;
    Unbinder unbinder;

    /**
     * Backing list of the adapter, shared by reference, so it is cleared and refilled in place
     * rather than replaced.
     */
    public ArrayList<MessageModel> messageModels = new ArrayList<>();
    /**
     * Messages ticked in edit mode. The adapter receives this same list, and contains, remove and
     * removeAll here all rely on MessageModel equality.
     */
    private ArrayList<MessageModel> checkList = new ArrayList<>();
    private MessageCommentAdapter messageCommentAdapter;
    public AlertDialog deleteDialog;
    /**
     * True while multi-select is shown. It makes item taps toggle ticks instead of navigating, and
     * it suppresses the long-press popup.
     */
    private boolean isEditing  = false;
    /**
     * Mirrors the select-all icon. After each tap it is recomputed by comparing the sizes of
     * checkList and messageModels.
     */
    private boolean isCheckedAll = false;
    private MessageActivity messageActivity;

    private PopupWindow popupWindow;
    /**
     * Set once an empty page comes back, after which load-more ends instead of requesting again. A
     * page-1 response resets it.
     */
    private boolean isLoadComplete = false;
    /**
     * Next page to request, starting at 1. For example, after pages 1 and 2 have both been
     * accepted it holds 3.
     */
    private int currPage = 1;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MessageComFragment newInstance() {
        Bundle args     = new Bundle();
        MessageComFragment fragment = new MessageComFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_message_com);
    }

    /**
     * Runs after onCreateView has bound the views, so messageCommentList exists here. The cast
     * throws ClassCastException if the fragment is hosted by any activity other than
     * MessageActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        messageActivity = (MessageActivity) getActivity();
        initMsgCommentRecycleView();
        showLoading();
        getMessageCommentData(currPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields onto the view the base class created and keeps the Unbinder
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installs the refresh listener on every resume; each call replaces the listener set by
        // the previous one.
        initSwipeView();
    }

    /**
     * Builds the list: a linear layout, an adapter over the shared lists, an empty view shown when
     * messageModels is empty, and listeners for tap, long press and load-more.
     */
    private void initMsgCommentRecycleView() {
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        messageCommentList.setLayoutManager(layout);
        messageCommentAdapter = new MessageCommentAdapter(getContext(), R.layout.message_comment_item, messageModels, checkList);
        messageCommentList.setAdapter(messageCommentAdapter);
        messageCommentAdapter.setEmptyView(initEmptyView(messageCommentList));
        messageCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's model, looked up by adapter position in the shared list.
                final MessageModel messageModel = messageModels.get(position);
                if (isEditing) {
                    // Toggles this row. The check icon is changed directly on the row view,
                    // without rebinding the row.
                    if (!checkList.contains(messageModel)) {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_checked);
                        checkList.add(messageModel);
                    } else {
                        ((ImageView) view.findViewById(R.id.ig_check)).setImageResource(R.mipmap.collect_check);
                        checkList.remove(messageModel);
                    }
                    // The delete button is gray when nothing is ticked and accent-colored
                    // otherwise.
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // Select-all turns on only when every loaded message is ticked. For example, 5
                    // of 5 sets it, while 4 of 5 clears it.
                    if (checkList.size() == messageModels.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }
                }else {
                    // When is_self is 0, the row routes by trace_type: 1 opens
                    // ZixunDetailsActivity, 2 opens VideoDetailsActivity, and any other value is
                    // reported as deleted. Any other is_self value opens DynamicsDetailsActivity
                    // with trace_id.
                    if (messageModel.is_self==0){
                        if (1 == messageModel.trace_type) {
                            // A trace_state of 0 or 4 is treated as removed. The fragment shows a
                            // toast and reloads from page 1 instead of opening the detail page.
                            if (messageModel.trace_state == 0||messageModel.trace_state == 4) {
                                ToastUtil.showToast(getString(R.string.information_deleted));
                                updateData();
                                return;
                            }
                            Intent intent = new Intent(getActivity(), ZixunDetailsActivity.class);
                            intent.putExtra("trace_id", messageModel.trace_id);
                            startActivity(intent);
                        } else if (2 == messageModel.trace_type) {
                            if (messageModel.trace_state == 0||messageModel.trace_state == 4) {
                                ToastUtil.showToast(getString(R.string.video_deleted));
                                updateData();
                                return;
                            }
                            Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                            intent.putExtra("trace_id", messageModel.trace_id);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(getString(R.string.video_information_deleted));
                            updateData();
                        }
                    }else {
                        DynamicsDetailsActivity.into(getActivity(),messageModel.trace_id);
                    }
                }
            }
        });
        // A long press outside edit mode opens the delete bubble anchored on the row's title. The
        // listener returns true in every case, consuming the long press.
        messageCommentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if(!isEditing){
                    View commentTitle = view.findViewById(R.id.tv_comment_title);
                    showPopWindow(commentTitle, messageModels.get(position).message_id, position);
                }
                return true;
            }
        });
        messageCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoadComplete) {//还有更多数据
                    // currPage already points one past the last accepted page, so this fetches the
                    // next one.
                    getMessageCommentData(currPage);
                } else {
                    messageCommentAdapter.loadMoreEnd();
                }
            }
        },messageCommentList);
    }

    /**
     * Inflates a bubble with a delete item, wraps it in a PopupWindow through BubblePopupHelper
     * and shows it at the anchor's window position. The popupWindow field holds the latest popup
     * so the delete click can dismiss it before deleting.
     */
    private void showPopWindow(View clickView, final int messageId, final int position) {
        BubbleLayout bl = (BubbleLayout) (LayoutInflater.from(getContext()).inflate(R.layout.message_adv_delete_layout, null));
        bl.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteComment(messageId,position);
            }
        });
        popupWindow = BubblePopupHelper.create(getContext(), bl);
        int[] listenLocation = new int[2];
        clickView.getLocationInWindow(listenLocation);
        // NO_GRAVITY means x and y are the anchor's top-left corner in window coordinates. For
        // example, a row title at (48, 620) places the bubble's corner at (48, 620).
        popupWindow.showAtLocation(clickView,Gravity.NO_GRAVITY,listenLocation[0],listenLocation[1]);
    }

    /**
     * Deletes a single message. The row is found again by message_id, since messageModels may have
     * changed since the long press.
     */
    private void deleteComment(int message_id, final int position) {
        // Uses the int overload of del_message. StartOp shows the loading overlay, and both
        // outcomes hide it.
        new MemberModel().del_message(message_id, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object returnData) {
                // Linear scan that removes and notifies only the first row with a matching id, so
                // the other rows keep their views. If no row matches, the list is left unchanged.
                for (int i = 0; i < messageModels.size(); i++) {
                    if (messageModels.get(i).message_id == message_id) {
                        messageModels.remove(i);
                        messageCommentAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
                hideLoading();
            }
        });
    }

    /**
     * Pull-to-refresh restarts at page 1 and disables load-more, so no load-more request starts
     * during the refresh. The page-1 response re-enables it.
     */
    private void initSwipeView(){
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                messageCommentAdapter.setEnableLoadMore(false);
                getMessageCommentData(currPage);
            }
        });
    }

    /**
     * Requests one page for the current member's key. Success merges the page into messageModels,
     * and failure marks load-more as failed; both paths stop the swipe spinner and hide the
     * loading overlay.
     */
    void getMessageCommentData(final int page) {
        new MemberModel().message_list_v1(DatasStore.getCurMember().key, 2,page, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object returnData) {
                // Drops a response for a page that is no longer next; for example, page 3 arriving
                // after a refresh has reset currPage to 1. This path returns before the spinner
                // and loading overlay are touched.
                if (page != currPage) {
                    return;
                }
                // The result is cast unchecked. A null result skips the merge but still stops the
                // spinner and hides loading.
                ArrayList<MessageModel> messageModelArrayList = (ArrayList<MessageModel>) returnData;
                if (messageModelArrayList != null) {
                    // Page 1 replaces the list, while later pages append. A response whose page no
                    // longer matches currPage is dropped above.
                    if(page==1){
                        messageModels.clear();
                        messageCommentAdapter.setEnableLoadMore(true);
                        isLoadComplete = false;
                    }
                    messageModels.addAll(messageModelArrayList);
                    messageCommentAdapter.notifyDataSetChanged();
                    // Advances only after a page is accepted. For example, accepting page 1 moves
                    // currPage to 2.
                    currPage++;
                    // An empty page marks the end: the footer shows no more items, and later
                    // load-more calls stop requesting.
                    if (messageModelArrayList.size()==0){
                        messageCommentAdapter.loadMoreEnd();
                        isLoadComplete = true;
                    }else {
                        messageCommentAdapter.loadMoreComplete();
                    }
                }
                // superSwipeView is null after unbind, so a reply that arrives after onDestroyView
                // skips it.
                if(superSwipeView!=null){
                    superSwipeView.setRefreshing(false);
                }
                hideLoading();
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                // Failure leaves currPage unchanged, so the next load-more retries the same page.
                messageCommentAdapter.loadMoreFail();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                if(superSwipeView!=null){
                    superSwipeView.setRefreshing(false);
                }
                hideLoading();
            }
        });
    }

    private View initEmptyView(ViewGroup parent) {
        // Inflated with attachToRoot false because the adapter places the empty view itself. It
        // shows the comment-empty icon and text.
        View emptyView = getFragmentLayoutInflater().inflate(R.layout.empty_layout, parent, false);
        ImageView ivEmpty = emptyView.findViewById(R.id.empty_iv);
        TextView tvEmpty = emptyView.findViewById(R.id.empty_tv);
        ivEmpty.setImageResource(R.mipmap.comment_empty);
        tvEmpty.setText(getString(R.string.no_comment));
        return emptyView;
    }

    /**
     * 确认后删除选中的消息
     */
    void deleteMessage(final String ids) {
        // Each call builds a new dialog and stores it in deleteDialog so the cancel button can
        // dismiss it. Confirming passes ids unchanged to messagesDelete.
        deleteDialog = new AlertDialog.Builder(mActivity).setMessage(getString(R.string.confirm_delete)).setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                messagesDelete(ids);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDialog.dismiss();
            }
        }).create();
        deleteDialog.show();
    }

    private void messagesDelete(final String ids) {
        // Uses the String overload of del_message, passing the comma-joined ids.
        new MemberModel().del_message(ids, new BaseModel.BaseModelIB() {

            @Override
            public void StartOp() {
            }

            @Override
            public void successful(Object returnData) {
                // On success, the ticked models are removed by equality and checkList is emptied.
                // The adapter then receives notifyEditStatus(true,false), the same call used when
                // select-all is cleared.
                messageModels.removeAll(checkList);
                checkList.clear();
                messageCommentAdapter.notifyEditStatus(true,false);
                if(isCheckedAll){
                    isCheckedAll=false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                }
                ((MessageActivity) mActivity).tvEditor.performClick();
                // The success payload is cast to String and used as the toast text.
                ToastUtil.showShortToast((String) returnData);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showShortToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Toggles edit mode. Entering requires at least one loaded message, while leaving is possible
     * whenever isEditing is true. Entering disables pull-to-refresh and load-more so the list
     * cannot change under a selection; leaving re-enables them, clears the ticks and restores the
     * editor button and back icon.
     */
    public void switchEditMode() {
        if ((messageModels != null && messageModels.size() != 0) || isEditing) {
            // The load-more footer view, or null when it is not laid out on screen, which is why
            // each branch checks it.
            View loadMoreView = messageCommentList.getLayoutManager().findViewByPosition(messageCommentAdapter.getLoadMoreViewPosition());
            if (isEditing) {
                if(loadMoreView!=null){
                    loadMoreView.setVisibility(View.GONE);
                }
                messageCommentAdapter.setEnableLoadMore(true);
                superSwipeView.setEnabled(true);
                isEditing = false;
                isCheckedAll = false;
                igAllCheck.setImageResource(R.mipmap.collect_check);
                _navBar.mIvBack.setVisibility(View.VISIBLE);
                ((MessageActivity) mActivity).tvEditor.setText(getString(R.string.edit));
                ((MessageActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.primary_color));
                rlEdit.setVisibility(View.GONE);
                checkList.clear();
                messageCommentAdapter.notifyEditStatus(false,false);
                btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
            } else {
                if(loadMoreView!=null){
                    loadMoreView.setVisibility(View.VISIBLE);
                }
                messageCommentAdapter.setEnableLoadMore(false);
                superSwipeView.setEnabled(false);
                _navBar.mIvBack.setVisibility(View.GONE);
                ((MessageActivity) mActivity).tvEditor.setText(getString(R.string.cancel));
                isEditing = true;
                ((MessageActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.black));
                messageCommentAdapter.notifyEditStatus(true,false);
                rlEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    //全选
    @OnClick(R.id.rl_checked_all)
    public void onRlCheckedAllClicked() {
        if (!isCheckedAll) {
            isCheckedAll = true;
            // Cleared first so rows that were already ticked are not added a second time.
            checkList.clear();
            igAllCheck.setImageResource(R.mipmap.collect_checked);
            messageCommentAdapter.notifyEditStatus(true,true);
            checkList.addAll(messageModels);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            messageCommentAdapter.notifyEditStatus(true,false);
            checkList.clear();
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        }
    }

    @OnClick(R.id.btn_delete)
    public void onBtnDeleteClicked() {
        if (checkList.size() != 0) {
            String ids = "";
            for (int i = 0; i < checkList.size(); i++) {
                ids = ids + checkList.get(i).message_id + ",";
            }
            deleteMessage(ids);
        } else {
            ToastUtil.showShortToast(getString(R.string.no_choose_delete_item));
        }
    }

    /**
     * Reloads from page 1 while showing the swipe spinner, for example when a tapped item turns
     * out to be deleted. Load-more stays disabled until the page-1 response re-enables it.
     */
    public void updateData(){
        currPage = 1;
        if(superSwipeView!=null){
            superSwipeView.setRefreshing(true);
        }
        messageCommentAdapter.setEnableLoadMore(false);
        getMessageCommentData(currPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, so network callbacks that arrive later see null view
        // fields.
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
    public void onPause() {
        super.onPause();
    }
}
