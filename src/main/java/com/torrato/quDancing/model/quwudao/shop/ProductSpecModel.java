/*
 * One spec option, identified by spec_id and item_id, with name, item text and image.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ProductSpecModel extends BaseModel {
    public int spec_id;
    public int item_id;
    public String name;
    public String item;
    public String img;
}
