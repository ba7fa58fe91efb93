package com.torrato.quDancing.bean;

import java.io.Serializable;

/**
 * Search criteria passed between screens as Serializable, so every field must stay serializable.
 */
public class SearchBean implements Serializable {
    public String keyword;//搜索关键字

    /**
     * Int fields default to 0, so a new bean already means search type 0, and "unset" cannot be
     * told apart from a real 0.
     */
    public int search_type;//搜索类型 0表示 该经销商下的商品 1表示所有该经销商商品 2表示同类 3表示手机新建

    public String cate_name;//商品类目名称

    public int gc_id;//商品一级分类 ---第一次从我们的类目进入不为空 其它情况都为空 右侧刷新时赋值

    public String market_name;//市场名称，从商户页面进入

    public int market_id;//市场ID

    public int store_id;//店铺ID 第一次从商户页面进入时不为空

    public String a_id;//筛选后的地区id字符串，存在于右侧内容持久化

    public String gc_name;//所属大类

    public int brand_id;//品牌id

    public int pet_sex;//性别

    public int is_supplier;//搜索经销商搜索 ----第一次从我们的类目进入不为空

    public int minimum_price;//最低价，

    public int maximum_price;//最高价

    public String title;//标题

    public int sort_type;//排序字段 默认用户id
}
