// Stand-in for Android-PickerView (not served): a date picker with year, month and day wheels
// (android.widget.NumberPicker) kept inside the builder's range; confirm hands the date to the app.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews();
        ViewGroup holder = inflateBody();
        year = addWheel(holder);
        month = addWheel(holder);
        day = addWheel(holder);
        Calendar start = pickerOptions.startDate;
        Calendar end = pickerOptions.endDate;
        year.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
        year.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        year.setOnValueChangedListener((p, o, n) -> updateRange());
        month.setOnValueChangedListener((p, o, n) -> updateRange());
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    private NumberPicker addWheel(ViewGroup holder) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        holder.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setDate(Calendar date) {
        Calendar c = clamp(date);
        year.setValue(c.get(Calendar.YEAR));
        updateRange();
        month.setValue(c.get(Calendar.MONTH) + 1);
        updateRange();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar date) {
        if (mPickerOptions.startDate != null && date.before(mPickerOptions.startDate)) {
            return mPickerOptions.startDate;
        }
        if (mPickerOptions.endDate != null && date.after(mPickerOptions.endDate)) {
            return mPickerOptions.endDate;
        }
        return date;
    }

    /** Keeps month and day wheels within the range for the chosen year and month. */
    private void updateRange() {
        Calendar start = mPickerOptions.startDate;
        Calendar end = mPickerOptions.endDate;
        int y = year.getValue();
        int minMonth = start != null && y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = end != null && y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        month.setMinValue(minMonth);
        month.setMaxValue(maxMonth);
        int m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int minDay = start != null && y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = end != null && y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(minDay);
        day.setMaxValue(maxDay);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, day.getValue());
            Date date = c.getTime();
            mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
        }
    }
}
