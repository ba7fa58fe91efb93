/*
 * Shows video cards in a RecyclerView from a list of SnsTracelogModel items. Each card has a
 * rounded thumbnail, a title and a label line that joins the tag names with the video length.
 * onCreateViewHolder inflates one item_recycle_video1 view per holder, and onBindViewHolder
 * refills it from mDatas for each position. The isAlbum flag can only be set through the
 * three-argument constructor, and it hides the label line. Tapping a card passes its trace_id to
 * the listener, so setOnItemClickLitener is expected to be called before any card is tapped.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import foundation.glide.GlideUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeJingxuanVideoAdapter extends RecyclerView.Adapter<HomeJingxuanVideoAdapter.VideoHolder> {

    private Context context;

    private ArrayList<SnsTracelogModel> mDatas;
    private int analyseId  = 1;
    private boolean isAlbum;

    private OnItemClickListener mOnItemClickListener = null;


    public HomeJingxuanVideoAdapter(Context context, ArrayList<SnsTracelogModel> datas) {

        this.context = context;
        // A null list leaves mDatas null, and getItemCount then reports 0, so no row is ever
        // bound.
        if (datas != null) {
            this.mDatas = datas;
        }
    }

    public HomeJingxuanVideoAdapter(Context context, ArrayList<SnsTracelogModel> datas, boolean isAlbum) {

        this.context = context;
        if (datas != null) {
            this.mDatas = datas;
        }
        this.isAlbum = isAlbum;
    }

    public interface OnItemClickListener {
        void onItemClick(int trace_id);
    }

    /**
     * 设置item的监听事件回调
     *
     * @param listener
     */
    public void setOnItemClickLitener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_video1, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int postion) {
        final SnsTracelogModel model = mDatas.get(postion);

        // The thumbnail is center-cropped and then rounded with radius 10 and margin 0 on all
        // corners. The same placeholder is used while loading and on error.
        GlideUtil.getInstance().loadImage(context,holder.imageView,model.trace_img, R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(context),
                new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));

        // Visibility is set in both branches so that a recycled holder never keeps an older state.
        // The label text is still filled in below even when it is hidden.
        if (isAlbum){
            holder.textLabelView.setVisibility(View.GONE);
        }else {
            holder.textLabelView.setVisibility(View.VISIBLE);
        }

        holder.textTitleView.setText(model.trace_title);

        // Example: labels ["jazz","hiphop"] with length "03:20" build "#jazz#hiphop#". The
        // trailing "#" is then replaced, giving "#jazz#hiphop | 03:20".
        if (model.trace_labelnames != null && model.trace_labelnames.size() != 0){
            String lableStr = "#";
            for (int i=0; i < model.trace_labelnames.size(); i++){
                lableStr += model.trace_labelnames.get(i) +"#";
            }
            if (lableStr.substring(lableStr.length()-1, lableStr.length()).equals("#")){
                lableStr = lableStr.substring(0, lableStr.length()-1) + " | " + model.trace_video_length;
            }
            holder.textLabelView.setText(lableStr);
        }else{
            // With no labels, only the video length is shown, formatted through the time_long
            // string resource.
            holder.textLabelView.setText(context.getString(R.string.time_long,model.trace_video_length));
        }

        // A new listener is attached on every bind, so a recycled holder reports the trace_id of
        // the model it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(model.trace_id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas==null? 0:mDatas.size() ;
    }

    /**
     * Looks up the item views once for each inflated layout, so binding does not search the view
     * tree again.
     */
    public class VideoHolder extends RecyclerView.ViewHolder{

        ImageView playBar;
        ImageView imageView;
        TextView textTitleView;
        TextView textLabelView;

        public VideoHolder(View itemView) {
            super(itemView);

            playBar = itemView.findViewById(R.id.item_play_bar);
            imageView = itemView.findViewById(R.id.item_image);
            textTitleView = itemView.findViewById(R.id.tv_video_title);
            textLabelView = itemView.findViewById(R.id.tv_time_label);
        }
    }
}
