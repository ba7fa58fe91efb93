/*
 * Binds related-video rows, each with a rounded cover image, duration, title and author. The row
 * whose trace_id matches the model passed to selected() shows its title and author in the primary
 * color, and every other row uses text_color3. selected() only stores the model, so the new
 * highlight shows only when rows are bound again, for example after the caller refreshes the
 * adapter.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import foundation.glide.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RelatedVideoAdapter2 extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {
    private int trace_id;
    private Context context;
    // 当前选中的视频，标题和作者高亮显示
    private SnsTracelogModel snsTracelogModel;

    public RelatedVideoAdapter2(Context context, List<SnsTracelogModel> data) {
        super(R.layout.item_related_video2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {
        // The cover is center-cropped first and then rounded with radius 10 and margin 0 on all
        // four corners.
        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_image),
                item.trace_img, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext),
                new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        helper.setText(R.id.tv_time, item.trace_video_length);
        helper.setText(R.id.tv_video_title, item.trace_title);
        helper.setText(R.id.tv_author, item.trace_membername);
        trace_id = item.trace_id;
        // Selection compares trace_id only, so a different object with the same id still counts as
        // selected. Every branch sets both colors because a recycled row view could otherwise keep
        // the highlight from an earlier item.
        if (snsTracelogModel != null) {
            if (snsTracelogModel.trace_id == item.trace_id) {
                helper.setTextColor(R.id.tv_video_title, context.getResources().getColor(R.color.primary_color));
                helper.setTextColor(R.id.tv_author, context.getResources().getColor(R.color.primary_color));
            } else {
                helper.setTextColor(R.id.tv_video_title, context.getResources().getColor(R.color.text_color3));
                helper.setTextColor(R.id.tv_author, context.getResources().getColor(R.color.text_color3));
            }
        } else {
            helper.setTextColor(R.id.tv_video_title, context.getResources().getColor(R.color.text_color3));
            helper.setTextColor(R.id.tv_author, context.getResources().getColor(R.color.text_color3));
        }

    }

    /**
     * Passing null clears the highlight the next time rows are bound.
     */
    public void selected(SnsTracelogModel snsTracelogModel) {
        this.snsTracelogModel = snsTracelogModel;
    }
}
