/*
 * Data holder that pairs a dance type id with its name.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

/**
 * 舞种信息模型类
 */
public class DanceTypeModel extends BaseModel {

    public int dance_id = 0;//舞种id
    public String dance_name = "";//舞种名称

}
