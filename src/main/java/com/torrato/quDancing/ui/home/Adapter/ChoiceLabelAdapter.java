/*
 * Shows a list of label names with a check mark on each label whose id is in the current
 * selection. The divider line is hidden on the last row. Calling updateChoiceLabel replaces the
 * selection and rebinds every row.
 */
package com.torrato.quDancing.ui.home.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLabelAdapter extends BaseQuickAdapter<LabelModel,BaseViewHolder>{

    private List<LabelModel> list;
    /**
     * Holds the adapter's own copy of the selected ids, so later changes to the caller's list have
     * no effect until updateChoiceLabel is called again.
     */
    private List<Integer> labelIdList = new ArrayList<>();
    public ChoiceLabelAdapter(List<LabelModel> list) {
        super(R.layout.label_item_layout,list);
        this.list = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelModel item) {
        helper.setText(R.id.tv_label_name, item.label_name);
        if (labelIdList.contains(item.label_id)) {
            helper.setVisible(R.id.ig_choice,true);
        } else {
            helper.setVisible(R.id.ig_choice,false);
        }
        // list is the same list given to the base adapter, so this tests for the last data row.
        // With three labels, only position 2 hides its line.
        if (helper.getAdapterPosition() == list.size() - 1) {
            helper.setGone(R.id.view_line,false);
        } else {
            helper.setGone(R.id.view_line,true);
        }
    }
    /**
     * The old selection is cleared before the new ids are copied in. A full refresh follows
     * because any row's check mark may have changed.
     */
    public void updateChoiceLabel(List<Integer> list) {
        labelIdList.clear();
        labelIdList.addAll(list);
        notifyDataSetChanged();
    }
}
