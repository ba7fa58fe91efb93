/*
 * Holds one goods group of an order with its buyer, store and event. Each field starts at 0, 0.0
 * or an empty string.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class OrderGoodsModel extends BaseModel {

    public int rec_id = 0;
    public int order_id = 0;
    public int group_id = 0;
    public String group_name = "";
    /**
     * The prices are boxed Double, so unlike the int fields they can be set to null.
     */
    public Double group_price = 0.0;
    public Double group_pay_price = 0.0;
    public int store_id = 0;
    public int buyer_id = 0;
    public int event_id = 0;
    public String member_info = "";

}
