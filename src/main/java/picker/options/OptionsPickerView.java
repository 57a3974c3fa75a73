/*
 * Wraps a title-less Dialog around an inflated picker layout. setPicker fills the wheels,
 * setSelectOptions positions them and show opens the dialog. A submit or cancel click ends it.
 */
package picker.options;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.util.List;

import picker.options.widget.R;

/**
 * A dialog with the wheels of options_picker_layout, driven by OptionsPickerWheels. Confirm hands
 * the wheels' current indices to the listener and closes; cancel only closes.
 */
public class OptionsPickerView<T> implements View.OnClickListener {
    private Dialog dialog;
    private OptionsPickerWheels<T> wheels;
    private OnOptionsSelectListener listener;

    /**
     * Package-private, so pickers are made only through OptionsPickerBuilder.
     */
    OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.listener = listener;
        // Inflated without a parent, because setContentView later makes the Dialog its container.
        View view = LayoutInflater.from(context).inflate(R.layout.options_picker_layout, null);
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        wheels = new OptionsPickerWheels<>(view, false);

        dialog = new Dialog(context);
        // This has to come before setContentView, because Android accepts window features only
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    /**
     * One wheel with these items; the other two wheels are hidden.
     */
    public void setPicker(List<T> optionsItems) {
        // Passing null for the second and third lists leaves only the first wheel in use.
        wheels.setPickerData(optionsItems, null, null);
    }

    /**
     * Call after setPicker: a new list starts the wheel at 0.
     */
    public void setSelectOptions(int option1) {
        // The second and third wheels are pinned to 0, which matches their lack of data.
        wheels.setCurrentItems(option1, 0, 0);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // The indices are read before dismiss, so the listener gets the positions the user
            // left. A first wheel turned to 89 reports 89 as options1.
            int[] options = wheels.getCurrentItems();
            listener.onOptionsSelect(options[0], options[1], options[2], v);
        }
        // This runs for both buttons, since submit and cancel are the only views given this
        // listener.
        dialog.dismiss();
    }
}
