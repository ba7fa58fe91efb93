package com.torrato.quDancing.model.quwudao;

/**
 * Unlike its siblings, this class does not extend BaseModel. Every field is a String, so amounts
 * such as "1.00" and times must be parsed by the caller.
 */
public class PhotoOrderModel {
	
	/**
	 * order_id : 31 订单id
	 * order_sn : 2016092733281470 订单编号
	 * buyer_id : 12 购买者id
	 * buyer_name : 购买者名称
	 * live_id : 1 直播间id
	 * live_name : 分享快乐点 直播间名称
	 * order_amount : 1.00 订单金额
	 * pay_amount : 1.00 第三方交易金额
	 * pd_amount : 0.00 预存款交易金额
	 * pay_sn : 2016092752551470 支付编号
	 * add_time : 1474986813 下单时间
	 * payment_code : platform 支付代码
	 * payment_state : 1 支付状态 1已支付
	 * payment_time : 1474986818 支付时间
	 * finnshed_time : 1474986822 订单完成时间
	 * live_pcid : 2 直播间用户id
	 * live_photo_id : 2 直播间用户编号
	 */
	
	public String order_id;
	public String order_sn;
	public String buyer_id;
	public String buyer_name;
	public String live_id;
	public String live_name;
	public String order_amount;
	public String pay_amount;
	public String pd_amount;
	public String pay_sn;
	public String add_time;
	public String payment_code;
	public String payment_state;
	public String payment_time;
	/**
	 * This name matches the JSON key; renaming it breaks parsing.
	 */
	public String finnshed_time;
	public String live_pcid;
	public String live_photo_id;
}
