/*
 * Data holder for an event as shown in lists. Unlike EnrollModel, it carries province, city and
 * area names beside their ids, keeps game_start_time, game_end_time and event_state as strings,
 * and adds match_link.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class EventModel extends BaseModel {

    public int event_id = 0;
    public String event_name = "";
    public String event_host_unit = "";
    public String event_undertake_unit = "";
    public String event_assisting_unit = "";
    public int enroll_start_time = 0;
    public int enroll_end_time = 0;
    /**
     * The default is the string "0", not a number, so code that compares or formats it must parse
     * it first.
     */
    public String game_start_time = "0";
    public String game_end_time = "0";
    public int event_province_id = 0;
    public String event_province_name = "";
    public int event_city_id = 0;
    public String event_city_name = "";
    public int event_area_id = 0;
    public String event_area_name = "";
    public String event_area_info = "";
    public String event_address = "";
    public String event_mobile = "";
    public int event_poundage = 0;
    public int event_verify_state = 0;
    public String event_content = "";
    public int event_store_id = 0;
    public String event_store_name = "";
    public int event_add_time = 0;
    public String event_state = "";
    public String event_schedule = "";
    public String match_link = "";

}
