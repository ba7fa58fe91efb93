/*
 * Marketing activity definition: name, logo, sort and type, plus review status and purchase
 * threshold coded as in the field comments, with times kept as strings.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopMarketModel extends BaseModel {
    public String name = "";
    public String logo_path = "";
    public int sort = 0;
    public int status = 0; // 是否需要审核1 为审核 2 为不需要审核
    public int purchase_num = 0; // 用户购买多少算活动参与者
    public int type = 0;// 营销组件安类型区分 1-秒杀 2-特价
    public String delete_time = "";
    public String start_time = "";
    public String end_time = "";
}
