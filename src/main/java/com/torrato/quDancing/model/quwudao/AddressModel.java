package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

/**
 * Public field names are the JSON keys Gson fills by name, so renaming a field breaks parsing.
 */
public class AddressModel extends BaseModel{
	
	public int address_id;
	public String consignee;//收货人姓名
	public int province_id;//省份ID
	public String province_name;//省
	public int city_id;//城市id
	public String city_name;//市
	public int area_id;//区县id
	public String area_name;//区县
	public String address;//详细 街道地址
	/**
	 * Declared Object, so Gson accepts any JSON type here; readers must check the runtime type.
	 */
	public Object post_code;//邮编
	public String mobile;//手机号
	public int is_default;//0默认 1不是默认
	public String member_id;//用户id
	public String true_name;
	public String mob_phone;
	
}
