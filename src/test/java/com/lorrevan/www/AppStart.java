/*
 * A runnable test that asserts nothing. It boots HomeActivity, connects the brewer, and prints the
 * home screen's visible texts and the connected device's name and address.
 */
package com.lorrevan.www;

import android.bluetooth.BluetoothDevice;

import com.lorrevan.www.activities.HomeActivity;
import com.lorrevan.www.ble.BleConnector;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): launches the app from its launcher activity in Robolectric with
 * Bluetooth on and the brewer stand-in in range, and prints what the home screen shows and the
 * device the app connected to.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        // setup runs create, start and resume, so the service start that HomeActivity requests is
        // waiting when connectBrewer runs it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        connectBrewer();
        System.out.println("Home screen: " + texts(home.findViewById(android.R.id.content)));
        BleConnector ble = BleConnector.getInstance();
        // A negative index means no device is connected. Otherwise the index points into the
        // scanned device list.
        if (ble.getConnectedIndex() >= 0) {
            BluetoothDevice device = ble.getDevices().get(ble.getConnectedIndex());
            System.out.println("Connected to " + device.getName() + " at " + device.getAddress()
                    + (brewer.isNotifying() ? ", notifications on 0xFFF4" : ""));
        } else {
            System.out.println("No device connected");
        }
    }
}
