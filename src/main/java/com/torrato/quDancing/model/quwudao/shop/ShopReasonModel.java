/*
 * Holds one selectable reason, pairing a numeric id with its display title.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopReasonModel extends BaseModel {
    /**
     * title : 不喜欢/效果不好
     * id : 1
     */

    public String title;
    public int id;
}
