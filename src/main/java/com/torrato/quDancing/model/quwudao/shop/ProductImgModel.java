/*
 * Links one image URL to a product through img_id and product_id.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ProductImgModel extends BaseModel {
    public int img_id;
    public int product_id;
    public String url;
}
