/*
 * Lets an item choose the text that ListWheelAdapter hands to the wheel.
 */
package picker.options;

/**
 * An item of the options picker that gives its own text for the wheel.
 */
public interface PickerItem {
    String getPickerText();
}
