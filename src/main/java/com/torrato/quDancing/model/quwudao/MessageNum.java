/*
 * Three int counters in one BaseModel, each starting at zero.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class MessageNum extends BaseModel{
    public int zong_count = 0;
    public int system_count = 0;
    public int comment_count = 0;
}
