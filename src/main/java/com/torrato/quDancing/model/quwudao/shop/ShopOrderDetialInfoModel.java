/*
 * Order header with consignee name, mobile and address parts, payment mode and times, and the
 * totals total_price, need_to_pay, actual_payment and waiver_amount_totle. order_code is an int
 * while parent_order_code is a String, and times are kept as strings.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopOrderDetialInfoModel extends BaseModel {
    public String area_name;
    public int total_mum;
    public double waiver_amount_totle;
    public String consignee_address;
    public String invoice_no;
    public int order_code;
    public String delivery_mode;
    public String city_name;
    public String create_time;
    public int pay_mode;
    public String parent_order_code;
    public String consignee_mobile;
    public double need_to_pay;
    public String pay_time;
    public double actual_payment;
    public int order_status;
    public String consignee_name;
    public String province_name;
    public double total_price;
}
