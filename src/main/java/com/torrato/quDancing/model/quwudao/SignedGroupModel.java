/*
 * Plain record for one signed-up group entry, tying an order and group to a team member's show
 * details.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class SignedGroupModel extends BaseModel {
    public int  rec_id     = 0;
    public int order_id = 0 ;
    public int order_commonid = 0;
    public int group_id = 0;
    /**
     * Strings start empty and ints start at 0, so a new instance holds no nulls; group_price is
     * kept as text rather than a number.
     */
    public String group_name  = "";
    public String group_price =  "";
    public int team_member_id = 0;
    public String team_member_name = "";
    public String team_show_name = "";
    public String team_dance_type = "";
    public String team_direct_teacher = "";
    public String team_music_length = "";
    public String team_show_require = "";
    public int team_player_num   =        0;
}
