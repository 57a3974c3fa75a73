/*
 * Builds one FormulaItem whose label joins several string resources with the divider resource and
 * whose value is a single number.
 */
package com.lorrevan.www.d.info;

import android.content.Context;

import com.catflo.www.R;

import java.util.ArrayList;

public class JoinedNamesInfo implements InfoSource {
    Context context;

    int[] nameResIds;

    int value;

    public JoinedNamesInfo(Context context, int[] nameResIds, int value) {
        this.context = context;
        this.nameResIds = nameResIds;
        this.value = value;
    }

    public ArrayList<FormulaItem> getInfoItems(){
        String connector = context.getString(R.string.divider);
        ArrayList<FormulaItem> items = new ArrayList<>();
        // A null or empty id array yields an empty list rather than an item with a blank label.
        if (nameResIds != null && nameResIds.length > 0){
            StringBuilder sb = new StringBuilder("");
            for (int i=0; i<nameResIds.length; i++){
                // The divider goes only between names: ids for A, B and C give "A" + d + "B" + d +
                // "C", with no leading or trailing divider.
                if (i > 0){
                    sb.append(connector);
                }
                sb.append(context.getString(nameResIds[i]));
            }
            items.add(new FormulaItem(sb.toString(), "" + value));
        }

        return items;
    }
}
