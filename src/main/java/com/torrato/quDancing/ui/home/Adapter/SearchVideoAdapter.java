/*
 * Binds video search results with a rounded cover, a circular avatar, the title, the duration, the
 * time and the author name. When a row's rl_item area is tapped, the listener set through
 * setOnItemClickLitener receives that row's trace_id. The listener has to be set before rows are
 * bound, because convert attaches a click handler only when a listener is present. The first row
 * hides its divider.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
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

public class SearchVideoAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {
    private Context context;
    /**
     * Null until setOnItemClickLitener is called; convert checks it each time a row is bound.
     */
    private SearchVideoAdapter.OnItemClickListener mOnItemClickListener;

    public SearchVideoAdapter(Context context, List<SnsTracelogModel> list) {
        super(R.layout.item_recycle_video1_search, list);
        this.context = context;
    }

    public void setOnItemClickLitener(SearchVideoAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {
        // The cover is center-cropped and then rounded with radius 10 on all corners. The avatar
        // falls back to avater1.
        GlideUtil.getInstance().loadImage(context, (ImageView) helper.getView(R.id.item_video_image), item.trace_img,
                R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(context),
                new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        GlideUtil.getInstance().loadCircleImage(mContext, (ImageView) helper.getView(R.id.avater_tv_zx), item.trace_memberavatar, R.mipmap.avater1);
        helper.setText(R.id.simple_video_text, item.trace_title);
        helper.setText(R.id.time_video_tv, item.trace_video_length);
        helper.setText(R.id.time_tv_zx, item.time);
        helper.setText(R.id.name_tv_zx, item.trace_membername);
        // The handler captures the item bound here, so a tap reports this item's trace_id rather
        // than looking up a position at tap time.
        if (mOnItemClickListener != null) {
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(item.trace_id);
                }
            });
        }
        // GONE removes the first row's divider together with its space.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.item_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the video's trace_id rather than a list position.
     */
    public interface OnItemClickListener {
        void onItemClick(int trace_id);
    }
}
