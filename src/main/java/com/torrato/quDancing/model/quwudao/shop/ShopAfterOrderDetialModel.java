/*
 * After-sale detail row for a multi-type list: getItemType returns list_type, and HEADER, ITEM and
 * FOOTER name 0, 1 and 2. Each row bundles order and product data, return status text and times,
 * the refund method, and the shop's address and transport info.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrato.quDancing.model.BaseModel;
import com.torrato.quDancing.model.quwudao.AddressModel;

public class ShopAfterOrderDetialModel extends BaseModel implements MultiItemEntity, Cloneable {
    public int order_id;
    public double price;
    public String order_code;
    public String product_name;
    public String spec_key_name;
    public double item_price;
    public String return_status_text;
    public int return_id;
    public String product_img;
    public String pthx;
    public String return_pay_time;
    public String audit_time;
    public String returns_title;
    public int product_id;
    public String hx;
    public int type;
    public int refund_method;
    public AddressModel shop_address;
    public String return_time;
    public int product_num;
    public String shop_name;
    public int list_type;
    public String h5_express;
    public ShopTransportModel shop_sign;
    public String return_msg;
    public String create_time;
    public StoreInfoModel shop;
    public int status;
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;

    @Override
    public int getItemType() {
        return list_type;
    }


    /**
     * Public override that returns super.clone(); the class declares Cloneable, the marker
     * Object.clone checks before copying.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
