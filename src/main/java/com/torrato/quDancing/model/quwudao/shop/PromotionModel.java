/*
 * Pairs a TimeSaleModel info block with a list of ShopInfoModel products.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class PromotionModel extends BaseModel {
    public ArrayList<ShopInfoModel> list;
    public TimeSaleModel info;
}
