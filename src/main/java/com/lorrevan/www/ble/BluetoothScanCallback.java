/*
 * Scan callback for Lollipop and later that passes the device of each reported scan result to
 * BleConnector.getInstance().addScannedDevice.
 */
package com.lorrevan.www.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class BluetoothScanCallback extends ScanCallback {

    /**
     * The JVM initializes the holder class on the first getInstance call, so the one instance is
     * created lazily and only once.
     */
    public static BluetoothScanCallback getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static BluetoothScanCallback instance = new BluetoothScanCallback();
    }

    private BluetoothScanCallback() {

    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();
        BleConnector.getInstance().addScannedDevice(device);
    }

}
