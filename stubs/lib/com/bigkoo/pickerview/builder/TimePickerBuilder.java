/* Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview, not served here): collects the
   settings of a TimePickerView and builds it. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.PickerStyle;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener selectListener;
    private final PickerStyle style = new PickerStyle();
    private OnTimeSelectChangeListener changeListener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    /** The date first shown. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The earliest and latest dates that can be picked. */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        style.contentTextSize = sp;
        return this;
    }

    /** true: the picker shows in its own Dialog (see TimePickerView.getDialog). */
    public TimePickerBuilder isDialog(boolean dialog) {
        style.dialog = dialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, style, selectListener, changeListener, date, start, end, type);
    }
}
