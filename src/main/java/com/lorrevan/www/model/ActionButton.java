/*
 * Keeps string resource ids and click listeners for one button-like item, and turns the ids into
 * text only when a getter is given a Context.
 */
package com.lorrevan.www.model;

import android.content.Context;
import android.view.View;

public class ActionButton {
    public int primaryTextRes;
    public int secondaryTextRes;
    public View.OnClickListener clickListener;
    public int tertiaryTextRes;
    public View.OnClickListener leftClickListener;

    /**
     * Leaves tertiaryTextRes at 0 and leftClickListener null, so getTertiaryText needs one of the
     * longer constructors.
     */
    public ActionButton(int primaryTextRes, int secondaryTextRes, View.OnClickListener clickListener) {
        this.primaryTextRes = primaryTextRes;
        this.secondaryTextRes = secondaryTextRes;
        this.clickListener = clickListener;
    }

    /**
     * Arguments come in the order primary, tertiary, secondary, unlike the three-argument
     * constructor, where secondary directly follows primary.
     */
    public ActionButton(int primaryTextRes, int tertiaryTextRes, int secondaryTextRes, View.OnClickListener clickListener) {
        super();
        this.primaryTextRes = primaryTextRes;
        this.tertiaryTextRes = tertiaryTextRes;
        this.secondaryTextRes = secondaryTextRes;
        this.clickListener = clickListener;
    }

    /**
     * Same as the four-argument constructor, plus a second listener stored in leftClickListener;
     * the other constructors leave it null.
     */
    public ActionButton(int primaryTextRes, int tertiaryTextRes, int secondaryTextRes, View.OnClickListener clickListener, View.OnClickListener leftClickListener) {
        this(primaryTextRes, tertiaryTextRes, secondaryTextRes, clickListener);
        this.leftClickListener = leftClickListener;
    }

    public View.OnClickListener getLeftClickListener() {
        return leftClickListener;
    }

    public String getPrimaryText(Context ctx) {
        return ctx.getString(this.primaryTextRes);
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns the same text as getSecondaryText; there is no separate subtitle resource.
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
