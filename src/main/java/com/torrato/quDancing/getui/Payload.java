/*
 * Plain data holder for a pushed message: its title, task, type and message ids, and its content.
 */
package com.torrato.quDancing.getui;

/**
 * Description:服务器返回的数据
 */

public class Payload
{
    public String title;
    public int task_id;
    public int type;
    public int message_id;
    public String transmissionContent;
}
