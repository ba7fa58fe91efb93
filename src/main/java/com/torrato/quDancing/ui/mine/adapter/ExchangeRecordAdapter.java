/*
 * Shows points-exchange orders, loading the goods image with a placeholder and printing the goods
 * name, spec and order time. A status label is made visible only for orders whose state is "30".
 * The order time arrives as a string of seconds and is formatted as a date and minute.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.PointOrder;

import foundation.glide.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<PointOrder, BaseViewHolder> {

    public ExchangeRecordAdapter(List<PointOrder> data) {
        super(R.layout.exchange_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointOrder item) {
        GlideUtil.getInstance().loadImageAsBitmap(mContext, ((ImageView) helper.getView(R.id.ig_goods_pic)),
                item.point_goodsimage, R.mipmap.placeholder_hor, R.mipmap.placeholder_hor);
        helper.setText(R.id.tv_goods_name, item.point_goodsname);
        // Commas in the spec are widened to four spaces, e.g. "red,XL" shows as "red    XL".
        helper.setText(R.id.tv_goods_color, item.point_goodsspec.replace(",", "    "));
        // Long.valueOf parses the string, so a value that is not a number throws
        // NumberFormatException during binding.
        helper.setText(R.id.tv_time, convertTimestamp(Long.valueOf(item.point_addtime)));
        // setVisible hides the label as invisible, keeping its space, unlike setGone. The state is
        // compared as the exact string "30".
        helper.setVisible(R.id.tv_goods_status, item.point_orderstate.equals("30"));
    }

    /**
     * 获取加载目标
     *
     * @param targetImageView 目标ImageView
     * @return SimpleTarget<GlideDrawable>
     */
    private SimpleTarget<GlideDrawable> getTarget(final ImageView targetImageView) {
        return new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                targetImageView.setImageDrawable(resource);
            }
        };
    }

    private String convertTimestamp(Long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Seconds are multiplied by 1000 for milliseconds, e.g. 1500000000 gives 1500000000000.
        // format accepts the boxed Long as a Number.
        return formatter.format(timestamp * 1000L);
    }
}
