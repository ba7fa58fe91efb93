/*
 * Holds the whole order confirmation: total goods count, total price and freight, the platform
 * coupons on offer with the chosen one, and one SubmitOrderInnerModel per shop in list.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class SubmitOrderModel extends BaseModel {


    /**
     * total_goods_num : 5
     * total_price : 58.00
     * freight : 18.00
     * coupon_list : [{"id":3,"coupon_id":11,"title":"自定义优惠券","price":"3.00","price_threshold":"5.00","type":1,"shop_id":0,"start_time":"1484838285","end_time":"1487430323"}]
     * list : [{"shop_id":2,"is_own":0,"shop_name":"名称配档","freight":"10.00","leave_message":"string","small_price":"25.00","small_product_num":3,"waiver_amount":"0.00","cart_list":[{"id":3,"user_id":83,"product_id":3,"spec_key":"","product_num":1,"add_time":"2017-01-22 10:21:54"},{"id":4,"user_id":83,"product_id":3,"spec_key":"","product_num":1,"add_time":"2017-01-22 10:22:10"},{"id":5,"user_id":83,"product_id":1,"spec_key":"","product_num":1,"add_time":"2017-01-23 09:41:40"}]},{"type":1,"shop_id":3,"is_own":0,"shop_name":"CC服饰","freight":"8.00","leave_message":"string","small_price":"25.00","small_product_num":2,"waiver_amount":"0.00","cart_list":[{"id":6,"user_id":83,"product_id":2,"spec_key":"1_4","product_num":1,"add_time":"2017-01-23 09:44:07"},{"id":7,"user_id":83,"product_id":2,"spec_key":"2_6","product_num":1,"add_time":"2017-01-23 09:44:42"}]}]
     */

    public int total_goods_num;
    public double total_price;
    public double freight;
    /**
     * The platform coupon choice lives here, while each shop's own coupon choice lives on its
     * SubmitOrderInnerModel.
     */
    public double platform_waiver_amount;//优惠券价格
    public int platform_coupon_id;//优惠券ID

    public ArrayList<CouponsModel> coupon_list;
    /**
     * In the sample above, the top-level freight 18.00 equals the two shops' 10.00 plus 8.00, and
     * total_goods_num 5 equals their 3 plus 2 items.
     */
    public ArrayList<SubmitOrderInnerModel> list;
}
