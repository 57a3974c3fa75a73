/*
 * Holds a context and a listener and hands both to a new OptionsPickerView on every build call;
 * the caller of build picks the item type.
 */
package picker.options;

import android.content.Context;

/**
 * Builds a one-list options picker whose confirm button reports to the given listener.
 */
public class OptionsPickerBuilder {
    private Context context;
    private OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener);
    }
}
