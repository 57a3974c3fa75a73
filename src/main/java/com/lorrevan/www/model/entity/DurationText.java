/*
 * Wraps an integer duration for a picker: getPickerText chooses the plural form of
 * durationFormatter by the duration and fills it with the same number, while getValueString
 * returns the bare digits.
 */
package com.lorrevan.www.model.entity;

import android.content.Context;

import com.catflo.www.R;

import picker.options.PickerItem;

public class DurationText implements PickerItem {
    private Context context;
    private int duration = 0;

    public DurationText(Context context, int duration) {
        this.context = context;
        this.duration = duration;
    }

    public String getValueString() {
        return duration + "";
    }

    @Override
    public String getPickerText() {
        return context.getResources().getQuantityString(R.plurals.durationFormatter, duration, duration);
    }
}
