/*
 * Wraps an integer temperature for a picker: getPickerText appends the tempFormatter string to the
 * number, and getValueString returns the number alone, so 65 gives "65".
 */
package com.lorrevan.www.model.entity;

import android.content.Context;

import com.catflo.www.R;

import picker.options.PickerItem;

public class TemperatureText implements PickerItem {
    private Context context;
    private int temperature = 0;

    public TemperatureText(Context context, int temperature) {
        this.context = context;
        this.temperature = temperature;
    }

    public String getValueString() {
        return temperature + "";
    }

    @Override
    public String getPickerText() {
        return temperature + context.getString(R.string.tempFormatter);
    }
}
