/*
 * Holds one shop record: name, company, phone, logo, review status and remark, an own-shop flag,
 * listing status, sort order and grade id.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopShopsModel extends BaseModel {

    public String name = "";
    public String company_name = "";
    public String login_key = "";
    public String phone = "";
    public String examine_remark = "";
    public String logo = "";
    public int is_own = 0;
    public int examine_status = 0;
    public int status = 0;
    public int sort = 0;
    public int grade_id = 0;
    public String delete_time = "";
}
