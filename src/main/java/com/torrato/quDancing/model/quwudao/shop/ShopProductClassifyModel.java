/*
 * Holds one product category record; pid refers to a parent category, and string fields default to
 * empty rather than null.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopProductClassifyModel extends BaseModel {
    public String name = "";
    public String logo_path = "";
    public int pid = 0;
    public int sort = 0;
    public int is_recommend = 0;
    public int recommend_sort = 0;
    public String delete_time = "";
}
