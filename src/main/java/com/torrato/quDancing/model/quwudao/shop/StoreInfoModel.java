package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class StoreInfoModel extends BaseModel {

    /**
     * shop_id : 4
     * name : titi
     * company_name : 0
     * grade_id : 4
     * examine_status : 1
     * is_own : 0
     * logo :
     * remark : titi
     */

    public int shop_id;
    public String name;
    /**
     * company_name is an int here, matching the sample value 0. ShopShopsModel holds the same
     * field as a String.
     */
    public int company_name;
    public int grade_id;
    public int examine_status;
    public int is_own;
    public String logo;
    public String remark;
}
