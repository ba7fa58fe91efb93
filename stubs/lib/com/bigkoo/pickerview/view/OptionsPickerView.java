/* Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served here): one to three
   linked wheels (e.g. province, city, county); the second and third lists follow the index chosen before them. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Here the three wheels are the framework's NumberPickers laid out by BasePickerView, not the
 * library's own WheelView. fill() sets the first wheel, reads back its clamped index, and only
 * then picks the lists for the second and third wheels, so an out-of-range start index never
 * reaches those lists. An empty or missing list shows as a single blank, disabled entry.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final boolean restoreItem;
    private final String[] labels;
    private final boolean centerLabel;
    private final int[] select;
    private final NumberPicker wheel1, wheel2, wheel3;
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;

    public OptionsPickerView(Context context, PickerStyle style, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, boolean restoreItem,
                             String[] labels, boolean centerLabel, int[] select) {
        super(context, style);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.restoreItem = restoreItem;
        this.labels = labels;
        this.centerLabel = centerLabel;
        this.select = select;
        wheel1 = addWheel(centerLabel ? labels[0] : null);
        wheel2 = addWheel(centerLabel ? labels[1] : null);
        wheel3 = addWheel(centerLabel ? labels[2] : null);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(newVal, restoreItem ? 0 : wheel2.getValue(), restoreItem ? 0 : wheel3.getValue());
                changed();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel1.getValue(), newVal, restoreItem ? 0 : wheel3.getValue());
                changed();
            }
        });
        wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                changed();
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2,
                          List<? extends List<? extends List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(select[0], select[1], select[2]);
    }

    private void fill(int i1, int i2, int i3) {
        setValues(wheel1, texts(items1, 0), i1);
        i1 = wheel1.getValue();
        List<T> second = items2 != null && i1 < items2.size() ? items2.get(i1) : null;
        setValues(wheel2, texts(second, 1), i2);
        i2 = wheel2.getValue();
        List<? extends List<T>> thirds = items3 != null && i1 < items3.size() ? items3.get(i1) : null;
        List<T> third = thirds != null && i2 < thirds.size() ? thirds.get(i2) : null;
        setValues(wheel3, texts(third, 2), i3);
    }

    private String[] texts(List<T> items, int level) {
        if (items == null) return new String[0];
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            // A null item shows as the text "null" here, while the library's wheel shows an empty
            // string for it.
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            texts[i] = centerLabel || labels[level] == null ? text : text + labels[level];
        }
        return texts;
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
        }
    }
}
