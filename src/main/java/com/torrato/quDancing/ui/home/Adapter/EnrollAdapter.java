/*
 * Shows event cards, each with a rounded event image, the event name and the start date. The date
 * is formatted from a seconds timestamp. A click on the image is passed to mOnItemClickListener
 * with the clicked view, but only when that field is set at bind time.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.EnrollModel;

import foundation.glide.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EnrollAdapter extends BaseQuickAdapter<EnrollModel,BaseViewHolder> {
    private Context context;

    public EnrollAdapter(Context context, List<EnrollModel> list) {
        super(R.layout.activity_layout_enroll, list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, EnrollModel item) {
        GlideUtil.getInstance().loadImage(context, (ImageView) helper.getView(R.id.img_enroll), item.event_image, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(context), new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        // The format gives year.month.day in the device's default time zone and locale. A new
        // formatter is made on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // The value is widened to long before it is scaled to milliseconds, so the multiplication
        // cannot overflow int. For example, 86400 seconds becomes 86,400,000 ms.
        Long timestampStart = (long) item.game_start_time;
        String date = sdf.format(new Date(timestampStart * 1000L));
        helper.setText(R.id.text_item_enroll, "比赛时间:" + date);
        helper.setText(R.id.text_enroll, item.event_name);
        //当列表接收点击事件
        // 如果设置了回调，则设置点击事件

        if (mOnItemClickListener != null) {
            // The listener gets the image view itself, not a position. Any row data must be found
            // from the view.
            helper.getView(R.id.img_enroll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v);
                }
            });
        }
    }

    /**
     * A null value means no click handler is attached to the image.
     */
    private EnrollAdapter.OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

}
