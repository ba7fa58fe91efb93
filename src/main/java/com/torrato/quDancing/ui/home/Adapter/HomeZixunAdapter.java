/*
 * Binds news rows through BaseQuickAdapter: the title, the content and the author. Each row also
 * shows a time, or a review status in release mode, a tag line and an optional rounded cover. The
 * divider under the last row is kept invisible. convert fills every view on each bind, setting
 * visibility in both branches so recycled rows are fully reset.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * 资讯
 */
public class HomeZixunAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {

    private Context context;
    /**
     * Only the three-argument constructor sets this. It is fixed for the adapter's lifetime, so
     * rows of one adapter never mix both time styles.
     */
    private boolean isReleaseFlag = false;

    public HomeZixunAdapter(Context context, List<SnsTracelogModel> datas) {
        super(R.layout.item_home_zixun1, datas);
        this.context = context;
    }

    public HomeZixunAdapter(Context context, List<SnsTracelogModel> datas,boolean releaseFlag) {
        super(R.layout.item_home_zixun1, datas);
        this.isReleaseFlag = releaseFlag;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {
        helper.setText(R.id.tv_title, item.trace_title);
        helper.setText(R.id.tv_content, item.trace_content);
        helper.setText(R.id.tv_auther, item.trace_membername);

        // Example: trace_state 2 shows the audit_failed text in the primary color. A state such as
        // 1 maps to "", so the time is shown in grey.
        if (isReleaseFlag){
            String statusStr = checkStatus(item.trace_state);
            if (TextUtils.isEmpty(statusStr)){
                helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.color_999999));
                helper.setText(R.id.tv_time,item.time);
            }else{
                helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.primary_color));
                helper.setText(R.id.tv_time,statusStr);
            }
        }else {
            // The color is not set here. That holds because isReleaseFlag never changes, so no
            // recycled row carries a status color into this branch.
            helper.setText(R.id.tv_time,item.time);
        }


        // Example: labels ["news"] build "| #news#", which is shown as "| #news". Rows without
        // labels hide tv_type.
        if (item.trace_labelnames != null && item.trace_labelnames.size() != 0){
            String lableStr = "| #";
            for (int i=0; i < item.trace_labelnames.size(); i++){
                lableStr += item.trace_labelnames.get(i) +"#";
            }
            helper.setText(R.id.tv_type,lableStr.substring(0, lableStr.length() - 1));
            helper.setVisible(R.id.tv_type, true);
        }else{
            helper.setVisible(R.id.tv_type, false);
        }
        // A null or empty trace_img hides the cover with GONE, so text-only rows take no image
        // space.
        if (TextUtils.isEmpty(item.trace_img)) {
            helper.getView(R.id.ig_news_image).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.ig_news_image).setVisibility(View.VISIBLE);
            ImageView ig = helper.getView(R.id.ig_news_image);

            GlideUtil.getInstance().loadImage(mContext, ig, item.trace_img,
                    R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext),
                    new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        }
        // The position is compared with the last index of the base class's mData list. INVISIBLE
        // keeps the divider's space, unlike GONE.
        if (helper.getAdapterPosition() == mData.size()-1){
            helper.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns an empty string for any state other than 2 to 5, which convert then treats as "show
     * the time".
     */
    private String checkStatus(int status){

        String resultStr = "";
        switch (status){
            case 2:
                resultStr = context.getString(R.string.audit_failed);
                break;
            case 3:
                resultStr = context.getString(R.string.reported);
                break;
            case 4:
                resultStr = context.getString(R.string.break_ruler);
                break;
            case 5:
                resultStr = context.getString(R.string.auditing);
                break;
        }

        return resultStr;
    }

}
