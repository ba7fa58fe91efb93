/*
 * Binds each row of a message list: a check icon driven by edit mode and a shared selection list,
 * the sender's avatar, name, time and text, a rounded thumbnail and title for the related trace,
 * and an optional quoted reply block. The caller owns the selection list and the two flags. It
 * changes them and then calls notifyEditStatus, which redraws every row through convert. The check
 * icon is set in two passes, so the check-all flag always wins over per-item selection.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MessageModel;
import com.torrato.quDancing.ui.home.utils.DateTransUtils;

import foundation.glide.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageCommentAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {
    private boolean isEdit;

    /**
     * Held by reference and only read here, through contains. The caller adds and removes items,
     * and the icons follow only after a redraw such as notifyEditStatus.
     */
    private List<MessageModel> hasCheckedList;

    private boolean isCheckedAll;

    private Context mContext;


    public MessageCommentAdapter(Context context, int layoutResId, List<MessageModel> data, List<MessageModel> hasCheckedList) {
        super(layoutResId, data);
        this.mContext = context;
        this.hasCheckedList = hasCheckedList;

    }


    /**
     * Stores both flags before redrawing, because convert reads them for every row. Calling it
     * with false and false hides every check icon.
     */
    public void notifyEditStatus(boolean isEdit, boolean isCheckedAll) {
        this.isEdit = isEdit;
        this.isCheckedAll = isCheckedAll;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageModel item) {

        // 编辑状态改变删除按钮、全选按钮的显示隐藏状态变化操作
        if (isEdit && !isCheckedAll) {
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            if (hasCheckedList.contains(item)) {
                helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
            } else {
                helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
            }
        } else {
            // Hiding the icon also resets it to unchecked, so a recycled row cannot carry a
            // checked image into a row that is not selected.
            helper.getView(R.id.ig_check).setVisibility(View.GONE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
        }

        // This overrides the branch above. With isEdit false and isCheckedAll true, the else
        // branch first hides the icon, and then this step shows it as checked.
        if (isCheckedAll) {
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
        }

        // The sender avatar is cropped to a circle and falls back to avater1 if loading fails.
        Glide.with(mContext)
                .load(item.from_member_avatar)
                .error(R.mipmap.avater1)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .crossFade()
                .into((ImageView) helper.getView(R.id.ig_avator));

        helper.setText(R.id.tv_name, item.from_member_name);
        helper.setText(R.id.tv_time, DateTransUtils.intToDate(item.message_time));
        helper.setText(R.id.tv_comment, item.message_body);

        // Only trace_type 2 shows the play bar. Every other value hides it, so a reused row is
        // always reset.
        if (2 == item.trace_type) {
            helper.getView(R.id.ig_play_bar).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ig_play_bar).setVisibility(View.GONE);
        }
        ImageView igIconComment = helper.getView(R.id.ig_icon_comment);
        igIconComment.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.getInstance().loadImage(mContext, igIconComment, item.trace_img, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));

        helper.setText(R.id.tv_comment_title, item.trace_title);
        // 是回复的评论
        LinearLayout reLlComment = helper.getView(R.id.ll_comment);
        // The cast needs ll_comment to sit inside a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reLlComment.getLayoutParams();
        // Both parts are required. For example, to_comment_id 5 with empty content still hides the
        // reply block.
        if (item.to_comment_id != 0 && !TextUtils.isEmpty(item.to_comment_content)) {
            helper.setGone(R.id.rl_comment_reply, true);
            helper.setText(R.id.tv_name_comment, item.to_comment_membername + "：");
            helper.setText(R.id.tv_comment_content, item.to_comment_content);

            Glide.with(mContext)
                    .load(item.to_comment_memberavatar)
                    .error(R.mipmap.avater1)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.ig_avtor_comment));
            // setMargins takes pixels. Each branch sets margins so a reused row never keeps the
            // other branch's values.
            layoutParams.setMargins(8, 0, 8, 0);
        } else {
            helper.setGone(R.id.rl_comment_reply, false);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Passing the params back applies the new margins to the view.
        reLlComment.setLayoutParams(layoutParams);
    }
}
