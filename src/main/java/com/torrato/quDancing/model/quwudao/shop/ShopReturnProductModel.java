/*
 * Holds one return request for an ordered product: which order, product and spec, its type, reason
 * and images, status, remark, user and shipment number.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopReturnProductModel extends BaseModel {

    public int order_id = 0;
    public int product_id = 0;
    public String order_sn = "";
    public int type = 0;
    public String reason = "";
    public String imgs = "";
    public int status = 0;
    public String remark = "";
    public int user_id = 0;
    public String spec_key = "";
    public String invoice_no = "";
    public String delete_time = "";
}
