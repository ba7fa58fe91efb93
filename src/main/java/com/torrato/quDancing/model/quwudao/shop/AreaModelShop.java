/*
 * Area node for a cascading picker: list nests child areas under parentId and level, and
 * getPickerViewText gives areaName as the label shown.
 */
package com.torrato.quDancing.model.quwudao.shop;

import com.contrarywind.interfaces.IPickerViewData;
import com.torrato.quDancing.model.BaseModel;

import java.util.ArrayList;

public class AreaModelShop extends BaseModel implements IPickerViewData {
    public int areaId = 0;
    public String areaName = "";
    public int parentId = 0;
    public int level = 0;
    public String areaCode = "";
    public ArrayList<AreaModelShop> list;

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
