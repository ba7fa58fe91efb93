/*
 * Lists search-history keys, each with a clear button. The button removes its entry from
 * mKeysData, removes it from DatasStore storage and animates the row out.
 */
package com.torrato.quDancing.ui.home.Adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.system.DatasStore;

import java.util.List;

public class HotHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Kept so that entries can be removed by position when their clear button is tapped.
     */
    private List<String> mKeysData;

    public HotHistoryAdapter( int layoutResId, List<String> data) {
        super(layoutResId, data);
        mKeysData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_history_keys,item);

        helper.getView(R.id.ig_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","postion:"+helper.getAdapterPosition());

                // The position is read at click time. A removed row gives -1 and a stale index can
                // exceed the list, and the bounds check rejects both before anything is removed.
                int postion = helper.getAdapterPosition();
                if (postion < 0 || postion >= mKeysData.size()) {
                    return;
                }
                // The entry is removed from the list before notifyItemRemoved, so the adapter's
                // count already matches when the removal animation runs.
                String removedKey = mKeysData.remove(postion);
                DatasStore.removeGoodsSearcHistory(removedKey);
                notifyItemRemoved(helper.getAdapterPosition());

            }

        });

    }
}
