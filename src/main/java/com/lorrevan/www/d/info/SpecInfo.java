/*
 * Builds two FormulaItem rows whose labels are format resources filled with a brew spec and three
 * ferment specs, each row with an empty value.
 */
package com.lorrevan.www.d.info;

import android.content.Context;

import com.catflo.www.R;

import java.util.ArrayList;

public class SpecInfo implements InfoSource{
    private Context context;

    private int brewSpec;

    private int[] fermentSpecs;

    public SpecInfo(Context context, int brewSpec, int[] fermentSpecs){
        this.context = context;
        this.brewSpec = brewSpec;
        this.fermentSpecs = fermentSpecs;
    }

    /**
     * fermentSpecs must hold at least three values; only indexes 0 to 2 are read. A shorter array
     * throws ArrayIndexOutOfBoundsException and a null one throws NullPointerException.
     */
    public ArrayList<FormulaItem> getInfoItems(){
        ArrayList<FormulaItem> items = new ArrayList<>();
        //brew
        items.add(new FormulaItem(context.getString(R.string.brew_spec, brewSpec), ""));
        //ferment
        items.add(new FormulaItem(context.getString(R.string.femente_spec, fermentSpecs[0], fermentSpecs[1],
                fermentSpecs[2]), ""));

        return items;
    }

}
