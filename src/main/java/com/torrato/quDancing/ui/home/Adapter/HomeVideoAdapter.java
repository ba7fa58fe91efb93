/*
 * Binds video feed cards through BaseQuickAdapter. Each card has a thumbnail, a circular avatar, a
 * title, the author, the video length, tags and a like icon, plus share, comment and collect
 * buttons that forward to MoreOptionListener. When isReleaseFlag is set by the three-argument
 * constructor, the action row is hidden and a status line from checkStatus is shown instead. A
 * partial bind with a payload refreshes only the like icon. To use it, a caller updates
 * is_favorite in the data and then notifies with a String payload.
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

import foundation.glide.CropCircleTransformation;
import foundation.glide.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeVideoAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {

    private Context context;
    /**
     * Kept so that the payload bind can read is_favorite by position.
     */
    private List<SnsTracelogModel> mDatas;
    private OnItemClickListener mOnItemClickListener;

    private boolean isReleaseFlag;

    public HomeVideoAdapter(Context context, List<SnsTracelogModel> datas) {
        super(R.layout.item_recycle_video1_home, datas);
        this.context = context;
        this.mDatas = datas;
    }

    public HomeVideoAdapter(Context context, List<SnsTracelogModel> datas, boolean flag) {
        super(R.layout.item_recycle_video1_home, datas);
        this.context = context;
        this.mDatas = datas;
        this.isReleaseFlag = flag;
    }

    public interface OnItemClickListener {
        void onItemClick(int trace_id, int position);
    }

    private MoreOptionListener moreOptionListener;

    public interface MoreOptionListener{
        void share(SnsTracelogModel model);
        void writeComment(SnsTracelogModel model);
        void addCollect(View view,SnsTracelogModel model,int index);
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void addMoreOptionListener(MoreOptionListener listener){
        this.moreOptionListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {

        // mContext comes from BaseQuickAdapter. The thumbnail is center-cropped and then rounded
        // with radius 10 on all corners.
        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.item_video_image), item.trace_img,
                R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(mContext),
                new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));

        // The avatar uses the project's own CropCircleTransformation, with avater1 as the
        // placeholder while loading and on error.
        GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.avater_video_img), item.trace_memberavatar,
                R.mipmap.avater1, R.mipmap.avater1, new CropCircleTransformation(context));

        helper.setText(R.id.simple_video_text,item.trace_title);
        helper.setText(R.id.name_video_tv,item.trace_membername);
        helper.setText(R.id.time_video_tv,item.trace_video_length);

        // Example: labels ["jazz","kpop"] build "| #jazz#kpop#". The last "#" is dropped, giving
        // "| #jazz#kpop". With no labels, tv_labels is hidden.
        if (item.trace_labelnames != null && item.trace_labelnames.size() != 0){
            String lableStr = "| #";
            for (int i=0; i < item.trace_labelnames.size(); i++){
                lableStr += item.trace_labelnames.get(i) +"#";
            }
            helper.setText(R.id.tv_labels,lableStr.substring(0, lableStr.length() - 1));
            helper.setVisible(R.id.tv_labels,true);
        }else{
            helper.setVisible(R.id.tv_labels,false);
        }
        //是否点赞，1为点赞
        ImageView imageView = helper.getView(R.id.ig_collect);
        // Only the value 1 shows the liked icon. Any other value shows the unliked one.
        if (item.is_favorite == 1) {
            imageView.setImageResource(R.mipmap.like_bar_select);
        }else {
            imageView.setImageResource(R.mipmap.like_bar1);
        }

        // Handlers are attached only if a listener was set before this bind, so a listener set
        // later takes effect only for rows bound afterwards. getAdapterPosition is read at click
        // time, so it gives the row's current position, or -1 if the row was removed.
        if (mOnItemClickListener != null) {
            helper.getView(R.id.item_video_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(item.trace_id,helper.getAdapterPosition());
                }
            });
        }

        // The same timing applies here: share, comment and collect handlers exist only on rows
        // bound after addMoreOptionListener was called.
        if (moreOptionListener != null){

            helper.getView(R.id.ig_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreOptionListener.share(item);
                }
            });
            helper.getView(R.id.ig_write_commment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreOptionListener.writeComment(item);
                }
            });
            helper.getView(R.id.ig_collect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreOptionListener.addCollect(v,item,helper.getAdapterPosition());
                }
            });

        }

        // Release mode swaps the ll_more action row for the tv_status line.
        if (isReleaseFlag){

            helper.setVisible(R.id.ll_more,false);
            helper.setVisible(R.id.tv_status,true);

            String statusStr = checkStatus(item.trace_state);
            // An empty status means trace_state is outside 2 to 5, so the item time is shown in
            // grey. Otherwise the status text is shown in the primary color. Example: state 5
            // shows the auditing string.
            if (TextUtils.isEmpty(statusStr)){
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color_999999));
                helper.setText(R.id.tv_status,item.time);
            }else {
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.primary_color));
                helper.setText(R.id.tv_status,statusStr);
            }

        }else {
            helper.setVisible(R.id.ll_more,true);
            helper.setVisible(R.id.tv_status,false);
        }

    }


    /**
     * isFavorite 是否点赞
     *
     * @param helper
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {
        // With no payloads, this falls back to the full bind, which reaches convert. With a
        // payload, only the like icon is refreshed from mDatas at this position. The first payload
        // is cast to String, so any other payload type throws ClassCastException.
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        } else {
            String args = (String) payloads.get(0);
            ImageView imageView = helper.getView(R.id.ig_collect);
            if (mDatas.get(position).is_favorite == 1) {
                imageView.setImageResource(R.mipmap.like_bar_select);
            }else {
                imageView.setImageResource(R.mipmap.like_bar1);
            }
        }
    }

    /**
     * Maps trace_state to a review message: 2 is audit_failed, 3 reported, 4 break_ruler and 5
     * auditing. Any other value returns an empty string.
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
