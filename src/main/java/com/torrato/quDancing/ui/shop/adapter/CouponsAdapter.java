/*
 * Renders a coupon list for RecyclerView with two row kinds chosen by each model's list_type: 1
 * uses a header layout that convert leaves untouched, 0 uses the coupon row. For a coupon row,
 * convert first resets every view that depends on state. The switch on state then shows the claim
 * button, a status stamp or the select icon, or disables the two halves of the card. Finally it
 * fills the amount, threshold, title and validity texts. Taps on the claim button and the select
 * icon are registered as child clicks and handled by whoever owns the adapter.
 */
package com.torrato.quDancing.ui.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.shop.CouponsModel;

import java.util.List;

public class CouponsAdapter extends BaseQuickAdapter<CouponsModel, BaseViewHolder> {

    public CouponsAdapter(List<CouponsModel> data) {
        super(data);
        // The delegate returns list_type unchanged, so only the values 0 and 1 have a layout
        // registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<CouponsModel>() {
            @Override
            protected int getItemType(CouponsModel couponsModel) {
                return couponsModel.list_type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_bottom_pop_head)
                .registerItemType(0, R.layout.item_coupons);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsModel item) {
        // Only type 0 rows are bound; header rows keep their inflated layout as it is.
        if (helper.getItemViewType() == 0) {
            // Rows are recycled, so every view the switch may change is reset first: stamps and
            // the claim button are hidden and both card halves are enabled. Without this, a reused
            // row could keep a stamp or a disabled look from a previous coupon.
            helper.getView(R.id.iv_select_coupons).setVisibility(View.GONE);
            ImageView ivStateCoupons = helper.getView(R.id.iv_state_coupons);
            ivStateCoupons.setVisibility(View.GONE);
            helper.getView(R.id.tv_coupons_get).setVisibility(View.GONE);
            helper.getView(R.id.ll_coupons_left).setEnabled(true);
            helper.getView(R.id.rl_coupons_right).setEnabled(true);
            switch (item.state) {
                case 0:
                    //未领取
                    helper.getView(R.id.tv_coupons_get).setVisibility(View.VISIBLE);
                    // Registering the child click lets the owner's OnItemChildClickListener
                    // receive taps on the claim button.
                    helper.addOnClickListener(R.id.tv_coupons_get);
                    break;
                case 1:
                    //已领取
                    ivStateCoupons.setVisibility(View.VISIBLE);
                    ivStateCoupons.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_coupons_state_get));
                    break;
                case 2:
                    //过期
                    ivStateCoupons.setVisibility(View.VISIBLE);
                    ivStateCoupons.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_coupons_state_overdue));
                    // Expired and used coupons look greyed by disabling both halves; state 4 does
                    // the same without a stamp.
                    helper.getView(R.id.ll_coupons_left).setEnabled(false);
                    helper.getView(R.id.rl_coupons_right).setEnabled(false);
                    break;
                case 3:
                    //已使用
                    ivStateCoupons.setVisibility(View.VISIBLE);
                    ivStateCoupons.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_coupons_state_used));
                    helper.getView(R.id.ll_coupons_left).setEnabled(false);
                    helper.getView(R.id.rl_coupons_right).setEnabled(false);
                    break;
                case 4:
                    //不可选
                    helper.getView(R.id.ll_coupons_left).setEnabled(false);
                    helper.getView(R.id.rl_coupons_right).setEnabled(false);
                    break;
                case 5:
                    helper.getView(R.id.iv_select_coupons).setVisibility(View.VISIBLE);
                    // The icon is checked only when item.selected is 1; any other value unchecks
                    // it.
                    helper.getView(R.id.iv_select_coupons).setSelected(item.selected == 1 ? true : false);
                    helper.addOnClickListener(R.id.iv_select_coupons);
                    break;
                // State 6 keeps the reset look: nothing extra is shown and the card stays enabled.
                case 6:
                    break;
                default:
                    helper.getView(R.id.iv_select_coupons).setVisibility(View.GONE);
                    helper.getView(R.id.iv_state_coupons).setVisibility(View.GONE);
                    helper.getView(R.id.tv_coupons_get).setVisibility(View.GONE);
                    break;
            }
            // This runs for every coupon row after the switch. The texts below use the raw model
            // values: waiver_amount 10 and minimum_charge 100 show as 10元 and 满100元可用, and the
            // period shows as start_time-end_time.
            helper.getView(R.id.iv_select_coupons).setEnabled(true);
            ((TextView) helper.getView(R.id.tv_price_coupons)).setText(item.waiver_amount + "元");
            ((TextView) helper.getView(R.id.tv_conditions_price_coupons)).setText("满" + item.minimum_charge + "元可用");
            ((TextView) helper.getView(R.id.tv_conditions_all)).setText(item.title);
            ((TextView) helper.getView(R.id.tv_time_coupons)).setText("有效期：" + item.start_time + "-" + item.end_time);
        }
    }
}
