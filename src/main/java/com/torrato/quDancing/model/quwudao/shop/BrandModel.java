/*
 * Brand entry with id, logo path, name and remark; isSelect is an int selection flag.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class BrandModel extends BaseModel {
    public int brand_id;
    public String logo_path;
    public String name;
    public String remark;
    public int isSelect;
}
