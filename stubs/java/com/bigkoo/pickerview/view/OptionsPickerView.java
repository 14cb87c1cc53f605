// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview 4.x), which no registry here serves: up to
// three wheels, either linked (each level's list depends on the choice above it) or independent (setNPicker);
// returnData reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private boolean linked;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<T> nOptions2Items;
    private List<T> nOptions3Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                if (linked) {
                    option2 = 0;
                    option3 = 0;
                }
                refresh();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option2 = newVal;
                if (linked) {
                    option3 = 0;
                }
                refresh();
            }
        });
        wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option3 = newVal;
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh();
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        this.options1Items = options1Items;
        nOptions2Items = options2Items;
        nOptions3Items = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        refresh();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }

    private void refresh() {
        option1 = fill(wheel1, options1Items, option1);
        List<T> items2 = nOptions2Items;
        List<T> items3 = nOptions3Items;
        if (linked) {
            items2 = options2Items == null ? null : option1 < options2Items.size() ? options2Items.get(option1) : Collections.<T>emptyList();
        }
        option2 = fill(wheel2, items2, option2);
        if (linked) {
            List<List<T>> level3 = options3Items == null ? null : option1 < options3Items.size() ? options3Items.get(option1) : null;
            items3 = options3Items == null ? null : level3 != null && option2 < level3.size() ? level3.get(option2) : Collections.<T>emptyList();
        }
        option3 = fill(wheel3, items3, option3);
    }

    /** Puts the items on the wheel (a blank one when empty) and returns the selection kept within them. */
    private int fill(NumberPicker wheel, List<T> items, int selected) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return selected;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            // This stub labels each item with String.valueOf. The library's wheel shows an
            // IPickerViewData item by its getPickerViewText.
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(false);
        int value = Math.max(0, Math.min(selected, values.length - 1));
        wheel.setValue(value);
        return value;
    }
}
