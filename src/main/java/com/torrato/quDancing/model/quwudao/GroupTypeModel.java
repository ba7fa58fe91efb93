/*
 * Data holder for a group type: its id, its name and the owning store id.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class GroupTypeModel extends BaseModel {

    public int type_id = 0;//队伍种类id
    public String type_name = "";//队伍种类名称
    public int store_id = 0;//所属门店id

}
