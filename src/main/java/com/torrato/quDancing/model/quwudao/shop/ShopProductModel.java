/*
 * Holds one product record: its category, brand and shop ids, text content, review and listing
 * status, sort and recommendation fields, plus pricing, comment count and link fields.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopProductModel extends BaseModel {

    public String product_name = "";
    public int classify_id = 0;
    public int brand_id = 0;
    public int shop_id = 0;
    public String keywords = "";
    public String product_remark = "";
    public String product_content = "";
    public int examine_status = 0;
    public int status = 0;
    public int sort = 0;
    public int is_recommend = 0;
    public int recommend_sort = 0;
    public String delete_time = "";
    /**
     * The fields from here down have no initializer, so int fields start at zero while the Double
     * and String fields start as null.
     */
    public int market_id;
    public int product_id;
    public Double market_price;
    public int total_comment;
    public Double original_price;
    public String hx;
    public String share_h5;
    public String name;
    public String h5_url;

    public String shop_name;
}
