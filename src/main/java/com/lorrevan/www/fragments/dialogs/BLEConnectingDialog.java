/*
 * Bottom-anchored, full-width dialog with a transparent background whose next button asks
 * BleConnector to request Bluetooth enabling. It extends DialogFragment directly, not BaseDialog,
 * so it has none of BaseDialog's non-cancel, back-key or dim settings. Its unbinder is created in
 * onCreateView and released in onDestroyView.
 */
package com.lorrevan.www.fragments.dialogs;

import android.support.v4.app.DialogFragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.catflo.www.R;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.ble.BleConnector;

public class BLEConnectingDialog extends DialogFragment {
    protected Unbinder unbinder;

    public void handleNextBtnClicked(View view) {
        TransactionManager manager = TransactionManager.getInstance();

        // If the manager is missing or busy, the tap does nothing and the dialog stays open.
        if ((manager != null) && (manager.isIdle())) {
            BleConnector.getInstance().requestBluetoothEnable(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before content is added to the window, which is why
        // this comes before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = inflater.inflate(R.layout.ble_connect_dialog_layout, container);
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is not shown as a dialog, so window setup is
        // skipped then.
        if (dialog != null) {
            Window win = dialog.getWindow();

            WindowManager.LayoutParams attrib = win.getAttributes();

            // Gravity BOTTOM and MATCH_PARENT width make the dialog stretch across the bottom of
            // the screen.
            attrib.gravity = Gravity.BOTTOM;
            attrib.width = WindowManager.LayoutParams.MATCH_PARENT;

            win.setAttributes(attrib);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
