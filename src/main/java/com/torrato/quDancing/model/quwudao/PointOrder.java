package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

/**
 * Every field is a String even where the header lists int, so ids, counts, points, states and
 * times must be parsed by the caller. Field names must match the JSON keys for parsing to fill
 * them.
 */
public class PointOrder extends BaseModel{
/*返回字段解析
	point_orderid     int 订单ID
	point_ordersn     string  订单编号        
	point_buyerid 注册会员ID
	point_buyername   string  注册会员名称        
	point_buyeremail  string  注册会员Email      
	point_addtime int 兑换日期         
	point_goodsid int 礼品ID
	point_goodsname   string  礼品名称      
	point_goodsnum int 兑换数量        
	point_goodspoints int 消耗积分         
	point_goodsimage  string  礼品图片      
	point_goodsspec   string  礼品规格         
	point_shipping_ecode  string  运送方式         
	point_shippingcode    string  发货单号         
	point_orderstate  int 订单状态                  
	point_recid   int 收货地址ID       
	point_truename    string  会员姓名        
	point_address string  会员地址         
	point_zipcode string  邮编         
	point_telphone    string  固定电话         
	point_mobphone    string  移动电话         
	point_ordermessage    string  管理员留言           
	point_allpoint    int 拥有积分         
	point_areainfo    string  地区内容           
	point_areaid  int 区域ID,0为全国            
	point_oaid    int 区域的属性ID，可能为城市ID或身份ID  
	point_shippingtime    int 发货时间
*/
	public String point_orderid;     
	public String point_ordersn ;           
	public String point_buyerid;
	public String point_buyername  ;         
	public String point_buyeremail  ;       
	public String point_addtime ;         
	public String point_goodsid ;
	public String point_goodsname   ;       
	public String point_goodsnum ;         
	public String point_goodspoints ;        
	public String point_goodsimage   ;      
	public String point_goodsspec  ;          
	public String point_shipping_ecode;           
	public String point_shippingcode ;         
	public String point_orderstate  ;                   
	public String point_recid  ;        
	public String point_truename   ;         
	public String point_address  ;          
	public String point_zipcode   ;          
	public String point_telphone   ;          
	public String point_mobphone   ;          
	public String point_ordermessage    ;            
	public String point_allpoint  ;           
	public String point_areainfo ;             
	public String point_areaid ;              
	public String point_oaid  ;               
	public String point_shippingtime ;  
	/**
	 * Not in the header list above; like the rest, it is a String.
	 */
	public String point_finnshedtime;
}
