package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

/**
 * Order record. Strings default to "" and numbers to 0, so fields missing from the data read as
 * empty or zero, not null.
 */
public class ShopOrderModel extends BaseModel {

    public String order_code = "";  //订单号',
    public String parent_ordercode = "";  // 父订单号',
    public int member_id = 0;  //下单人ID
    public int delivery_mode = 0;   //配送方式
    public int pay_mode = 0;  //0：未选择支付方式 100：微信 200：支付宝 ...',
    public String pay_time = "";  //支付时间',
    public int is_dliver = 0;   //1待发货 0已发货 2已签收 ',
    public int is_pay = 0;   //0未支付 1已支付',
    public int status = 0;  //1待支付 2已支付 3已完成 4已退款 ...',
    public int invoice_type = 0;  // 0无需发票',
    public String invoice_title = "";  //发票抬头
    public String invoice_mobile = ""; // 电子发票手机',
    public String invoice_taxes_number = ""; //纳税人识别码',
    public String dispatching_date = "";
    public String consignee_name = "";
    public String consignee_mobile = "";
    public String consignee_address = ""; //收件人详细地址',
    public String consignee_zip_code = "";//邮政编码',
    public int province_id = 0;
    public int city_id = 0;
    public int area_id = 0;
    /**
     * Amounts are boxed Double. Reading one into a double unboxes it, which throws if the field
     * was set to null.
     */
    public Double delivery_costs = 0.0;
    public String pay_gate_code = ""; //金融机构代码',
    public String remark = ""; //买家留言
    public Double coupon_reduce_price = 0.0;
    public Double  promotion_reduce_price = 0.0;
    public int coupon_id = 0;
    public int original_order_id = 0; //原始父订单号
    public Double  price = 0.0; //商家总价格(其中不包括邮费)
    public Double  item_price = 0.0;
    public Double  need_to_pay = 0.0; //需要支付的金额（在发生优惠的情况下，小于等于price）
    public String delete_time = ""; //删除时间
}
