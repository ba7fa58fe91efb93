/*
 * Shows music categories, each with an image, a Chinese name, an English name and a horizontal
 * strip of child albums. Tapping an album opens AlbumDetailActivity with that album's id, name,
 * description and image, then stores its id under the "mc_id" preference. Each row's nested
 * RecyclerView keeps its inner ClassAdapter in the view tag. A recycled row therefore reuses that
 * adapter and only swaps in the new category's children instead of building a new one.
 */
package com.torrato.quDancing.ui.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MusicClassModel;
import com.torrato.quDancing.ui.home.utils.GlideRoundTransform;
import com.torrato.quDancing.ui.music.activity.AlbumDetailActivity;

import foundation.glide.GlideUtil;
import foundation.util.PreferencesUtils;

import java.util.List;

public class MusicFragmentAdapter extends BaseQuickAdapter<MusicClassModel, BaseViewHolder> {
    private Context mContext;

    public MusicFragmentAdapter(Context context, int layoutResId, List<MusicClassModel> data) {
        super(layoutResId, data);
        mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MusicClassModel item) {
        GlideUtil.getInstance().loadImage(mContext, ((ImageView) helper.getView(R.id.ig_class)), item.mc_image, true);
        helper.setText(R.id.tv_class_name, item.mc_name);
        helper.setText(R.id.tv_class_name_en, item.mc_english);
        RecyclerView recyclerView = helper.getView(R.id.rv_class);
        // A fresh horizontal layout manager is set on every bind, including when the view is
        // recycled.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // Listeners are cleared before adding one, so repeated binds of the same view do not stack
        // extra scroll listeners. The added listener only forwards to super.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A null tag means this nested RecyclerView has never been bound, so an adapter is created
        // and cached on it.
        if (recyclerView.getTag() == null) {
            ClassAdapter classAdapter = new ClassAdapter(R.layout.music_fragment_rv, item.getChildren());
            recyclerView.setAdapter(classAdapter);
            recyclerView.setTag(classAdapter);
        } else {
            ClassAdapter classAdapter = (ClassAdapter) recyclerView.getTag();
            // This points the inner adapter at this category's list, then redraws the
            // strip.
            classAdapter.setNewData(item.getChildren());
        }
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to the enclosing
     * MusicFragmentAdapter.
     */
    class ClassAdapter extends BaseQuickAdapter<MusicClassModel.ChildrenBean, BaseViewHolder> {
        public ClassAdapter(int layoutResId, List<MusicClassModel.ChildrenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MusicClassModel.ChildrenBean item) {
            helper.setText(R.id.tv_dance_name, item.getMc_nameX());
            // A missing or failed image shows the rounded placeholder. Images are center-cropped
            // and then given corners of radius 10. DiskCacheStrategy.ALL caches both the source
            // and the transformed result.
            Glide.with(mContext).load(item
                    .getMc_imageX())
                    .error(R.mipmap.placeholder_raduis)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) helper.getView(R.id.ig_dance_icon));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The child is looked up from the adapter's current data at click time, so a
                    // swapped list opens the album now shown at that position.
                    MusicClassModel.ChildrenBean musicClassModel = getData().get(helper.getAdapterPosition());
                    Intent intent = new Intent(mContext, AlbumDetailActivity.class);
                    // The id string must be numeric; otherwise parseInt throws
                    // NumberFormatException and the activity is not started.
                    intent.putExtra("albumId", Integer.parseInt(musicClassModel.getMc_idX()));
                    intent.putExtra("albumName", musicClassModel.getMc_nameX());
                    intent.putExtra("albumContent", musicClassModel.getMc_content());
                    intent.putExtra("pageIconUrl", musicClassModel.getMc_imageX());
                    intent.putExtra("class", true);
                    mContext.startActivity(intent);
                    // The id is saved only after startActivity is called, so it is skipped if the
                    // parse above fails.
                    PreferencesUtils.putString(mContext, "mc_id", musicClassModel.getMc_idX());
                }
            });
        }
    }
}
