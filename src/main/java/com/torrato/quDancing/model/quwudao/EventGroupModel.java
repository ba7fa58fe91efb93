package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

/**
 * Ages, limit and price are numbers here, whereas GroupModel keeps ages and price as strings; code
 * moving values between them must convert.
 */
public class EventGroupModel extends BaseModel {

    public int group_id = 0;//赛事队伍id
    public String group_name = "";//队伍名称
    public int group_small_age = 0;//起始年龄
    public int group_big_age = 0;//截止年龄
    public int group_number_limit = 0;//队伍人数限制
    public String group_content = "";//备注
    public int group_charge_type = 0;//收费方式
    public Double group_price = 0.0;//队伍价格
    public String group_note = "";//其他备注
    public int group_event_id = 0;//赛事id
    public String group_event_name = "";//赛事名称
    public int group_store_id = 0;//所属门店id
    public String group_store_name = "";//所属门店名称
    public int group_sex = 0;//队伍性别限制
    public String group_music = "";//参赛音乐
    public int is_own_music = 0;//是否使用自带音乐
    public int is_many_partners = 0;//同个企业多个梅岭组队开关
    public String group_type_name = "";//队伍种类名称
    public int group_type_id = 0;//队伍种类id
}
