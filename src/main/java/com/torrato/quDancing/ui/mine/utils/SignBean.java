package com.torrato.quDancing.ui.mine.utils;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A star sign for the picker: its name and its date range (e.g. "3.21-4.19").
 */
public class SignBean implements IPickerViewData {

    public String name;
    public String date;

    public SignBean(String name, String date) {
        this.name = name;
        this.date = date;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
