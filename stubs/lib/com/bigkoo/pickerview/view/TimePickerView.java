/* Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served here): wheels for the
   chosen parts of a date (year, month, day, hour, minute, second), kept inside an optional range. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Each wheel here is a framework NumberPicker rather than the library's WheelView. fill() first
 * pulls the date into the start/end range, then works through the parts from year to second. A
 * part is narrowed by a limit only while every part before it sits exactly on that limit, so with
 * a start of March 2020, months below March are cut only in 2020. A part whose wheel is hidden
 * still takes part in this clamping.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar current;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] mins = new int[FIELDS.length];

    public TimePickerView(Context context, PickerStyle style, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, Calendar date, Calendar start,
                          Calendar end, boolean[] type) {
        super(context, style);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        this.start = start;
        this.end = end;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            final int index = i;
            wheels[i] = addWheel(UNITS[i]);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Day 1 while the month or year moves, so a 31st cannot roll into the next month.
                    int day = current.get(Calendar.DAY_OF_MONTH);
                    current.set(Calendar.DAY_OF_MONTH, 1);
                    current.set(FIELDS[index], mins[index] + newVal);
                    if (FIELDS[index] != Calendar.DAY_OF_MONTH) {
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    fill();
                    if (TimePickerView.this.changeListener != null) {
                        TimePickerView.this.changeListener.onTimeSelectChanged(current.getTime());
                    }
                }
            });
        }
        fill();
    }

    /** Works out each part's range from the parts before it and the range limits, then shows them. */
    private void fill() {
        if (start != null && current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (end != null && current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = i == 0 ? (start != null ? start.get(field) : 1900) : current.getActualMinimum(field);
            int max = i == 0 ? (end != null ? end.get(field) : 2100) : current.getActualMaximum(field);
            if (atStart && i > 0) min = Math.max(min, start.get(field));
            if (atEnd && i > 0) max = Math.min(max, end.get(field));
            int value = Math.max(min, Math.min(max, current.get(field)));
            if (value != current.get(field)) current.set(field, value);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            mins[i] = min;
            if (wheels[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    texts[v - min] = String.valueOf(field == Calendar.MONTH ? v + 1 : v);
                }
                setValues(wheels[i], texts, value - min);
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (selectListener != null) selectListener.onTimeSelect(current.getTime(), v);
    }
}
