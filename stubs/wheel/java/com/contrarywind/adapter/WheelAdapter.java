/*
 * Stand-in for the wheel library's adapter type (com.contrarywind wheelview, not served by any
 * registry here): what WheelView.setAdapter takes; picker.options.widget.adapter.ListWheelAdapter
 * implements it.
 */
package com.contrarywind.adapter;

/**
 * The items a WheelView shows; the wheel shows String.valueOf(getItem(index)) for each index.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
