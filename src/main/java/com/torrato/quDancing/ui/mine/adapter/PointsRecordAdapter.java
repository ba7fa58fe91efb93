/*
 * Binds each points record to its description, a signed points amount, and the time it was added.
 * The time is formatted from epoch seconds.
 */
package com.torrato.quDancing.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.PointsRecord;

import java.text.SimpleDateFormat;
import java.util.List;

public class PointsRecordAdapter extends BaseQuickAdapter<PointsRecord, BaseViewHolder> {


    public PointsRecordAdapter(List<PointsRecord> data) {
        super(R.layout.points_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsRecord item) {
        helper.setText(R.id.tv_name, item.pl_desc);

        String sign="";
        try {
            // Positive values get a plus sign. For example, "20" becomes "+20", "-5" stays "-5",
            // and "0" gets no sign. A value that fails to parse falls into the catch block and is
            // shown as it is.
            sign= Integer.valueOf(item.pl_points) > 0 ? "+" : "";
            helper.setText(R.id.tv_detail, sign + item.pl_points + mContext.getString(R.string.point_str));
        }catch (Exception e){
            e.printStackTrace();

            helper.setText(R.id.tv_detail, item.pl_points + mContext.getString(R.string.point_str));
        }

        // This parse sits outside the try block, so a non-numeric pl_addtime throws
        // NumberFormatException.
        helper.setText(R.id.tv_time, formatTime(Long.valueOf(item.pl_addtime)));
    }

    private String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Seconds are turned into milliseconds, so 60 becomes 60000. The output uses the device's
        // default time zone.
        return format.format(time * 1000L);
    }
}
