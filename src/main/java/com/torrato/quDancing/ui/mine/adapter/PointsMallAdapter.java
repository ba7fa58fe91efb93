/*
 * Binds each points-mall item to its picture, name, and a price label formatted from point_str_
 * with pgoods_points. The same horizontal placeholder is passed for both of the image loader's
 * fallback slots.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MemberPoints;

import foundation.glide.GlideUtil;

import java.util.List;

public class PointsMallAdapter extends BaseQuickAdapter<MemberPoints, BaseViewHolder> {


    public PointsMallAdapter(List<MemberPoints> data) {
        super(R.layout.point_mall_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPoints item) {
        GlideUtil.getInstance().loadImageAsBitmap(mContext, (ImageView) helper.getView(R.id.ig_shoes_pic), item.pgoods_image, R.mipmap.placeholder_hor, R.mipmap.placeholder_hor);

        helper.setText(R.id.tv_shoes_name, item.pgoods_name);
        helper.setText(R.id.tv_shoes_price, mContext.getString(R.string.point_str_, item.pgoods_points));

    }
}
