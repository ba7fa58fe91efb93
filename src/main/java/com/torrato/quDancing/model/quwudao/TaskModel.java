/*
 * Plain task record: int id, boolean state, title, int points and a type string.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class TaskModel extends BaseModel {
    public int tid;
    public boolean state;
    public String title;
    public int points;
    public String type;
}
