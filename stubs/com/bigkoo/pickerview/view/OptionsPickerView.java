// Stand-in for Android-PickerView (not served): an options picker with up to three linked wheels
// (android.widget.NumberPicker); confirm hands the chosen indexes to the app's listener.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<T> nOptions2;
    private List<T> nOptions3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews();
        ViewGroup holder = inflateBody();
        for (int i = 0; i < 3; i++) {
            // nothing draws the picker here, so the wheel's scroll (stepped by drawing on a phone)
            // is stepped on the next frame after each redraw it asks for
            NumberPicker wheel = new NumberPicker(context) {
                @Override
                public void invalidate() {
                    super.invalidate();
                    postOnAnimation(this::computeScroll);
                }
            };
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setVisibility(android.view.View.GONE);
            final int level = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(level));
            holder.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = wheel;
        }
        wheels[0].setWrapSelectorWheel(pickerOptions.cyclic1);
        wheels[1].setWrapSelectorWheel(pickerOptions.cyclic2);
        wheels[2].setWrapSelectorWheel(pickerOptions.cyclic3);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.nOptions2 = null;
        this.nOptions3 = null;
        fill(0, options1Items, mPickerOptions.option1);
        refreshLinked(mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Three wheels that don't depend on one another. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = null;
        this.options3Items = null;
        this.nOptions2 = options2Items;
        this.nOptions3 = options3Items;
        fill(0, options1Items, mPickerOptions.option1);
        fill(1, options2Items, mPickerOptions.option2);
        fill(2, options3Items, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (options1Items != null) {
            fill(0, options1Items, option1);
            if (nOptions2 != null || nOptions3 != null) {
                fill(1, nOptions2, option2);
                fill(2, nOptions3, option3);
            } else {
                refreshLinked(option2, option3);
            }
        }
    }

    public void setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
    }

    /** The indexes the wheels show now. */
    public int[] getCurrentItems() {
        return new int[]{value(0), value(1), value(2)};
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), clickView);
        }
    }

    private int value(int level) {
        NumberPicker wheel = wheels[level];
        return wheel.getVisibility() == android.view.View.VISIBLE ? wheel.getValue() : 0;
    }

    private void onWheelChanged(int level) {
        if (level == 0 && options2Items != null) {
            refreshLinked(mPickerOptions.isRestoreItem ? 0 : value(1), mPickerOptions.isRestoreItem ? 0 : value(2));
        } else if (level == 1 && options3Items != null) {
            List<List<T>> second = options3Items.size() > value(0) ? options3Items.get(value(0)) : null;
            fill(2, second != null && second.size() > value(1) ? second.get(value(1)) : null, 0);
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(value(0), value(1), value(2));
        }
    }

    private void refreshLinked(int option2, int option3) {
        int first = value(0);
        List<T> second = options2Items != null && options2Items.size() > first ? options2Items.get(first) : null;
        fill(1, second, option2);
        List<T> third = null;
        if (options3Items != null && options3Items.size() > first) {
            List<List<T>> group = options3Items.get(first);
            int secondIndex = value(1);
            third = group != null && group.size() > secondIndex ? group.get(secondIndex) : null;
        }
        fill(2, third, option3);
    }

    private void fill(int level, List<T> items, int selected) {
        NumberPicker wheel = wheels[level];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(android.view.View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setVisibility(android.view.View.VISIBLE);
    }
}
