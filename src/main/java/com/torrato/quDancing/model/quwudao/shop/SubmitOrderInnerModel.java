/*
 * Represents one shop's section of an order being submitted: its cart items, the coupons it can
 * use, freight, discounted subtotal and item count, and the chosen shop and platform coupons with
 * their amounts. As a MultiItemEntity it reports list_type as its item type, so a multi-type list
 * adapter picks its row layout from that field.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class SubmitOrderInnerModel extends BaseModel implements MultiItemEntity, Cloneable {
    public static final int ORDER_GOOD = 0;
    public static final int ORDER_HEAD = 1;
    public static final int ORDER_FOOT = 2;

    /**
     * shop_id : 2
     * is_own : 0
     * shop_name : 名称配档
     * freight : 10.00
     * leave_message : string
     * small_price : 25.00
     * small_product_num : 3
     * waiver_amount : 0.00
     * cart_list : [{"id":3,"user_id":83,"product_id":3,"spec_key":"","product_num":1,"add_time":"2017-01-22 10:21:54"},{"id":4,"user_id":83,"product_id":3,"spec_key":"","product_num":1,"add_time":"2017-01-22 10:22:10"},{"id":5,"user_id":83,"product_id":1,"spec_key":"","product_num":1,"add_time":"2017-01-23 09:41:40"}]
     * coupon_list : [{"id":3,"coupon_id":11,"title":"自定义优惠券","price":"3.00","price_threshold":"5.00","type":1,"shop_id":0,"start_time":"1484838285","end_time":"1487430323"}]
     */

    public int shop_id;
    public int is_own;
    public String shop_name;
    public double freight;
    public String leave_message;
    public double small_price;//订单总价(优惠后的)
    public int small_product_num;
    public double waiver_amount;//优惠金额
    public int shop_coupon_id;//优惠券
    public double shop_waiver_amount;//优惠券价格
    public int platform_coupon_id;//优惠券
    public double platform_waiver_amount;//优惠券价格



    /**
     * Set this before the model is placed in a multi-item list, because getItemType returns it
     * directly and it defaults to 0, the same value as ORDER_GOOD.
     */
    public int list_type;
    public ArrayList<ShopCartModel> cart_list;
    public ArrayList<CouponsModel> coupon_list;

    @Override
    public int getItemType() {
        return list_type;
    }

    /**
     * Relies on Object.clone, so the copy is shallow and shares the same cart_list and coupon_list
     * instances with the original; declaring Cloneable keeps this from throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
