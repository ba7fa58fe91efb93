package foundation.widget.refresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list of items; subclasses create the holders and fill them in
 * setUpData.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected ArrayList<T> mDatas;

    public BaseRecyclerViewAdapter(Context context, ArrayList<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * Shows datas in place of the current items.
     */
    public void setDatas(ArrayList<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Appends items after the current ones.
     */
    public void addItems(ArrayList<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public ArrayList<T> getData() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setUpData(holder, position, getItemViewType(position), mDatas.get(position));
    }

    public abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, T model);
}
