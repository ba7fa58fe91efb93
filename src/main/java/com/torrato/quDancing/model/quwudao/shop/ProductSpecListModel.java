/*
 * A named spec group whose list holds its ProductSpecModel options.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class ProductSpecListModel extends BaseModel {
    public String name;
    public ArrayList<ProductSpecModel> list;
}
