/*
 * Holds an order's store, team, invite code and event fields, each starting at 0 or an empty
 * string.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class OrderCommonModel extends BaseModel {

    public int order_id = 0;
    public int store_id = 0;
    public String team_info = "";
    public String invite_code = "";
    public int invite_code_id = 0;
    public int event_id = 0;
    public String event_name = "";

}
