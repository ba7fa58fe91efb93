/*
 * Holds one event order in a member's game list, with the groups entered under it in group_list.
 * Every field except order_state and group_list is a String.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

import java.util.List;

public class GameListModel extends BaseModel {

    public String event_id;
    public String event_name;
    public int order_state;
    public String order_state_con;
    public String type_desc;
    public String rec_ids;
    public String common_id;
    public String event_amount;
    public String online_payment;
    public String order_pay;
    public String game_start_time;
    public String game_end_time;
    public List<GroupListBean> group_list;
    public String team_member_name;
    public String team_member_id;

    /**
     * Declared static so Gson can build each group entry without an outer GameListModel instance.
     */
    public static class GroupListBean {
        public String rec_id;
        public String order_commonid;
        public String event_id;
        public String group_name;
        public String group_price;
        public String buyer_id;
        public String team_member_id;
        public String team_member_name;
    }
}
