/*
 * Builds one ImageView per page in code and loads the URL for its position with Glide each time a
 * holder is bound. The click listener is set on every bind and reads the position only when the
 * tap happens.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.library.banner.BannerLayout;

import java.util.List;

/**
 * Banner pages: one full-size picture per image URL; a tap reports the page's position.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.BannerHolder> {

    private final Context context;
    private final List<String> urls;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fills the page in both directions, and center-crop trims whatever does not fit.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final BannerHolder holder, int position) {
        // A recycled holder gets the new position's URL loaded into the same ImageView.
        Glide.with(context).load(urls.get(position)).centerCrop().into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right after items move.
                // NO_POSITION (a holder no longer in the adapter) is skipped.
                int pos = holder.getAdapterPosition();
                if (onBannerItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onBannerItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as no pages rather than failing.
        return urls == null ? 0 : urls.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
