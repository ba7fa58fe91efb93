/*
 * Lists messages with sender, body, time and an unread mark, and can show a check box on each row.
 * The owner switches edit mode and select-all through notifyEditStatus, which redraws every row.
 * The owner also keeps the checked-message list passed to the constructor, and convert reads that
 * list to choose each box's image.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MessageModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;

import foundation.glide.GlideUtil;

import java.util.List;

public class MessageAdvAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    private Context mContext;
    private boolean isEdit;
    private boolean isCheckedAll;
    private List<MessageModel> hasCheckedList;

    public MessageAdvAdapter(Context mContext, int layoutResId, List<MessageModel> data,List<MessageModel> hasCheckedList) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.hasCheckedList=hasCheckedList;
    }
    public void  notifyEditStatus(boolean isEdit,boolean isCheckedAll){
        this.isEdit=isEdit;
        this.isCheckedAll=isCheckedAll;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, MessageModel item) {
        // Edit mode without select-all shows the box, checked when hasCheckedList contains the
        // message. Otherwise the box is hidden and reset to unchecked.
        if (isEdit&&!isCheckedAll){
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            if (hasCheckedList.contains(item)){
                helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
            }else {
                helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
            }
        }else {
            helper.getView(R.id.ig_check).setVisibility(View.GONE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
        }
        // Select-all overrides the cases above and shows every box checked, even when isEdit is
        // false.
        if (isCheckedAll){
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
        }
        GlideUtil.getInstance().loadCircleImage(mContext, ((ImageView) helper.getView(R.id.ig_icon)), R.mipmap.ic_launcher);
        // An empty sender name shows the system-notice text.
        helper.setText(R.id.tv_adv_name, TextUtils.isEmpty(item.from_member_name) ? mContext.getString(R.string.system_notice) : item.from_member_name);
        helper.setText(R.id.tv_adv_content, item.message_body);
        helper.setText(R.id.tv_time, DateTransUtils.intToDate(item.message_time));
        // is_read 1 hides the unread mark, and any other value shows it.
        if (item.is_read == 1) {
            helper.setGone(R.id.tv_read_sign, false);
        } else {
            helper.setGone(R.id.tv_read_sign, true);
        }
    }
}
