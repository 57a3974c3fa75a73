/*
 * Holds the alcohol, gravity and bitterness figures of a brew and turns them into four FormulaItem
 * rows. Each row pairs a label string from resources with the figure as text.
 */
package com.lorrevan.www.d.info;

import android.content.Context;

import com.catflo.www.R;

import java.util.ArrayList;

public class BrewStats implements InfoSource{
    private Context context;

    /** Alcohol By Volume */
    private float abv;

    /** Original Gravity */
    private float og;

    /** Final Gravity */
    private float fg;

    /** Ibu */
    private int ibu;

    public BrewStats(Context context, float abv, float og, float fg, int ibu){
        this.context = context;

        this.abv = abv;
        this.og = og;
        this.fg = fg;
        this.ibu = ibu;
    }

    /**
     * Rows come in the fixed order abv, og, fg, ibu. Only abv goes through a format resource; the
     * others use string concatenation, so a gravity of 1.05f prints as "1.05" and 1.0f as "1.0".
     */
    public ArrayList<FormulaItem> getInfoItems(){
        ArrayList<FormulaItem> items = new ArrayList<>();
        //abv
        items.add(new FormulaItem(context.getString(R.string.abv), context.getString(R.string.abv_format, abv)));
        //og
        items.add(new FormulaItem(context.getString(R.string.og), "" + og));
        //fg
        items.add(new FormulaItem(context.getString(R.string.fg), "" + fg));
        //ibu
        items.add(new FormulaItem(context.getString(R.string.ibu), "" + ibu));

        return items;
    }
}
