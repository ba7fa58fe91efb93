/*
 * Advertisement entry with a string id, image and link.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopAdvModel extends BaseModel {
    public String advertisement_id;
    public String img;
    public String link;
}
