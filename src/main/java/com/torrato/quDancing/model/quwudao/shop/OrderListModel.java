/*
 * One row of an order list for a multi-type adapter: getItemType returns list_type, so whatever
 * that field holds picks the row layout. cart_list holds the ordered goods as ShopCartModel items,
 * and the remaining fields carry order codes, totals, status and comment or return markers.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class OrderListModel extends BaseModel implements MultiItemEntity {



    public int parent_id;
    public int order_id;
    public int list_type;
    public String h5_express;
    public ArrayList<ShopCartModel> cart_list;
    public String parent_ordercode;
    public double total_price;
    public int total_goods_num;
    public int status;
    public int is_comment;
    public int return_id;
    public String shop_name;
    public int order_status;
    public int type;
    public String hx;
    public String pthx;
    public int getItemType() {
        return list_type;
    }
}
