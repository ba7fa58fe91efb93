/*
 * Team member record holding identity, guardian and show details, plus the member's signed groups
 * in group_list; fields only.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class TeamMemberModel extends BaseModel {
    public int rec_id = 0;
    public int team_member_id = 0;
    public String team_member_name = "";
    public int team_number = 0;
    public String guardian_name = "";
    public String guardian_relation = "";
    public String guardian_mobile = "";
    public String team_ids = "";
    public String team_member_identify = "";
    public String identity_front = "";
    public String identity_reverse = "";
    public String team_member_city = "";
    public String team_show_name = "";
    public String team_dance_type = "";
    public String team_direct_teacher = "";
    /**
     * team_music_length is an int here while SignedGroupModel keeps the same name as a String, so
     * values need converting when moved between them.
     */
    public int team_music_length = 0;
    public String team_show_require = "";
    public int team_player_num = 0;
    public int is_shortage = 0;
    public int item_count = 0;
    /**
     * zong_amount is a double starting at 0; group_list has no initializer and stays null until
     * assigned.
     */
    public double zong_amount = 0;
    public ArrayList<SignedGroupModel> group_list;
}
