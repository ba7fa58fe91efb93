/*
 * Holds one shop grade, defined by an amount range from amount_start to amount_end, a proportion
 * and a sort order.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopShopGradeModel extends BaseModel {

    public String name = "";
    public Double amount_start = 0.0;
    public Double amount_end = 0.0;
    public Double proportion = 0.0;
    public String delete_time = "";
    public int sort = 0;
}
