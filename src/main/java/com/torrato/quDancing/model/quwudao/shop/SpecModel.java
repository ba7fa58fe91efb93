/*
 * Describes one product specification node, which can nest: a top-level spec such as a colour
 * holds its values in child, each value points back to it through pid, and select marks whether it
 * is chosen.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class SpecModel extends BaseModel {
    public static final int ITEM = 1;
    public static final int TITLE = 2;
    public static final int RERURN = 3;

    /**
     * child : [{"id":1,"name":"红色","img":"","pid":1,"select":0},{"id":2,"pid":1,"name":"蓝色","img":"","select":0},{"id":3,"pid":1,"name":"粉色","img":"","select":0}]
     * id : 1
     * name : 颜色
     * img :
     * pid : 0
     * select : 0
     */

    public int id;
    public String name;
    public String img;
    public String logo_path;
    public int pid;
    public int select;
    public int list_type;
    public ArrayList<SpecModel> child;
}
