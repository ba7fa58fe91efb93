/*
 * Coupon record with owner, shop, product, validity window as strings, threshold and discount
 * amounts, and several status integers.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class CouponsModel extends BaseModel {
    public int coupon_id;
    public String title;
    public int list_type;
    public int member_id = 0;
    public int shop_id;
    public String name;
    public String start_time;
    public String end_time;
    public int product_id = 0;
    public int is_use;
    public int state;
    public int use_type;
    public int use_status;
    public String create_time;
    public double minimum_charge;
    public double waiver_amount;
    public int selected;
    public int member_coupon_id;
    /**
     * HEAD and ITEM share values with GETED and UNGET (1 and 0), so a value can only be read
     * correctly by knowing which field it was compared with.
     */
    public static final int HEAD = 1;
    public static final int ITEM = 0;
    public static final int UNGET = 0;        //未领取
    public static final int GETED = 1;        //已领取
    public static final int OVER_DUE = 2;     //已过期
    public static final int USED = 3;         //已使用
    public static final int CAN_NOT_USED = 4; //无法使用
    public static final int CAN_CHOOSE = 5;   //可选择的优惠券
    public static final int SHOW = 6;   //仅仅显示的优惠券
}
