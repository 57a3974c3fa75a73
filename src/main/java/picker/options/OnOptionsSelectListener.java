/*
 * The callback for OptionsPickerView's confirm click: it is called at most once per click and
 * never on cancel.
 */
package picker.options;

import android.view.View;

/**
 * Told the picked index of each wheel when the options picker's confirm button is clicked; v is
 * that button. A wheel without data gives 0.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
