/*
 * Product tile for promotions with image, name, special, original, market and discounted prices,
 * and progress; market_id is a String here, unlike the int in ShopCartModel.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopInfoModel extends BaseModel {
    public String img;// 产品主图展示
    public String product_name;
    public double special_price;
    public double original_price;// 原价
    public double market_price;// 市场价
    public double price;// 优惠价格
    public int progress;
    public int product_id;
    public String  market_id;
    public boolean isLeft;
}
