/*
 * Shows collected video records as list rows, with an edit mode that puts a check icon on each
 * row. The host passes in a shared hasCheckedList and switches modes through notifyEditStatus,
 * which rebinds every row. On each bind, convert reads the two flags and that list to pick the
 * check icon. It also loads a rounded cover and a circular avatar and joins label names into one
 * string. The status line shows either a moderation text from checkStatus in the primary color or
 * the item's time in gray.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import foundation.glide.CropCircleTransformation;
import foundation.glide.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

// 用于收藏中
public class VideoCollectAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {

    //   是否显示 多选按钮
    private boolean isEdit;
    /**
     * When true, every row shows the checked icon whether or not edit mode is on.
     */
    private boolean isCheckedAll;

    /**
     * Owned by the caller; the adapter only reads it, and a row counts as checked when contains()
     * matches it under the model's equals.
     */
    private List<SnsTracelogModel> hasCheckedList;

    public VideoCollectAdapter(int layoutResId, List<SnsTracelogModel> data, List<SnsTracelogModel> hasCheckedList) {
        super(layoutResId, data);
        this.hasCheckedList = hasCheckedList;
    }

    /**
     * Both flags are replaced together and every row is rebound, so a change to hasCheckedList
     * also needs this call (or another notify) to show.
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
            // The icon is reset to unchecked even while hidden, so a recycled row never carries an
            // old checked image into edit mode.
            helper.getView(R.id.ig_check).setVisibility(View.GONE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_check);
        }
        //判断是否选中全部
        if (isCheckedAll) {
            // This runs after the edit branch and overrides it, so select-all shows the icon even
            // when isEdit is false.
            helper.getView(R.id.ig_check).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.ig_check, R.mipmap.collect_checked);
        }


        ImageView view = (ImageView) helper.getView(R.id.item_video_image);
        // Center-crops the cover, then rounds all four corners with radius 10 and margin 0;
        // placeholder_raduis is used while loading and on error.
        GlideUtil.getInstance().loadImage(mContext, view, item.trace_img, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        ImageView viewimage = (ImageView) helper.getView(R.id.avater_video_img);
        // The avatar is cropped to a circle, with avater1 as the loading and error image.
        GlideUtil.getInstance().loadImage(mContext, viewimage, item.trace_memberavatar, R.mipmap.avater1, R.mipmap.avater1, new CropCircleTransformation(mContext));
        helper.setText(R.id.simple_video_text, item.trace_title);
        helper.setText(R.id.name_video_tv, item.trace_membername);
        helper.setText(R.id.time_video_tv, item.trace_video_length);
        //标签
        if (item.trace_labelnames == null || item.trace_labelnames.size() == 0) {
            helper.setVisible(R.id.tv_labels, false);
        } else {
            //标签大于等于1个
            String content = "| #";
            // Builds on the "| #" prefix; for labels ["a","b"] this gives "| #a#b#", and the
            // substring below drops the final "#" to leave "| #a#b".
            for (int i = 0; i < item.trace_labelnames.size(); i++) {
                content = content + item.trace_labelnames.get(i) + "#";
            }
            helper.setText(R.id.tv_labels, content.substring(0, content.length() - 1));
            helper.setVisible(R.id.tv_labels, true);
        }
        //是否收藏
        ImageView ig_collect = helper.getView(R.id.ig_collect);
        if (item.is_favorite == 1) {
            ig_collect.setImageResource(R.mipmap.like_bar_select);
        } else {
            ig_collect.setImageResource(R.mipmap.like_bar1);
        }
        //列表隐藏get More
        helper.setVisible(R.id.ll_more, false);
        helper.setVisible(R.id.tv_status, true);
        // A non-empty status string wins over the time; checkStatus is called once to test and
        // again to set the text.
        if (TextUtils.isEmpty(checkStatus(item.trace_state))) {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999999));
            helper.setText(R.id.tv_status, item.time);
        } else {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.primary_color));
            helper.setText(R.id.tv_status, checkStatus(item.trace_state));
        }

    }

    /**
     * Maps trace_state 2, 3, 4 and 5 to localized status strings; any other value yields "", which
     * makes convert show item.time instead.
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
