/*
 * Lists related videos with a rounded thumbnail, a circular avatar, the length, the title and the
 * author. The one passed to selected() is highlighted in the primary color by matching trace_id.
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RelatedVideoAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {

    private Context context;
    /**
     * The currently highlighted video. Null means no row is highlighted.
     */
    private SnsTracelogModel snsTracelogModel;

    public RelatedVideoAdapter(Context context, List<SnsTracelogModel> datas) {
        super(R.layout.item_related_video, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {

        // A radius of 30 gives these thumbnails rounder corners than the 10 used in the other home
        // adapters.
        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_image), item.trace_img,
                R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext),
                new RoundedCornersTransformation(context, 30, 0, RoundedCornersTransformation.CornerType.ALL));

        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.avatar_img), item.trace_memberavatar,
                R.mipmap.avater1, R.mipmap.avater1, new CropCircleTransformation(mContext));
        helper.setText(R.id.tv_time,item.trace_video_length);
        helper.setText(R.id.tv_video_title,item.trace_title);
        helper.setText(R.id.tv_author,item.trace_membername);

        // Rows match by trace_id, not by object identity, so an equal model from another list
        // still highlights. Both branches set the colors, which resets recycled rows.
        if (snsTracelogModel != null && snsTracelogModel.trace_id == item.trace_id){
            helper.setTextColor(R.id.tv_video_title,context.getResources().getColor(R.color.primary_color));
            helper.setTextColor(R.id.tv_author,context.getResources().getColor(R.color.primary_color));
        }else {
            helper.setTextColor(R.id.tv_video_title,context.getResources().getColor(R.color.text_title_color));
            helper.setTextColor(R.id.tv_author,context.getResources().getColor(R.color.user_name));
        }

    }

    /**
     * Only stores the model and does not notify the adapter. Rows already on screen keep their old
     * colors until the caller triggers a rebind.
     */
    public void selected(SnsTracelogModel model){
        snsTracelogModel = model;
    }
}
