/*
 * Aggregate for one product: spec groups, stock entries, coupons, shop details, image URLs and
 * base info, each in its own field.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class ProductModel extends BaseModel {
    public ArrayList<ProductSpecListModel> spec;
    public ArrayList<ShopProductStockModel> stock;
    public ArrayList<CouponsModel> coupon;
    public StoreInfoModel shop;
    public ArrayList<String> img_list;
    public ShopProductModel info;
}
