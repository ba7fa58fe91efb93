/* Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served here): collects the
   settings of an OptionsPickerView and builds it. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerStyle;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final PickerStyle style = new PickerStyle();
    private OnOptionsSelectChangeListener changeListener;
    private boolean restoreItem;
    private String[] labels = {null, null, null};
    private boolean centerLabel = true;
    private final int[] select = {0, 0, 0};

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        style.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        style.bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        style.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    /** Colour over the rest of the screen while the picker shows; 0 leaves it clear. */
    public OptionsPickerBuilder setBackgroundId(int color) {
        style.outsideColor = color;
        return this;
    }

    /** The indexes first selected. */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        select[0] = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        select[0] = option1;
        select[1] = option2;
        return this;
    }

    /** true: moving a wheel puts the wheels after it back on their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        restoreItem = restore;
        return this;
    }

    /** Words shown after each wheel's items. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    /** true: each label shows once beside its wheel; false: after every item. */
    public OptionsPickerBuilder isCenterLabel(boolean center) {
        centerLabel = center;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, style, selectListener, changeListener, restoreItem,
                labels, centerLabel, select.clone());
    }
}
