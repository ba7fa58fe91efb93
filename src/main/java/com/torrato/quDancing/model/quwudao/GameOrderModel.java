/*
 * Payment record for an event order, with amounts, payment state and times all held as strings.
 * Unlike the other models it does not extend BaseModel, so BaseModel members such as buildGetUrl
 * are not available on it.
 */
package com.torrato.quDancing.model.quwudao;

public class GameOrderModel {

    public String order_sn;
    public String pay_sn;
    public String records_id;
    public String store_id;
    public String store_name;
    public String buyer_id;
    public String buyer_name;
    public String rec_ids;
    public String order_commonid;
    public String order_amount;
    public String pd_amount;
    public String poundage_amount;
    public String payment_code;
    public String payment_state;
    public String payment_time;
    public String pay_amount;
    public String event_id;
    public String event_name;
    public String event_amount;
    public String add_time;
    public String finnshed_time;
}
