/*
 * Data holder for one label: its id, name and label_num.
 */
package com.torrato.quDancing.model.quwudao;

import com.torrato.quDancing.model.BaseModel;

public class LabelModel extends BaseModel {

    public int label_id = 0;
    public String label_name = "";
    public int label_num = 0;

}
