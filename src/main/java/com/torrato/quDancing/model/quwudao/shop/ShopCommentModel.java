/*
 * Product comment with author name and avatar, text, image URLs and scores; count and
 * favorable_rate sit beside them, and service_score is a double while product_score is an int.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class ShopCommentModel extends BaseModel {
    public int count;
    public int favorable_rate;
    public double service_score;
    public int order_id;
    public int member_id;
    public String spec_key_name;
    public ArrayList<String> imgs;
    public String content;
    public int product_id;
    public String member_avatar;
    public int comment_id;
    public String create_time;
    public int product_score;
    public String member_name;
}
