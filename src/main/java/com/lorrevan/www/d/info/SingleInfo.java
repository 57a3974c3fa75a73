/*
 * Wraps one string resource id and one number and returns them as a single FormulaItem row.
 */
package com.lorrevan.www.d.info;

import android.content.Context;

import java.util.ArrayList;

public class SingleInfo implements InfoSource {
    private Context context;

    private int labelResId;

    private int value;

    public SingleInfo(Context context, int resId, int value){
        this.context = context;
        this.labelResId = resId;
        this.value = value;
    }

    public ArrayList<FormulaItem> getInfoItems(){
        ArrayList<FormulaItem> items = new ArrayList<>();
        // labelResId must be a valid string resource id, since getString is called only here, when
        // the list is built, and not in the constructor.
        items.add(new FormulaItem(context.getString(labelResId), "" + value));

        return items;
    }
}
