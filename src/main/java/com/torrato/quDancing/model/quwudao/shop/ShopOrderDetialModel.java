/*
 * One shop section of an order detail list: getItemType returns list_type to pick the layout. Each
 * section carries its shop, its goods in cart_list, the shop and platform payment waivers,
 * freight, a comment flag and the order_info header.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class ShopOrderDetialModel extends BaseModel implements MultiItemEntity,Cloneable {
    public int list_type;
    public double total_price; // 总金额
    public double shop_price;
    public String h5_express;
    public double payment_waivers;
    public double platform_payment_waivers;
    public int shop_id;
    public ShopOrderDetialInfoModel order_info;
    public ArrayList<ShopCartModel> cart_list;
    public String shop_name;
    public double freight;
    public int is_comment;
    public String massage;
    @Override
    public int getItemType() {
        return list_type;
    }

    /**
     * Public override returning super.clone(), permitted by the Cloneable marker on the class.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
