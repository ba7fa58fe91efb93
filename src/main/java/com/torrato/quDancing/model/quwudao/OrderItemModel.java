/*
 * Holds one row of an order list shown by a BaseRecyclerViewAdapterHelper multi-type adapter.
 * getItemType returns list_type, and the HEADER, ITEM and FOOTER constants give the values it can
 * hold. clone lets one row's data be copied into another row, which can then take a different
 * list_type.
 */
package com.torrato.quDancing.model.quwudao;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torrato.quDancing.model.BaseModel;

public class OrderItemModel extends BaseModel implements MultiItemEntity, Cloneable {

    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;
    public String shop_name;
    public int order_status;
    public int product_id;
    public String product_name;
    public int product_num;
    public double product_price;
    public String product_img;
    public String spec_key;
    public String spec_key_name;
    public int order_id;
    public int type;
    public double item_price;
    public double price;
    public int list_type;
    public int status;

    public int parent_id;
    public String parent_ordercode;
    public double pro_price;
    public String hx;
    public String pthx;
    public int return_id;
    public String return_status_text;
    public double total_price;
    public int total_goods_num;

    @Override
    public int getItemType() {
        // The adapter picks the row layout from this value, so list_type must be set before the
        // row is shown; an unset field reads 0, the same as HEADER.
        return list_type;
    }

    /**
     * Made public so callers can copy a row. Object.clone copies field by field, so the copy
     * shares its String references. The exception cannot arise here because the class implements
     * Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
