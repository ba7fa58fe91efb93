/*
 * Lists music categories, each with a LabelsView of its child sub-categories as tappable labels.
 * At most one sub-category id, mc_id, is marked selected across all groups. Tapping a label only
 * reports the child's name and id to the listener and redraws. mc_id changes only through
 * refreshCheckedItem, so the selection moves only when that is called.
 */
package com.torrato.quDancing.ui.music.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MusicClassModel;
import com.torrato.quDancing.ui.music.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectClassAdapter extends BaseQuickAdapter<MusicClassModel, BaseViewHolder> {
    private FilterMusicClassListener filterMusicClassListener;
    private Context mContext;
    /**
     * This is null until refreshCheckedItem runs. equals against null is false, so no label is
     * selected before then.
     */
    private String mc_id;
    private GridSpacingItemDecoration spacingItemDecoration;
    private List<MusicClassModel> data;
    private LabelsView choice;

    public MusicCollectClassAdapter(Context context, int layoutResId, List<MusicClassModel> data, FilterMusicClassListener filterMusicClassListener) {
        super(layoutResId, data);
        this.data = data;
        this.filterMusicClassListener = filterMusicClassListener;
        this.mContext = context;
        spacingItemDecoration = new GridSpacingItemDecoration(context, 3, 10, false);
    }


    /**
     * Stores the chosen id and redraws every group so each one re-evaluates its selection.
     */
    public void refreshCheckedItem(String mc_id) {
        this.mc_id = mc_id;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicClassModel item) {

        helper.setText(R.id.tv_class_name, item.mc_name + " " + item.mc_english);
        LabelsView labelsView = helper.getView(R.id.rv_collect_class);
        // The two lists are built in child order, so the same index gives a label's text and its
        // id.
        ArrayList<String> labelData = new ArrayList<>();
        ArrayList<String> labelDataID = new ArrayList<>();
        for (int i = 0; i < item.getChildren().size(); i++) {
            labelData.add(item.getChildren().get(i).getMc_nameX());
            labelDataID.add(item.getChildren().get(i).getMc_idX());
        }


        labelsView.setLabels(labelData);

        // A recycled LabelsView may still hold a selection from another group, so it is cleared
        // when this group has no child with the chosen id.
        if (!labelDataID.contains(mc_id)) {
            labelsView.clearAllSelect();

        }
        // setSelects takes the label index, which matches the child index because the labels were
        // built in that order.
        for (int i = 0; i < item.getChildren().size(); i++) {
            if (item.getChildren().get(i).getMc_idX().equals(mc_id)) {
                labelsView.setSelects(i);
            }
        }

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Label positions index the children list directly, for the same reason. The
                // redraw runs after the listener returns.
                filterMusicClassListener.onClick(item.getChildren().get(position).getMc_nameX(), item.getChildren().get(position).getMc_idX());
                notifyDataSetChanged();
            }
        });
    }

    public interface FilterMusicClassListener {
        void onClick(String mc_name, String mc_id);
    }
}
