/*
 * Stand-in for the brewing machine, the Bluetooth LE device named BDBPJ01, for Robolectric runs:
 * not the real device and no model of it. It sits on Robolectric's Bluetooth shadows, shows up in
 * the app's LE scan, answers a GATT connection, offers one service with characteristic 0xFFF4,
 * records every frame the app writes, hands on frames as notifications and can drop the link.
 * It has no protocol logic: the run that uses it plays the machine's replies.
 */
package com.lorrevan.www.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class BrewerStandIn {
    public static final String NAME = "BDBPJ01";
    public static final String ADDRESS = "00:11:22:33:F4:01";
    public static final UUID CHARACTERISTIC = UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    // The app searches every service for 0xFFF4, so the service's own UUID is never looked at.
    private static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    // Advertising data: one "complete local name" field (length, type 0x09, name).
    private static final byte[] ADVERTISEMENT = {8, 0x09, 'B', 'D', 'B', 'P', 'J', '0', '1'};

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service =
            new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private volatile boolean connected;
    private volatile boolean notifying;

    /** A stand-in reached through the adapter the app gets from BluetoothAdapter.getDefaultAdapter(). */
    public BrewerStandIn() {
        this(BluetoothAdapter.getDefaultAdapter());
    }

    public BrewerStandIn(BluetoothAdapter adapter) {
        this.adapter = adapter;
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::answer);
    }

    /** One advertisement, heard by every LE scan running now; returns how many scans heard it. */
    public int advertise() {
        if (adapter.getBluetoothLeScanner() == null) {
            return 0; // no LE access: Bluetooth off and LE scanning not always available
        }
        // The signal strength of -50 and the timestamp of 0 are fixed on every advertisement,
        // whereas a real device's scan results carry a signal strength that varies and the time
        // each one was received.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(ADVERTISEMENT), -50, 0L);
        List<ScanCallback> scans = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        for (ScanCallback scan : scans) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return scans.size();
    }

    // Runs inside connectGatt, before the app holds the new BluetoothGatt, so the answer (connecting,
    // then connected) waits on the main looper, as a real stack's does. The shadow itself reports
    // connected from connect() and disconnected from disconnect() inside the app's call (the app's
    // handler disconnects again: endless); the Link keeps both from the app.
    private void answer(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattCallback callback = shadow.getGattCallback();
        gatt = newGatt;
        app = callback;
        connected = false;
        notifying = false;
        shadow.setGattCallback(new Link(callback));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gatt == newGatt && !shadow.isClosed()) {
                callback.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTING);
                connected = true;
                callback.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            }
        });
    }

    /** Hands the frame to the app as a notification on 0xFFF4 (onCharacteristicChanged). */
    public void notifyFrame(byte[] frame) {
        if (!connected || !notifying) {
            throw new IllegalStateException("the app has not enabled notifications on 0xFFF4 over a live link");
        }
        characteristic.setValue(frame);
        app.onCharacteristicChanged(gatt, characteristic, frame);
    }

    /** The machine drops the link: the app hears STATE_DISCONNECTED. */
    public void dropConnection() {
        if (!connected) {
            throw new IllegalStateException("not connected");
        }
        connected = false;
        notifying = false;
        // 8: the stack's status for a link lost (connection timeout)
        app.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Every frame the app wrote to 0xFFF4, oldest first (copies). */
    public List<byte[]> writtenFrames() {
        return new ArrayList<>(frames);
    }

    /** True from the answer's STATE_CONNECTED until the link is dropped or the app disconnects. */
    public boolean isConnected() {
        return connected;
    }

    /** True once the app wrote ENABLE_NOTIFICATION_VALUE to 0xFFF4's client configuration descriptor. */
    public boolean isNotifying() {
        return notifying;
    }

    /** Between the shadow and the app's callback: records writes and descriptor writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback to;
        Link(BluetoothGattCallback to) { this.to = to; }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                connected = false; // the app's own disconnect(); it closes the GATT right after
                notifying = false;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g == gatt && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            to.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
            frames.add(written.getValue().clone());
            to.onCharacteristicWrite(g, written, status);
        }
    }
}
