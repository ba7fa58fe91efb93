/*
 * Plain data holder for one shop home list item, with no methods of its own.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class ShopHomeItemModel extends BaseModel {
    public boolean needVisible;
    public  int list_type;
    /**
     * Eleven distinct int codes, 0 through 10; list_type is an int field that can carry one of
     * them, though nothing here checks that it does.
     */
    public static final int RECOMMEND = 0;
    public static final int TIME = 1;
    public static final int TITLE = 2;
    public static final int COUNTDOWN = 3;
    public static final int KIND = 4;
    public static final int VOID = 5;
    public static final int NEW = 6;
    public static final int HOT = 7;
    public static final int SALE = 8;
    public static final int BRAND = 9;
    public static final int KIND_All = 10;
    public String title;
    public int shop_image_1_;
    public int shop_id_1;
    public int shop_id_2;
    public String shop_image_1;
    public String shop_image_2;
    public int last_percent;
    public String shop_name;
    /**
     * Current and old prices are doubles, so values are binary floating point and may need
     * rounding before display.
     */
    public double shop_price_now;
    public double shop_price_old;
    public long last_time;
}
