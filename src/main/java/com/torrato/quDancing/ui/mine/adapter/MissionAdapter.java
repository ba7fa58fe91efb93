/*
 * Binds each task row to its title, a points label built from add_point_num, and a button whose
 * background and text depend on whether the task is done. Only rows with an unfinished task
 * register the button for the adapter's child-click callback.
 */
package com.torrato.quDancing.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.TaskModel;

import java.util.List;

public class MissionAdapter extends BaseQuickAdapter<TaskModel, BaseViewHolder> {

      public MissionAdapter(List<TaskModel> data) {
        super(R.layout.mission_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskModel item) {
        helper.setText(R.id.tv_mis_name, item.title);
        helper.setText(R.id.tv_points, mContext.getString(R.string.add_point_num, item.points));
        if (item.state) {
            helper.setBackgroundRes(R.id.btn_task, R.drawable.select_gray_bg);
            helper.setText(R.id.btn_task, mContext.getString(R.string.have_done));
        } else {
            helper.setBackgroundRes(R.id.btn_task, R.drawable.dance_login_press_bg);
            // A task whose type is "login" gets the sign_up label. Every other unfinished task
            // gets not_done.
            helper.setText(R.id.btn_task, "login".equals(item.type) ? mContext.getString(R.string.sign_up) : mContext.getString(R.string.not_done));
            helper.addOnClickListener(R.id.btn_task);
        }
    }
}
