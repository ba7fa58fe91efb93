/*
 * Coupon held by a member: member_coupon_id identifies the holding and coupon_id the coupon.
 * waiver_amount is a double but minimum_charge is a String, so it must be parsed before
 * arithmetic.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopMemberCouponModel extends BaseModel {
    public int member_coupon_id;
    public int use_type;
    public String use_status_des;
    public int shop_id;
    public int use_status;
    public String name;
    public double waiver_amount;
    public String minimum_charge; // 折扣折扣满减的时候 当type是1，2的时候才有意义
    public int member_id = 0 ;
    public int coupon_id = 0 ;
    public String start_time = "";
    public String end_time = "";
    public int sort = 0;
    public int is_use = 0;
}
