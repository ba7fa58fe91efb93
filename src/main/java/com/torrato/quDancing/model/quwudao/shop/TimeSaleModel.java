/*
 * Holds a timed sale: its name, its start and end as text and as Unix-second stamps, and its gap
 * from the current time.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.torrato.quDancing.model.BaseModel;

public class TimeSaleModel extends BaseModel {

    /**
     * name : 中秋优惠大放送！
     * start_time : 2017-08-29 00:00:00
     * end_time : 2017-08-29 23:59:59
     * differ_stamp : -1480334318
     * start_time_stamp : 1503763200
     * end_time_stamp : 1503820799
     */

    public String name;
    public String start_time;
    public String end_time;
    public long differ_stamp;//与现在的时间差
    public long start_time_stamp;
    /**
     * This end stamp is a String while start_time_stamp is a long, so parse it before comparing
     * the two.
     */
    public String end_time_stamp;
}
