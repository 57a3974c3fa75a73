/*
 * A Button subclass that adds no behaviour; its two constructors pass straight to Button's, for
 * creation in code and inflation from XML.
 */
package com.lorrevan.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, used in layouts by its full class name.
 */
public class LorrevanButton extends Button {

    public LorrevanButton(Context context) {
        super(context);
    }

    public LorrevanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
