package com.lorrevan.www.model.entity;

import android.content.Context;

import com.catflo.www.R;

public class FormulaItem implements Comparable<FormulaItem> {
    private String styleName;
    private String note;
    private int styleId;
    private long brewCount;
    private int rank;
    public int getRank(){
        return rank;
    }


    /**
     * Orders by brewCount descending. Plain comparisons avoid the overflow that subtracting counts
     * could give.
     */
    @Override
    public int compareTo(FormulaItem other) {
        return getBrewCount() > other.getBrewCount() ? -1 :
                getBrewCount() < other.getBrewCount() ? 1 : 0;
    }

    /**
     * The styleId codes 1 to 8 match the type values in FormulaSeeds. The result is cached in
     * styleName, so a later setStyleId or a different Context has no effect. An unknown id returns
     * null and is retried on each call.
     */
    public String getLocalizedStyleName(Context context) {
        if (styleName == null)
            switch (styleId) {
                case 1: styleName = context.getString(R.string.ipa);
                    break;
                case 2: styleName = context.getString(R.string.america_ale);
                    break;
                case 3: styleName = context.getString(R.string.england_ale);
                    break;
                case 4: styleName = context.getString(R.string.chocolate);
                    break;
                case 5: styleName = context.getString(R.string.belgium_wheat);
                    break;
                case 6: styleName = context.getString(R.string.german_wheat);
                    break;
                case 7: styleName = context.getString(R.string.black);
                    break;
                case 8: styleName = context.getString(R.string.red_ale);
                    break;
            }

        return styleName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getBrewCount() {
        return brewCount;
    }

    public void setBrewCount(long brewCount) {
        this.brewCount = brewCount;
    }

    public void setStyleName(String styleName){
        this.styleName = styleName;
    }

    public String getNote() {
        return this.note;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }
}
