/*
 * Describes a competition group: its age, size, sex and dance type rules, the caller's own entry
 * in own_info, and the players already entered.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class GroupModel extends BaseModel {

    public int group_id = 0;
    public String group_coding = "";
    public String group_name = "";
    public String group_english_name = "";
    /**
     * The age bounds are strings here, while EventGroupModel holds them as ints.
     */
    public String group_small_age = "";
    public String group_big_age = "";
    public int group_number_limit = 0;
    public int group_charge_type = 0;
    public String group_price = "";
    public int group_genre = 0;
    public int group_sex = 0;
    public String group_dance_type = "";
    public int is_own_music = 0;
    public int is_many_partners = 0;
    public String group_class_name = "";
    public String group_event_type = "";
    public String group_event_system = "";
    public String group_genre_con = "";
    public String group_sex_con = "";
    public int number_limit = 0;
    public int min_limit = 0;
    public int max_limit = 0;
    public int scope_limit = 0;
    public TeamMemberModel own_info;
    public int order_type = 0;
    public String group_content = "";
    /**
     * Two-level list of TeamMemberModel players; the outer list starts empty rather than null when
     * the object is built through its constructor.
     */
    public ArrayList<ArrayList<TeamMemberModel>> player_list = new ArrayList<ArrayList<TeamMemberModel>>();
    public String member_names = "";

}
