package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

/**
 * Shop coupon template. waiver_amount and minimum_charge are boxed and start at 0.0, and status
 * uses the codes 1 to 3.
 */
public class ShopCouponModel extends BaseModel {
    public String name = "";
    public Double waiver_amount = 0.0;
    public Double minimum_charge = 0.0; // 减免金额--折价券-价格 or 满减券-满足金额
    public int type = 0;         // 类型 0-抵用券 1-折价券 2-满减券
    public int days = 0;
    public int shop_id = 0;
    public String start_time = "";
    public String end_time = "";          // 优惠卷开始结束时间
    public int use_type = 0;     // 使用范围 1-全场产品适用 2-指定分类可用 3-指定产品可用
    public int type_id = 0;
    public int sort = 0;
    public int total = 0;
    public int use_total = 0;   // 发放数量-已被领取数量
    public int status = 0;          // 状态 1-启用 2-作废 3-暂停
    public String delete_time = "";
}
