/*
 * Stand-in for the wheel widget of the com.contrarywind wheelview library, which no registry here
 * serves. A small working replacement, not the library: it hands the wheel's work to the
 * framework's NumberPicker, which shows the adapter's items, keeps the current index and reports
 * a change made by the user to the OnItemSelectedListener. It has only the members
 * OptionsPickerWheels calls; the looks setters are kept so those calls compile and leave the
 * NumberPicker's own look.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {

    public enum DividerType {
        FILL, WRAP
    }

    private OnItemSelectedListener onItemSelectedListener;

    private String[] texts = new String[0];

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Item texts are not typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The same texts as the displayed values, for where those do not reach the picker (the
        // NumberPicker of Robolectric keeps them in its shadow and draws through the formatter).
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                return value < texts.length ? texts[value] : "";
            }
        });
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    /**
     * Shows the adapter's items, index 0 to getItemsCount() - 1; the current index is clamped to
     * the new list.
     */
    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(adapter.getItem(i));
        }
        // The old texts go first: NumberPicker needs one text for each value in its range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(count - 1, 0));
        setDisplayedValues(count > 0 ? texts : null);
    }

    /**
     * Moves to the index without telling the listener, as only a user's change is reported.
     */
    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    // The setters below only change the library wheel's look; the NumberPicker keeps its own.

    public void setCurved(boolean isCurved) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
    }

    public void setDividerColor(int dividerColor) {
    }

    public void setDividerType(DividerType dividerType) {
    }

    public void setTypeface(Typeface font) {
    }

    public void setLabel(String label) {
    }

    public void setIsOptions(boolean options) {
    }

    public void setItemsVisibleCount(int visibleCount) {
    }

    public void setTextXOffset(int textXOffset) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setTextColorCenter(int textColorCenter) {
    }

    public void setTextColorOut(int textColorOut) {
    }

    public void setTextSize(int textSize) {
    }
}
