/*
 * Lists videos from the device's MediaStore, showing each video's name and the app name as author.
 * A micro thumbnail is looked up by the video's id on every bind.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.bean.Video;

import java.util.List;

/**
 * 本地视频
 */

public class LocalVideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {


    public LocalVideoAdapter(int layoutResId, List<Video> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        helper.setText(R.id.tv_video_title, item.name);
        helper.setText(R.id.tv_author, mContext.getString(R.string.app_name));
        // The thumbnail is fetched synchronously each time a row binds, and nothing here keeps it
        // for a later bind.
        Bitmap bitmap = getVideoThumbnail(item.id);
        ImageView imageView = helper.getView(R.id.iv_image);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 获取视频缩略图
     *
     * @param id
     * @return
     */
    public Bitmap getVideoThumbnail(int id) {
        Bitmap bitmap = null;
        // With dithering off and ARGB_8888, the thumbnail is decoded at full color depth.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
        return bitmap;
    }
}
