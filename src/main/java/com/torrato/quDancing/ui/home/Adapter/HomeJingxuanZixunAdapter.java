/*
 * Shows news-style rows from SnsTracelogModel items: a title, a circular avatar, the author name,
 * a time and an optional rounded cover image. The divider is hidden under the last row, and
 * tapping a row passes its trace_id to the listener. One holder is created per inflated
 * item_home_zixun1 view and refilled on each bind. The listener is expected to be set before any
 * row is tapped.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import foundation.glide.GlideUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeJingxuanZixunAdapter extends RecyclerView.Adapter<HomeJingxuanZixunAdapter.VideoHolder> {

    private Context context;
    private ArrayList<SnsTracelogModel> mDatas;
    private int analyseId  = 1;
    private HomeJingxuanZixunAdapter.OnItemClickListener mOnItemClickListener = null;

    public HomeJingxuanZixunAdapter(Context context, ArrayList<SnsTracelogModel> datas) {

        this.context = context;
        // When datas is null, mDatas stays null and getItemCount reports 0.
        if (datas != null) {
            this.mDatas = datas;
        }
        this.notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(int trace_id);
    }

    /**
     * 设置item的监听事件回调
     *
     * @param listener
     */
    public void setOnItemClickLitener(HomeJingxuanZixunAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public HomeJingxuanZixunAdapter.VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_zixun1, parent, false);
        return new HomeJingxuanZixunAdapter.VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeJingxuanZixunAdapter.VideoHolder holder, int postion) {
        final SnsTracelogModel model = mDatas.get(postion);

        holder.titleTv.setText(model.trace_title);
        // The avatar is loaded through Glide directly, cropped to a circle and shown with a
        // cross-fade.
        Glide.with(context).load(model.trace_memberavatar).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(holder.avaterImg);
        holder.nameTv.setText(model.trace_membername);
        holder.timeTv.setText(model.time);

        // TextUtils.isEmpty treats null and "" alike. GONE removes the cover's space, so text-only
        // rows collapse.
        if (!TextUtils.isEmpty(model.trace_img)) {
            holder.imageView.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImage(context, holder.imageView, model.trace_img,
                    R.mipmap.placeholder_raduis, R.mipmap.placeholder_raduis, new CenterCrop(context),
                    new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL));
        }else {
            holder.imageView.setVisibility(View.GONE);
        }

        // The click handler captures the model of this bind. Rebinding a recycled holder replaces
        // the handler, so the reported trace_id always matches the row shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(model.trace_id);
            }
        });

        // The divider under the last row is hidden. Both branches set visibility so a recycled
        // holder does not keep the previous row's divider state.
        if (postion == mDatas.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return mDatas==null? 0:mDatas.size() ;
    }

    /**
     * Caches the six child views of the row layout.
     */
    public class VideoHolder extends RecyclerView.ViewHolder{

        ImageView imageView,avaterImg;
        TextView titleTv,nameTv,timeTv;
        View view;

        public VideoHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.title_tv_zx);
            imageView = itemView.findViewById(R.id.ig_news_image);
            avaterImg = itemView.findViewById(R.id.avater_tv_zx);
            nameTv = itemView.findViewById(R.id.name_tv_zx);
            timeTv = itemView.findViewById(R.id.time_tv_zx);
            view = itemView.findViewById(R.id.item_divider);

        }
    }
}
