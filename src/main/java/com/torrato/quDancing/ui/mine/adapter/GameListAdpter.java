/*
 * Lists game entries, each row showing title, type, date range, member, the number of entered
 * groups and the fee. It also shows a nested vertical list of those groups. Every bind builds a
 * new layout manager, list copy and GameGroupListAdapter for the row's inner RecyclerView. A tap
 * on the row area passes the entry's common_id and team_member_id to the listener, which must be
 * set before rows are tapped.
 */
package com.torrato.quDancing.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.GameListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameListAdpter extends BaseQuickAdapter<GameListModel, BaseViewHolder> {
    /**
     * This single field is replaced on every bind. Each row's nested adapter keeps the list made
     * during its own bind.
     */
    private ArrayList groupListBeans;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;
    @SuppressWarnings("deprecation")
    public GameListAdpter(Context context, List<GameListModel> data) {
        super(R.layout.item_game_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GameListModel item) {
        helper.setText(R.id.game_title, item.event_name);
        helper.setText(R.id.game_type, item.type_desc);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        // Start and end are strings of seconds, multiplied by 1000 for Date. The result is
        // formatted as yyyy.MM.dd and joined with a dash, e.g. "2017.07.14-2017.07.15".
        Long start = Long.valueOf(item.game_start_time);
        Long end = Long.valueOf(item.game_end_time);
        String time = "比赛时间: " + formatter.format(new Date(start * 1000L)) + "-" + formatter.format(new Date(end * 1000L));
        helper.setText(R.id.game_time,time);
        helper.setText(R.id.game_person, item.team_member_name);
        // The count shown is group_list's size, e.g. three groups give "(已报3项)".
        helper.setText(R.id.game_num,"(已报"+item.group_list.size()+"项)");
        helper.setText(R.id.game_price, item.event_amount);
        // The nested list gets a fresh manager and adapter on each bind, so a recycled row shows
        // the groups of its new item.
        RecyclerView gameList=helper.getView(R.id.game_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gameList.setLayoutManager(linearLayoutManager);
        groupListBeans = new ArrayList<>();
        groupListBeans.clear();
        if (groupListBeans.size() == 0) {
            groupListBeans.addAll(item.group_list);
            GameGroupListAdapter adapter=new GameGroupListAdapter(context,groupListBeans);
            gameList.setAdapter(adapter);

        }
        helper.getView(R.id.game_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 onItemClickListener.onItemClick(item.common_id,item.team_member_id);
            }
        });
    }
    public interface OnItemClickListener{
        void onItemClick(String common_id,String team_member_id);
    }


}
