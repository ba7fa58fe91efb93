/*
 * One row of a shopping cart list. list_type says whether the row is a store header (StoreTITLE)
 * or a goods line (GOODS), and a goods line uses the shop fields.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class CartModel extends BaseModel {
	public static final int StoreTITLE = 0;
	public static final int GOODS = 1;// 商品/shop

	public String store_title;// 店铺名称
	public String shop_image;// 图片/shop
	public String shop_name;// 名称/shop
	public double shop_price_now;// 价格/shop
	public double shop_price_old;// 原价格/shop
	public String shop_id;// 记录ID/shop
	public int num;// 数量/shop
	
	public int list_type;// 类别

}
