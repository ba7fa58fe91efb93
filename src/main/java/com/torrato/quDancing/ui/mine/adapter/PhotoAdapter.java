/*
 * Binds each image bean to a thumbnail and a GIF marker. The marker follows the file extension,
 * and the thumbnail address is the file name with the small-width suffix from ImageWidthUtils
 * appended.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;
import com.torrato.quDancing.utils.ImageWidthUtils;

import foundation.glide.GlideUtil;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<SnsTracelogModel.ImageBean, BaseViewHolder> {

    public PhotoAdapter(List<SnsTracelogModel.ImageBean> data) {
        super(R.layout.photo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel.ImageBean item) {
        // Keeps the text from the last dot, dot included, so "a/b.gif" gives ".gif". The match is
        // case-sensitive. A name with no dot makes substring throw
        // StringIndexOutOfBoundsException.
        String format = item.file_name.substring(item.file_name.lastIndexOf("."));
        if (".gif".equals(format)) {
            helper.setVisible(R.id.tv_gif, true);
        } else {
            // setVisible false makes the marker INVISIBLE, so it still takes up its space.
            helper.setVisible(R.id.tv_gif, false);
        }
        GlideUtil.getInstance().loadImageAsBitmap(mContext, (ImageView) helper.getView(R.id.ig_photo),
                item.file_name + ImageWidthUtils.getSmallImageWidthUrl(), R.drawable.default_gray_image, R.mipmap.default_image);
    }
}
