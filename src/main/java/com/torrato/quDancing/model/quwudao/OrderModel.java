/*
 * Holds an order's header data: ids, store and buyer details, payment code and times, amounts and
 * several state codes. Every field starts at 0, 0.0 or an empty string. Amounts are boxed Double
 * and can therefore be set to null, unlike the int fields.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class OrderModel extends BaseModel {

    public int order_id = 0;
    public int order_sn = 0;
    public int pay_sn = 0;
    public int store_id = 0;
    public String store_name = "";
    public int buyer_id = 0;
    public String buyer_name = "";
    public String buyer_email = "";
    public int add_time = 0;
    public String payment_code = "";
    public int payment_time = 0;
    public int finnshed_time = 0;
    public Double goods_amount = 0.0;
    public Double order_amount = 0.0;
    public Double rcb_amount = 0.0;
    public Double pd_amount = 0.0;
    public int evaluation_state = 0;
    public int order_state = 0;
    public int refund_state = 0;
    public int lock_state = 0;
    public int delete_state = 0;
    public Double refund_amount = 0.0;
    public int order_from = 0;
    public int event_state = 0;
    public int event_id = 0;


}
