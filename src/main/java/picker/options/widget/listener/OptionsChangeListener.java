/*
 * The callback for wheel movement, separate from confirm, and it carries all three indices at
 * once.
 */
package picker.options.widget.listener;

/**
 * Told the indices of the three wheels whenever the user moves one of them.
 */
public interface OptionsChangeListener {
    void onOptionsChanged(int options1, int options2, int options3);
}
