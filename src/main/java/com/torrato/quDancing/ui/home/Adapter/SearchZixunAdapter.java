/*
 * Binds text-style search results showing the title, a circular avatar loaded through Glide, the
 * author name and the time. A tap on any row reports its adapter position to the listener set
 * through setOnItemClickLitener. The last row hides its divider, found by comparing the position
 * with the size of the list kept from the constructor.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.SnsTracelogModel;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchZixunAdapter extends BaseQuickAdapter<SnsTracelogModel, BaseViewHolder> {
    private Context context;
    private SearchZixunAdapter.OnItemClickListener mOnItemClickListener =null;
    /**
     * Used only in convert to find the last row.
     */
    private List<SnsTracelogModel> list;

    public SearchZixunAdapter(Context context,List<SnsTracelogModel> list) {
        super(R.layout.item_home_zixun1, list);
        this.context = context;
        this.list = list;
    }


    public void setOnItemClickLitener(SearchZixunAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, SnsTracelogModel item) {
        helper.setText(R.id.title_tv_zx,item.trace_title);
        // Both the placeholder and the error image are avater1. The loaded avatar is cropped to a
        // circle and cross-faded in.
        Glide.with(context).load(item.trace_memberavatar).placeholder(R.mipmap.avater1).error(R.mipmap.avater1)
                .bitmapTransform(new CropCircleTransformation(context)).crossFade()
                .into((ImageView) helper.getView(R.id.avater_tv_zx));
        helper.setText(R.id.name_tv_zx,item.trace_membername);
        helper.setText(R.id.time_tv_zx,item.time);

        // The adapter position is read at tap time, so the report matches the row's current place
        // even after items shift. The listener field is also read at tap time, so it must be set
        // before any row is tapped.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(helper.getAdapterPosition());
            }
        });
        // Example: with 5 items, the row at position 4 hides its divider with INVISIBLE, which
        // keeps the divider's space.
        if (helper.getAdapterPosition()==list.size()-1){
            helper.getView(R.id.item_divider).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.item_divider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports a position, so the receiver looks up the item in its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
