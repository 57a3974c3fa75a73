/*
 * Stand-in for the wheel library's selection listener (com.contrarywind wheelview, not served by
 * any registry here). Only the member OptionsPickerWheels uses.
 */
package com.contrarywind.listener;

/**
 * Told the new index whenever the user moves a WheelView to another item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
