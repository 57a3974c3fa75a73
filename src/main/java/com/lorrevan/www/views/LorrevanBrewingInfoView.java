/*
 * A vertical LinearLayout with two TextViews made in code, the step above the time. setBrewingData
 * is the only place their texts change, and each call replaces both.
 */
package com.lorrevan.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.catflo.www.R;

/**
 * Shows the brew's running step and the time left in it, from the brewing frames BrewingFragment
 * reads.
 */
public class LorrevanBrewingInfoView extends LinearLayout {

    /**
     * Labels of the nine stages of a recipe in the order BleConnector.sendConfig sends them:
     * cereal bags 1 to 5, then hoppings 1 to 4.
     */
    private static final int[] STAGE_LABELS = {R.string.cerealbag1, R.string.cerealbag2,
            R.string.cerealbag3, R.string.cerealbag4, R.string.cerealbag5, R.string.hopping1,
            R.string.hopping2, R.string.hopping3, R.string.hopping4};

    private TextView stepTv;
    private TextView timeTv;

    public LorrevanBrewingInfoView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so a view built in code and one inflated from XML get the same
     * two children.
     */
    public LorrevanBrewingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stepTv = new TextView(context);
        timeTv = new TextView(context);
        addView(stepTv);
        addView(timeTv);
    }

    /**
     * stage is the running stage, 1 to 9 as in the config frame; another code leaves the step
     * text empty. timeLeft is the time left in that stage, in the recipe's duration unit.
     * formulaId names the running formula and is not shown.
     */
    public void setBrewingData(int stage, int formulaId, int timeLeft) {
        // Stage 6, for example, reads STAGE_LABELS[5], the first hopping. Stage 0 or 10 falls to
        // the else branch.
        if (stage >= 1 && stage <= STAGE_LABELS.length) {
            stepTv.setText(STAGE_LABELS[stage - 1]);
        } else {
            stepTv.setText("");
        }
        // timeLeft both selects the plural form and fills in the number, so 1 and 45 can read
        // differently; the tests see "1 minute" and "45 minutes".
        timeTv.setText(getResources().getQuantityString(R.plurals.durationFormatter, timeLeft,
                timeLeft));
    }
}
