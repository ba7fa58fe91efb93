/*
 * Links a product to a marketing activity, with an examine_status review code.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopMarketProductModel extends BaseModel {
    public int product_id = 0;
    public int market_id = 0;
    public int examine_status = 0;
}
