/*
 * Wraps a single string, the parent order code.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class OrderPayModel extends BaseModel {
    public String parent_order_code;
}
