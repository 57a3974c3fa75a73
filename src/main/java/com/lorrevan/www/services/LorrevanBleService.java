/*
 * An Android service that supports no binding and whose only work is to start the BleConnector
 * singleton's scan each time it gets a start command.
 */
package com.lorrevan.www.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorrevan.www.ble.BleConnector;

/**
 * Started by BaseBleActivity and HomeActivity once Bluetooth is on; each start begins the BLE scan
 * for the brewer. Nothing binds to it.
 */
public class LorrevanBleService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start, so each startService call from an activity leads to one more
        // startScan call.
        BleConnector.getInstance().startScan();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
