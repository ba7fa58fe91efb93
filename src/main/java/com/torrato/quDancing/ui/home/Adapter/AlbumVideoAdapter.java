/*
 * Shows a list of trace entries as cards, each with a cover image from trace_img cut to rounded
 * corners and the trace_title as its caption. The base adapter calls convert once for each row it
 * binds.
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

public class AlbumVideoAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {
    /**
     * The context given by the caller is used only for the rounded-corner transform. The image
     * load and the center crop use the base adapter's mContext.
     */
    private Context context;

    public AlbumVideoAdapter(Context context, List<SnsTracelogModel> data) {
        super(R.layout.item_album_video, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {
        // The crop runs before the rounding, so corners are cut from the cropped image. The same
        // placeholder drawable is given for both drawable arguments.
        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_image), item.trace_img, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext), new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        helper.setText(R.id.tv_video_title, item.trace_title);
    }
}
