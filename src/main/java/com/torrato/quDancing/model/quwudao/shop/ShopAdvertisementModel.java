/*
 * Advertisement record with type, type_id, url and link; strings default to empty.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopAdvertisementModel extends BaseModel {

    public String type = "";
    public int type_id = 0;
    public String url = "";
    public String link = "";
}
