/*
 * Shows collected news items as list rows, using the same edit and select-all check-icon scheme as
 * the video list. The host passes in a shared hasCheckedList, and notifyEditStatus swaps both
 * flags and rebinds every row. Each row shows title, content, author, time and joined labels. The
 * cover image appears only when trace_img is not the empty string, and the divider is hidden on
 * the last row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import foundation.glide.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//资讯收藏
public class ZixunCollectAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {

    //   是否显示 多选按钮
    private boolean isEdit;
    /**
     * When true, every row shows the checked icon, overriding the edit-mode branch below.
     */
    private boolean isCheckedAll;

    /**
     * Supplied and changed by the caller; rows are rebound only when a notify call follows a
     * change.
     */
    private List<SnsTracelogModel> hasCheckedList;

    public ZixunCollectAdapter(int layoutResId, List<SnsTracelogModel> data, List<SnsTracelogModel> hasCheckedList) {
        super(layoutResId, data);
        this.hasCheckedList = hasCheckedList;
    }

    /**
     * Sets both flags together and rebinds every row so each check icon matches the new mode.
     */
    public void notifyEditStatus(boolean isEdit, boolean isCheckedAll) {
        this.isEdit = isEdit;
        this.isCheckedAll = isCheckedAll;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final SnsTracelogModel item) {
        //判断是否显示编辑按钮
        if (isEdit && !isCheckedAll) {
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            if (hasCheckedList.contains(item)) {
                helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
            } else {
                helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
            }
        } else {
            helper.getView(R.id.ig_check).setVisibility(View.GONE);
            // The icon is reset even while hidden, so recycled rows start unchecked.
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
        }
        //判断是否选中全部
        if (isCheckedAll) {
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
        }

        // Only the exact empty string hides the image; a null trace_img falls through to the load
        // branch.
        if ("".equals(item.trace_img)) {
            helper.getView(R.id.ig_news_image).setVisibility(View.GONE);
        } else {
            ImageView view = (ImageView) helper.getView(R.id.ig_news_image);
            // Visibility is restored here because a recycled row may have been hidden by an
            // earlier item.
            view.setVisibility(View.VISIBLE);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.getInstance().loadImage(mContext, view, item.trace_img, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        }

        helper.setText(R.id.tv_title, item.trace_title);
        helper.setText(R.id.tv_content, item.trace_content);
        helper.setText(R.id.tv_auther, item.trace_membername);
        helper.setText(R.id.tv_time, item.time);
        //标签
        if (item.trace_labelnames == null || item.trace_labelnames.size() == 0) {
            helper.setVisible(R.id.tv_type, false);
        } else {
            //标签大于等于1个
            String content = "| #";
            // Appends each label followed by "#"; the substring below removes the last "#", so
            // labels ["x"] render as "| #x".
            for (int i = 0; i < item.trace_labelnames.size(); i++) {
                content = content + item.trace_labelnames.get(i) + "#";
            }
            helper.setText(R.id.tv_type, content.substring(0, content.length() - 1));
            helper.setVisible(R.id.tv_type, true);
        }

        // 最后一项隐藏分割线
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a localized status text for trace_state values 2 to 5 and "" for any other value.
     */
    String checkStatus(int trace_state) {
        String content = "";
        switch (trace_state) {
            case 2:
                content = mContext.getString(R.string.audit_failed);
                break;
            case 3:
                content = mContext.getString(R.string.reported);
                break;
            case 4:
                content = mContext.getString(R.string.break_ruler);
                break;
            case 5:
                content = mContext.getString(R.string.auditing);
                break;
        }
        return content;
    }
}
