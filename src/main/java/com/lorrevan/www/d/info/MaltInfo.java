/*
 * Turns basic and special malt counts into two FormulaItem rows, basic first, each labeled from a
 * string resource and valued as the number's decimal text.
 */
package com.lorrevan.www.d.info;

import android.content.Context;

import com.catflo.www.R;

import java.util.ArrayList;

public class MaltInfo implements InfoSource{
    private Context context;

    private int basicMalt;

    private int specialMalt;

    public MaltInfo(Context context, int basicMalt, int specialMalt){
        this.context = context;
        this.basicMalt = basicMalt;
        this.specialMalt = specialMalt;
    }

    public ArrayList<FormulaItem> getInfoItems(){
        ArrayList<FormulaItem> items = new ArrayList<>();
        items.add(new FormulaItem(context.getString(R.string.basic_malt), "" + basicMalt));
        items.add(new FormulaItem(context.getString(R.string.special_malt), "" + specialMalt));

        return items;
    }
}
