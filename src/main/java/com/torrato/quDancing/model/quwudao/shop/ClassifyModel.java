/*
 * Category tree node whose child list nests further ClassifyModel nodes; it also carries brand_id,
 * logo_path and a select flag.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class ClassifyModel extends BaseModel {
    public int classify_id;
    public String name;
    public ArrayList<ClassifyModel> child;
    public String pid;
    public int list_type;
    public static final int BRAND = 0;
    public int select;
    public int brand_id;
    public String logo_path;
}
