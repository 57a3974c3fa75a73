/*
 * A TextView that shows one integer as its text.
 */
package com.lorrevan.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the remaining countdown of an operation, the word of OptReferActivity's code-31 frames.
 */
public class LorrevanCountdownView extends TextView {

    public LorrevanCountdownView(Context context) {
        super(context);
    }

    public LorrevanCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int time) {
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id. For example, 30 shows as "30".
        setText(String.valueOf(time));
    }
}
