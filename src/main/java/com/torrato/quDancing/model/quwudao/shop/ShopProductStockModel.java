/*
 * Holds the price and stock counts for one product specification, identified by product_id and
 * spec_key; spec_key alone starts as null.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopProductStockModel extends BaseModel {

    public int product_id = 0;
    public String spec_key;
    public Double price = 0.0;
    public Double original_price = 0.0;
    public Double special_price = 0.0;
    public int stock_count = 0;
    public int actual_count = 0;
    public int img;


}
