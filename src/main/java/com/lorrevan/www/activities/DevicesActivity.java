/*
 * Lists the Bluetooth devices held by BleConnector and connects to the one the user taps. When the
 * transaction manager is idle and Bluetooth is off, a connecting dialog is shown instead of the
 * list. Bus events, registered from onCreate to onDestroy, reload the list or report connection
 * progress through the base activity.
 */
package com.lorrevan.www.activities;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.catflo.www.R;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.fragments.dialogs.BLEConnectingDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesActivity extends BaseBleActivity {

    ImageView mNoDevIv;
    TextView mNoDevTv;
    RecyclerView mRecyclerView;

    private ArrayList<BluetoothDevice> devices;
    private BLEConnectingDialog connectingDialog;

    /**
     * Returns true only when a manager exists, is idle, and Bluetooth is not enabled. In that case
     * the dialog is shown and onCreate skips loading the list.
     */
    private boolean connectIfNeeded() {
        TransactionManager manager = TransactionManager.getInstance();

        if (manager != null && manager.isIdle() && !BleConnector.getInstance().isBluetoothEnabled()) {
            showConnectingDialog();
            return true;
        }
        return false;
    }

    @Override
    void initViews() {
        connectIfNeeded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices_activity_layout);
        getWindow().setBackgroundDrawable(null);
        unbinder = ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        if (!connectIfNeeded()) {
            loadDevices();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void showConnectingDialog() {
        // The field keeps dialogs from stacking. It stays set even when show throws, so no new
        // dialog appears until loadDevices clears it.
        if (connectingDialog == null) {
            connectingDialog = new BLEConnectingDialog();

            try {
                connectingDialog.show(getSupportFragmentManager(), "BLEConnectingDialog");
            } catch (Exception e) {

            }
        }
    }

    private void loadDevices() {
        // Closing the dialog and clearing the field lets a later connectIfNeeded show a fresh one.
        dismissDialog("BLEConnectingDialog");
        connectingDialog = null;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // When devices exist, a new adapter is built and the connected index is highlighted. When
        // there are none, a scan starts and the empty-list image and text are shown, and any later
        // event that calls loadDevices rebuilds the list.
        devices = BleConnector.getInstance().getDevices();
        if (devices != null && devices.size() > 0) {
            DeviceListAdapter adapter = new DeviceListAdapter(devices);
            adapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (DevicesActivity.this.devices != null) {
                        // The tapped position is passed as the device index, so the adapter order
                        // must match BleConnector's list.
                        BleConnector.getInstance().connectDevice(position);
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);

            int visibility = View.INVISIBLE;
            if (devices == null || devices.size() <= 0) {
                visibility = View.VISIBLE;
            }
            mNoDevIv.setVisibility(visibility);
            mNoDevTv.setVisibility(visibility);
            adapter.setSelectedPosition(BleConnector.getInstance().getConnectedIndex());
        } else {
            BleConnector.getInstance().startScan();

            mNoDevIv.setVisibility(View.VISIBLE);
            mNoDevTv.setVisibility(View.VISIBLE);
        }
    }

    public void handleClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.backTv:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(IntTag event) {
        if (event != null && event instanceof IntTag) {
            switch (event.getCode()) {
                // Codes 14, 21 and 36 rebuild the list, and 15 first rechecks Bluetooth; code 25
                // clears tipDialog so another can be created. Other codes are ignored.
                case 14:
                case 21:
                case 36:
                    loadDevices();
                    break;
                case 15:
                    connectIfNeeded();
                    loadDevices();
                    break;
                case 28:
                    showConnecting();
                    break;
                case 29:
                    showConnectSuccess();
                    break;
                case 30:
                case 37:
                    showConnectResult(event.getCode() == 30);
                    break;
                case 25:
                    tipDialog = null;
                    break;
            }
        }
    }
}
