/*
 * Shows a list of music albums, each as a cover image with the album name as its title.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MusicAlbumModel;

import foundation.glide.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeJingxuanAblumAdapter extends BaseQuickAdapter<MusicAlbumModel,BaseViewHolder> {
    public HomeJingxuanAblumAdapter(List<MusicAlbumModel> list) {
        super(R.layout.item_recycle_imageview,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicAlbumModel item) {
        helper.setText(R.id.item_ablum_title, item.album_name);
        // The cover is center-cropped, then given rounded corners of radius 10 with no margin. The
        // same placeholder is used for both drawable arguments.
        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.item_ablum_image), item.album_image, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));

    }
}
