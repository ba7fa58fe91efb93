/*
 * Collection record linking member_id to relation_id under a type code, with store_price and sort.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopCollectionModel extends BaseModel {
    public int member_id = 0;
    public int relation_id = 0;
    public int type = 0;
    public Double store_price = 0.0;
    public int sort = 0;
}
