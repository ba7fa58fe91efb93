/*
 * Shows a paged, pull-to-refresh list of advertisement messages from MemberModel.message_list_v1,
 * and lets the user open a message, delete one by long press, or select several in edit mode and
 * delete them together. Pages are requested by currPage, which moves forward after each accepted
 * reply. A refresh resets it to 1, and an empty page sets isLoadComplete so that later load-more
 * calls only end the list. messageModels and checkList are the same list objects the
 * MessageAdvAdapter uses, so every change to them is followed by an adapter notify. The host must
 * be a MessageActivity: it receives the tapped message in messageModel, and its tvEditor control
 * is used to leave edit mode.
 */
package com.torrato.quDancing.ui.mine.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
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

import butterknife.ButterKnife;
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
import com.torrato.quDancing.ui.mine.activity.MessageActivity;
import com.torrato.quDancing.ui.mine.activity.MessageAdvDetailActivity;
import com.torrato.quDancing.ui.mine.adapter.MessageAdvAdapter;

import foundation.base.fragment.BaseFragment;
import foundation.toast.ToastUtil;

import java.util.ArrayList;

/**
 * 广告
 */
public class MessageAdvFragment extends BaseFragment {
    /**
     * Kept as a field so the negative button's listener can dismiss the dialog built in
     * deleteMessages.
     */
    public AlertDialog deleteDialog;
    /**
     * This instance is handed to MessageAdvAdapter, so this class only clears, fills and trims it
     * in place.
     */
    public ArrayList<MessageModel> messageModels = new ArrayList<>();
    ImageView igAllCheck;
    RelativeLayout rlCheckedAll;
    Button btnDelete;
    RelativeLayout rlEdit;
    RecyclerView messageAdvList;
    SwipeRefreshLayout superSwipeView;
    Unbinder unbinder;
    private MessageAdvAdapter messageAdvAdapter;
    private MessageActivity messageActivity;
    /**
     * Messages ticked in edit mode, holding the same instances as messageModels; contains, remove
     * and removeAll match entries by equals.
     */
    private ArrayList<MessageModel> checkList = new ArrayList<>();
    /**
     * Set only by switchEditMode; while true, a row tap toggles selection instead of opening the
     * detail screen.
     */
    private boolean isEditing = false;
    private boolean isCheckedAll = false;
    /**
     * Set when a page comes back empty and cleared only by pull-to-refresh.
     */
    private boolean isLoadComplete = false;
    /**
     * Next page to request, starting from 1.
     */
    private int currPage = 1;
    private PopupWindow popupWindow;

