/*
 * One group of the cart list that ShopCartModel.getShopCartList deserializes: cart_list holds its
 * goods, coupon_list its coupons, and the price, freight and waiver fields its amounts.
 * getItemType returns list_type, for which ORDER_GOOD, ORDER_HEAD and ORDER_FOOT name 0, 1 and 2.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class ShopCartGetModel extends BaseModel implements MultiItemEntity,Cloneable {
    public int list_type;
    public static final int ORDER_GOOD = 0;
    public static final int ORDER_HEAD = 1;
    public static final int ORDER_FOOT = 2;
    public double shop_price;
    public double smole_price;
    public int is_own;
    public int shop_id;
    public String massage;
    public double waiver_amount; //选中平台+商家优惠券后减免的金额
    public int shop_coupon_id;
    public int platform_coupon_id;
    public int small_product_num;
    public int total_goods_num;
    public double small_price;
    public String shop_name;
    public double shop_waiver_amount;
    public double platform_waiver_amount;
    public ArrayList<CouponsModel> coupon_list;
    public ArrayList<ShopCartModel> cart_list;
    public double freight;

    @Override
    public int getItemType() {
        return list_type;
    }

    /**
     * Public override returning super.clone(), permitted by the Cloneable marker on the class.
     */
    @Override
    public Object clone() throws  CloneNotSupportedException {
        return super.clone();
    }
}
