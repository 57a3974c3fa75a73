/*
 * A ProgressBar that is put into indeterminate mode whichever constructor builds it.
 */
package com.lorrevan.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An endless loading spinner, shown by OptReferActivity while the next step is prepared.
 */
public class LorrevanLoadingView extends ProgressBar {

    public LorrevanLoadingView(Context context) {
        // Chains to the two-argument constructor so that setIndeterminate also runs for views made
        // in code.
        this(context, null);
    }

    public LorrevanLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
