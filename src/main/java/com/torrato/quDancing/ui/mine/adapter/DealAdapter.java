/*
 * Lists account log entries with their type, time and amount, and hides the divider under the last
 * row.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.PdLogModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DealAdapter extends BaseQuickAdapter<PdLogModel, BaseViewHolder> {
    private Context context;

    public DealAdapter(Context context, int resLayout, List<PdLogModel> arrayList ) {
        super(resLayout, arrayList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PdLogModel item) {
        helper.setText(R.id.deal_list_name, item.lg_type);
        // lg_add_time is in seconds, so it is multiplied by 1000L for Date. The long literal makes
        // the product long, e.g. 1500000000 becomes 1500000000000 ms without int overflow.
        helper.setText(R.id.deal_list_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.lg_add_time * 1000L)));
        helper.setText(R.id.deal_list_money, context.getString(R.string.fee_num_str, item.lg_av_amount.toString()));
        // Visibility is set both ways because recycled holders keep the state left by an earlier
        // row.
        if(helper.getAdapterPosition() == mData.size()-1){
            helper.getView(R.id.item_line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_line).setVisibility(View.VISIBLE);
        }
    }

    public interface ShowPopWidow {
        /**
         * 显示弹窗
         *
         * @param pdLogModel
         */
        void show(PdLogModel pdLogModel);
    }
}
