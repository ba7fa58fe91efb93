/*
 * Carries a single review status value, which defaults to zero.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class ShopProductExamineRuleModel extends BaseModel {

    public int status = 0;  //''审核状态',

}
