/*
 * Pairs a shop's profile, held in shop, with the products listed under it, held in product; both
 * stay null until filled.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class StoreModel extends BaseModel {

    /**
     * product : [{"product_id":3,"name":"很奇怪","market_price":"999.00","product_name":"很奇怪","hx":"1","market_id":1,"h5_url":""}]
     * shop : {"shop_id":4,"name":"titi","company_name":0,"grade_id":4,"examine_status":1,"is_own":0,"logo":"","remark":"titi"}
     */

    public StoreInfoModel shop;
    public ArrayList<ShopInfoModel> product;
}
