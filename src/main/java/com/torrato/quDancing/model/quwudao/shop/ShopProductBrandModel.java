/*
 * Holds one product brand record, with its logo, display order and a recommendation flag; string
 * fields default to empty, not null.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopProductBrandModel extends BaseModel {

    public String name = "";
    public String remark = "";
    public String logo_path = "";
    public int sort = 0;
    public int is_recommend = 0;
    public int recommend_sort = 0;
    public String delete_time = "";
}
