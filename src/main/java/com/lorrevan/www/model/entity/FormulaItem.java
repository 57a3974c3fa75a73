/*
 * Holds one display row of a formula list: a style id, a date in milliseconds, a formatted date
 * text and a count. compareTo sorts items newest first.
 */
package com.lorrevan.www.model.entity;

import android.content.Context;

import com.catflo.www.R;

public class FormulaItem implements Comparable<FormulaItem> {
    private String styleName;
    private String dateText;
    private int styleId;
    private long date;
    private int count;
    public int getCount(){
        return count;
    }


    /**
     * Orders by date descending. Plain comparisons avoid the overflow that subtracting dates
     * could give.
     */
    @Override
    public int compareTo(FormulaItem other) {
        return getDate() > other.getDate() ? -1 :
                getDate() < other.getDate() ? 1 : 0;
    }

    public String getLocalizedStyleName(Context context) {
        // The first call resolves the name through the given context and caches it, so later calls
        // return that string even with another context or locale. A value passed to setStyleName
        // takes precedence over the id. Ids outside 1-8 leave styleName null, and the method
        // returns null.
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setStyleName(String styleName){
        this.styleName = styleName;
    }

    public String getDateText() {
        return this.dateText;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }
}