    public static MessageAdvFragment newInstance() {
        Bundle args = new Bundle();
        MessageAdvFragment fragment = new MessageAdvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_message_adv);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before the first fetch, because the reply handlers call
        // messageAdvAdapter.
        initMsgAdvRecycleView();
        showLoading();
        getMessageAdvData(currPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Throws ClassCastException under any other host activity; the reference feeds the adapter
        // and the click handlers.
        messageActivity = (MessageActivity) getActivity();
        // Fills the annotated view fields through MessageAdvFragment_ViewBinding; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; each call replaces the previous refresh listener.
        initSwipeView();
        // Closes a delete bubble left open when the screen was left.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化广告recycleview
     */
    private void initMsgAdvRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        messageAdvList.setLayoutManager(manager);
        messageAdvAdapter = new MessageAdvAdapter(messageActivity, R.layout.message_adv_item, messageModels, checkList);
        messageAdvList.setAdapter(messageAdvAdapter);
        // Shown by the adapter while messageModels is empty.
        messageAdvAdapter.setEmptyView(initEmptyView(messageAdvList));
        messageAdvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The bubble is anchored to the name text rather than to the whole row.
                View advNameView = view.findViewById(R.id.tv_adv_name);
                showPopWindow(advNameView, messageModels.get(position).message_id, position);
                return true;
            }
        });
        messageAdvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored on the activity for every tap, in both normal and edit mode.
                messageActivity.messageModel = messageModels.get(position);
                if (isEditing) {
                    // Toggles this row in checkList and swaps its tick icon directly on the tapped
                    // view.
                    if (!checkList.contains(messageModels.get(position))) {
                        ImageView ivCheck = (ImageView) view.findViewById(R.id.ig_check);
                        ivCheck.setImageResource(R.mipmap.collect_checked);
                        checkList.add(messageModels.get(position));
                    } else {
                        ImageView ivCheck = (ImageView) view.findViewById(R.id.ig_check);
                        ivCheck.setImageResource(R.mipmap.collect_check);
                        checkList.remove(messageModels.get(position));
                    }
                    // The delete button is grey with nothing selected and accent-coloured
                    // otherwise.
                    if (checkList.size() == 0) {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
                    } else {
                        btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    }
                    // Select-all follows the count: with 3 rows loaded, ticking the third turns it
                    // on, and unticking one (2 of 3) turns it off.
                    if (checkList.size() == messageModels.size()) {
                        isCheckedAll = true;
                        igAllCheck.setImageResource(R.mipmap.collect_checked);
                    } else {
                        isCheckedAll = false;
                        igAllCheck.setImageResource(R.mipmap.collect_check);
                    }


                } else {
                    MessageAdvDetailActivity.into(messageActivity, messageModels.get(position));
                    // Marks the row read only in local memory, then redraws the whole list.
                    messageModels.get(position).is_read = 1;
                    messageAdvAdapter.notifyDataSetChanged();
                }
            }
        });

        messageAdvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once an empty page has arrived, the adapter is told the list has ended and no
                // request is made.
                if (!isLoadComplete) {
                    getMessageAdvData(currPage);
                } else {
                    messageAdvAdapter.loadMoreEnd();
                }
            }
        }, messageAdvList);

    }

    /**
     * Inflates against the list for its layout params, without attaching it, because the adapter
     * attaches the empty view itself.
     */
    private View initEmptyView(ViewGroup parent) {
        View emptyView = getFragmentLayoutInflater().inflate(R.layout.empty_layout, parent, false);
        ((ImageView) emptyView.findViewById(R.id.empty_iv)).setImageResource(R.mipmap.message_empty);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText(getString(R.string.no_notice_know));
        return emptyView;
    }

    /**
     * Opens a bubble with a single delete action beside the row's name; messageId and pos are
     * captured for the tap.
     */
    private void showPopWindow(View anchorView, final int messageId, final int pos) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getContext()).inflate(R.layout.message_adv_delete_layout, null);
        bubbleLayout.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteAdv(messageId, pos);
            }
        });
        // Stored in a field so both the delete tap and onResume can dismiss it.
        popupWindow = BubblePopupHelper.create(getContext(), bubbleLayout);
        int[] location = new int[2]; //获取控件的坐标用于设置弹窗位置
        anchorView.getLocationInWindow(location);
        // Places the popup at the anchor's right edge in window coordinates: an anchor at (40,
        // 300) that is 200 wide puts it at (240, 300).
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth(), location[1]);
    }

    /**
     * Deletes one message on the server and, on success, removes the row at the position captured
     * when the popup opened.
     */
    private void deleteAdv(int messageId, final int pos) {
        new MemberModel().del_message(messageId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object o) {
                // Removes from the shared list before notifyItemRemoved, so the adapter's count
                // already matches when it animates the removal.
                messageModels.remove(pos);
                messageAdvAdapter.notifyItemRemoved(pos);
                hideLoading();
            }

            @Override
            public void failed(ResultsModel failureModel) {
                ToastUtil.showToast(failureModel.getErrorMsg());
                hideLoading();
            }
        });
    }

    /**
     * 初始化刷新view
     */
    private void initSwipeView() {
        superSwipeView.setColorSchemeResources(R.color.primary_color);
        superSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1. Load-more stays off until the page-1 answer turns
                // it back on.
                currPage = 1;
                isLoadComplete = false;
                messageAdvAdapter.setEnableLoadMore(false);
                getMessageAdvData(currPage);
            }
        });
    }

    /**
     * Requests one page of messages for the current member and merges the reply into the list; the
     * same handler serves the first load, load-more and refresh.
     */
    void getMessageAdvData(final int page) {
        new MemberModel().message_list_v1(DatasStore.getCurMember().key, 1, page, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object o) {
                // This local list shadows the field, so the field is reached through
                // MessageAdvFragment.this.
                ArrayList<MessageModel> messageModels = (ArrayList<MessageModel>) o;
                // A reply for a page other than currPage (a refresh started since) is dropped.
                if (messageModels != null && page == currPage) {
                    // Page 1 replaces the list and turns load-more back on after a refresh turned
                    // it off.
                    if (currPage == 1) {
                        MessageAdvFragment.this.messageModels.clear();
                        messageAdvAdapter.setEnableLoadMore(true);


                    }
                    MessageAdvFragment.this.messageModels.addAll(messageModels);
                    messageAdvAdapter.notifyDataSetChanged();
                    // After page 1 is accepted, currPage becomes 2, so the next load-more asks for
                    // page 2.
                    currPage++;
                    // An empty page ends paging. For example, if page 3 returns 0 items,
                    // loadMoreEnd runs and isLoadComplete is set, with currPage already at 4.
                    if (messageModels.size() == 0) {
                        messageAdvAdapter.loadMoreEnd();
                        isLoadComplete = true;
                    } else {
                        messageAdvAdapter.loadMoreComplete();
                    }
                }
                // The reply can arrive after unbind has set this field to null.
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }
                // Runs even when the reply was dropped, so the loading indicator never stays on.
                hideLoading();
            }

            @Override
            public void failed(ResultsModel failureModel) {
                if (superSwipeView != null) {
                    superSwipeView.setRefreshing(false);
                }
                // A failed page 1 restores the load-more that refresh turned off; currPage is not
                // advanced, so the next try asks for the same page.
                if (page == 1) {
                    messageAdvAdapter.setEnableLoadMore(true);
                }
                messageAdvAdapter.loadMoreFail();
                ToastUtil.showToast(failureModel.getErrorMsg());
                hideLoading();
            }

            @Override
            public void StartOp() {

            }
        });
    }

    /**
     * Asks for confirmation; only the positive button sends the bulk delete for the given id
     * string.
     */
    void deleteMessages(final String ids) {
        deleteDialog = new AlertDialog.Builder(mActivity).setMessage(getString(R.string.confirm_delete))
                .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        messagesDelete(ids);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }

    /**
     * On success, drops every checked message, clears the selection and adapter ticks, and then
     * taps the activity's editor control.
     */
    private void messagesDelete(final String ids) {
        new MemberModel().del_message(ids, new BaseModel.BaseModelIB() {
            @Override
            public void successful(Object model) {
                // Removes every entry equal to a checked one; notifyEditStatus below is the call
                // that redraws the list.
                messageModels.removeAll(checkList);
                checkList.clear();
                messageAdvAdapter.notifyEditStatus(true, false);
                if (isCheckedAll) {
                    isCheckedAll = false;
                    igAllCheck.setImageResource(R.mipmap.collect_check);
                }
                ((MessageActivity) mActivity).tvEditor.performClick();
                // The success payload is cast to String and shown as the toast text.
                ToastUtil.showShortToast((String) model);

            }

            @Override
            public void failed(ResultsModel failureModel) {
                ToastUtil.showShortToast(failureModel.getErrorMsg());

            }

            @Override
            public void StartOp() {

            }
        });
    }


    /**
     * Toggles edit mode: shows or hides the bottom edit bar, the back arrow and the editor label,
     * and turns paging and refresh off or on.
     */
    public void switchEditMode() {
        // With no messages, edit mode cannot be entered, but it can still be left.
        if (messageModels == null || messageModels.size() == 0) {
            if (!isEditing) return;
        }
        // The footer view is null when the load-more row is not laid out, which is why both
        // branches check for null.
        View loadMoreView = messageAdvList.getLayoutManager().findViewByPosition(messageAdvAdapter.getLoadMoreViewPosition());
        if (isEditing) {
            if (loadMoreView != null)
                loadMoreView.setVisibility(View.GONE);
            // Leaving edit mode turns load-more and refresh back on; entering turned them off, so
            // no new page or refresh changes messageModels while rows are selected.
            messageAdvAdapter.setEnableLoadMore(true);
            superSwipeView.setEnabled(true);
            isEditing = false;
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            // The back arrow is hidden only while editing.
            _navBar.mIvBack.setVisibility(View.VISIBLE);
            ((MessageActivity) mActivity).tvEditor.setText(getString(R.string.edit));
            ((MessageActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.primary_color));
            rlEdit.setVisibility(View.GONE);
            // The selection is dropped when edit mode is left, so re-entering starts with nothing
            // ticked.
            checkList.clear();
            messageAdvAdapter.notifyEditStatus(false, false);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        } else {
            if (loadMoreView != null)
                loadMoreView.setVisibility(View.VISIBLE);
            messageAdvAdapter.setEnableLoadMore(false);
            superSwipeView.setEnabled(false);
            _navBar.mIvBack.setVisibility(View.GONE);
            ((MessageActivity) mActivity).tvEditor.setText(getString(R.string.cancel));
            isEditing = true;
            ((MessageActivity) mActivity).tvEditor.setTextColor(getResources().getColor(R.color.black));
            messageAdvAdapter.notifyEditStatus(true, false);
            rlEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles select-all; it covers only the pages already loaded into messageModels.
     */
    public void onRlCheckedAllClicked() {
        if (!isCheckedAll) {
            isCheckedAll = true;
            checkList.clear();
            igAllCheck.setImageResource(R.mipmap.collect_checked);
            messageAdvAdapter.notifyEditStatus(true, true);
            // checkList is filled after the adapter call, using the same instances, so removeAll
            // later matches them.
            checkList.addAll(messageModels);
            btnDelete.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            isCheckedAll = false;
            igAllCheck.setImageResource(R.mipmap.collect_check);
            messageAdvAdapter.notifyEditStatus(true, false);
            checkList.clear();
            btnDelete.setBackgroundColor(getResources().getColor(R.color.gray_cecece));
        }

    }

    /**
     * Joins the checked ids, each one followed by a comma: ids 5 and 9 give "5,9,".
     */
    public void onBtnDeleteClicked() {
        if (checkList.size() != 0) {
            String ids = "";
            for (int i = 0; i < checkList.size(); i++) {
                ids = ids + checkList.get(i).message_id + ",";
            }
            deleteMessages(ids);

        } else {
            ToastUtil.showShortToast(getString(R.string.no_choose_cancel_collect_item));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners; later callbacks therefore
        // null-check superSwipeView.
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
