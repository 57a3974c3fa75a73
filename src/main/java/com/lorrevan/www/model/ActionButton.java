package com.lorrevan.www.model;

import android.content.Context;
import android.view.View;

public class ActionButton {
    public int primaryTextRes;
    public int secondaryTextRes;
    public View.OnClickListener clickListener;
    public int tertiaryTextRes;
    public View.OnClickListener longClickListener;

    /**
     * Leaves tertiaryTextRes at 0 and longClickListener null, so getTertiaryText needs one of the
     * longer constructors.
     */
    public ActionButton(int primaryTextRes, int secondaryTextRes, View.OnClickListener clickListener) {
        this.primaryTextRes = primaryTextRes;
        this.secondaryTextRes = secondaryTextRes;
        this.clickListener = clickListener;
    }

    /**
     * Argument order is primary, tertiary, secondary, unlike the order of the fields.
     */
    public ActionButton(int primaryTextRes, int tertiaryTextRes, int secondaryTextRes, View.OnClickListener clickListener) {
        super();
        this.primaryTextRes = primaryTextRes;
        this.tertiaryTextRes = tertiaryTextRes;
        this.secondaryTextRes = secondaryTextRes;
        this.clickListener = clickListener;
    }

    public ActionButton(int primaryTextRes, int tertiaryTextRes, int secondaryTextRes, View.OnClickListener clickListener, View.OnClickListener longClickListener) {
        this(primaryTextRes, tertiaryTextRes, secondaryTextRes, clickListener);
        this.longClickListener = longClickListener;
    }

    /**
     * Null unless the five-argument constructor was used.
     */
    public View.OnClickListener getLongClickListener() {
        return longClickListener;
    }

    public String getPrimaryText(Context ctx) {
        return ctx.getString(this.primaryTextRes);
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns the same text as getSecondaryText.
     */
    public String getSubtitle(Context ctx) {
        return getSecondaryText(ctx);
    }

    public String getTertiaryText(Context ctx) {
        return ctx.getString(tertiaryTextRes);
    }

    public String getSecondaryText(Context ctx) {
        return ctx.getString(secondaryTextRes);
    }
}
