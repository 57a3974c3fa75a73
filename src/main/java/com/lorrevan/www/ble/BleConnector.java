/*
 * Finds, connects to and exchanges frames with a BLE device over one GATT characteristic. Scans
 * run in 8-second rounds, repeated until addScannedDevice lists a device passing isTargetDevice,
 * and the first device listed is connected at once. GattCallback reports connection changes to
 * TransactionManager and EventBus, enables notifications once services are discovered, and passes
 * each notification to handleReceivedData, which replays TransactionManager transitions chosen by
 * the frame's type and step bytes. The send methods write fixed FrameCommands frames; a BrewRecipe
 * follows a 01_FE request and, once acknowledged, goes out as a 29-byte frame in two timed writes.
 * Callers, the GATT callback thread and Timer threads all share the connection fields.
 */
package com.lorrevan.www.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import com.lorrevan.www.d.frame.FrameCommands;
import com.lorrevan.www.d.info.BeerStyle;
import com.lorrevan.www.model.entity.BrewRecipe;
import com.lorrevan.www.core.transaction.TransactionManager;
import com.lorrevan.www.d.h.c.StateException;
import com.lorrevan.www.d.tag.IntTag;

public class BleConnector implements BluetoothAdapter.LeScanCallback{
    /**
     * Null on hardware without Bluetooth, which is why each method that uses it checks for null
     * first and then does nothing; it is read once, when the singleton is built.
     */
    private BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Passed as the Context argument when connectDevice opens a GATT connection.
     */
    private Context context;
    /**
     * The open connection, created by connectDevice and set to null by disconnect;
     * writeCharacteristicBytes treats null as not connected and only logs, while
     * setNotificationEnabled, reached only from onServicesDiscovered, uses it directly.
     */
    private BluetoothGatt gatt;
    /**
     * Devices that passed isTargetDevice, in the order addScannedDevice received them, with no
     * duplicate addresses; getDevices hands out this same list, and removeDevice shifts later
     * entries down by one.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Index into devices of the connected device, or -1 when there is none; startScan,
     * connectDevice's reconnect path and removeDevice reset it, and every change except
     * startScan's is posted as tag 36.
     */
    private int connectedIndex = -1;
    /**
     * The characteristic matched by notifyUuid during service discovery; it both carries incoming
     * notifications and receives every outgoing frame. It is replaced only by a later successful
     * discovery, and writes go nowhere while gatt is null.
     */
    private BluetoothGattCharacteristic characteristic;
    /**
     * UUID of the one characteristic this class talks through; onServicesDiscovered compares each
     * discovered characteristic against it.
     */
    private static final UUID notifyUuid = UUID.fromString("0000FFF4-0000-1000-8000-00805F9B34FB");
    // The client characteristic configuration descriptor, 0x2902, which switches notifications.
    private static final UUID configUuid = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    // Recipe waiting to be sent once the device acknowledges the config request
    private BrewRecipe pendingConfig;

    /**
     * Private so that InstanceHolder's field is the only instance.
     */
    private BleConnector() {

    }

    /**
     * The first call loads InstanceHolder, which creates the instance; every later call returns
     * that same object.
     */
    public static BleConnector getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Matches the connection's device address against the list case-sensitively and returns the
     * first matching position, or -1 when the address is null or absent. Callbacks need it because
     * they receive a BluetoothGatt, not an index; for example, with devices A and B listed and a
     * callback for B, it returns 1.
     */
    private int indexOfDevice(BluetoothGatt gatt) {
        String address = gatt.getDevice().getAddress();
        if (address != null) {
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getAddress().equals(address)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * connectDevice creates a new instance for each connection; being an inner class it writes
     * BleConnector's connectedIndex and characteristic directly. Android calls these methods on a
     * binder thread, not the main thread, so EventBus posts from here reach subscribers according
     * to each subscriber's own thread mode.
     */
    private class GattCallback extends BluetoothGattCallback {


        /**
         * Each notification from the device arrives here; the value is read twice, once to log it
         * in hex and once to parse it, and all parsing and TransactionManager calls run
         * synchronously on this callback thread.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Logger.logError(">>>>>>>>>> onCharacteristicChanged");
            logHex(characteristic.getValue());
            handleReceivedData(characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        /**
         * Write completions are not tracked, so nothing here signals when the next write may go;
         * sendConfig instead spaces its two chunks with fixed delays.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

        }

        /**
         * Connection changes drive both TransactionManager and the EventBus tags; only CONNECTED,
         * DISCONNECTED and CONNECTING have effects, and status is not examined, so an attempt that
         * ends in STATE_DISCONNECTED takes the same path as a normal disconnect.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            switch (newState) {
                // TransactionManager hears of the connection first, then the index and tags are
                // published, and service discovery starts last, so characteristic is still unset,
                // or left from an earlier connection, until onServicesDiscovered runs.
                case BluetoothProfile.STATE_CONNECTED:
                    try {
                        // onConnected declares no StateException, but ConnectedState.onConfirm
                        // throws one unchecked; this lets the catch name it, as in OptReferActivity.
                        if (false) {
                            throw (StateException) null;
                        }
                        TransactionManager.getInstance().onConnected();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                    // Looked up by address because removals may have shifted the list since
                    // connectDevice chose an index; if the device is no longer listed, the posted
                    // index is -1.
                    connectedIndex = indexOfDevice(gatt);
                    // Tag 36 carries the current connectedIndex each time it changes, and tag 29
                    // follows; both go out before service discovery is requested.
                    EventBus.getDefault().post(new IntTag(36, connectedIndex));
                    EventBus.getDefault().post(new IntTag(29));
                    // Discovery completes asynchronously in onServicesDiscovered, which is where
                    // notifications are enabled; without this call no notification would arrive.
                    gatt.discoverServices();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    // The state must be read before onDisconnected below changes it: tag 30 is
                    // posted when the link drops while idle or still connecting, and tag 37 when
                    // it drops in any other TransactionManager state, such as partway through an
                    // operation.
                    if (TransactionManager.getInstance().isIdle() || TransactionManager.getInstance().isConnecting()) {
                        EventBus.getDefault().post(new IntTag(30));
                    } else {
                        EventBus.getDefault().post(new IntTag(37));
                    }
                    // Closes and clears the shared gatt field so later writes only log; the
                    // callback's own gatt argument is closed separately below.
                    disconnect();
                    // Drops the lost device from the list so a later scan can list it again, since
                    // isUnknownAddress would otherwise reject its address; an index of -1 removes
                    // nothing but still resets connectedIndex and posts tag 36 with -1.
                    removeDevice(indexOfDevice(gatt));
                    try {
                        TransactionManager.getInstance().onDisconnected();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                    gatt.close();
                    break;
                // Tag 28 is the same tag connectDevice posts when it starts a connection.
                case BluetoothProfile.STATE_CONNECTING:
                    EventBus.getDefault().post(new IntTag(28));
                    try {
                        TransactionManager.getInstance().onConnecting();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }
                    break;
                // Nothing is done here; the cleanup waits for STATE_DISCONNECTED.
                case BluetoothProfile.STATE_DISCONNECTING:
                    break;
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);


        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

        }

        /**
         * No MTU change is requested in this class, so the link keeps the default that
         * sendConfig's 20-byte chunks are sized for.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        /**
         * Walks every characteristic of every service; each one whose UUID equals notifyUuid
         * becomes the shared characteristic and has notifications switched on, so if several
         * matched, the last one found would be the one used for writes.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // On a failed discovery nothing is assigned, so characteristic keeps whatever it held
            // before and no notifications are enabled for this connection.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Iterator<BluetoothGattService> iterator = gatt.getServices().iterator();
                while (iterator.hasNext()) {
                    for (BluetoothGattCharacteristic characteristic : iterator.next().getCharacteristics()) {
                        if (notifyUuid.equals(characteristic.getUuid())) {
                            BleConnector.this.characteristic = characteristic;
                            setNotificationEnabled(BleConnector.this.characteristic, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * BluetoothAdapter.enable switches the radio on without asking the user and returns at once;
     * the adapter finishes turning on asynchronously.
     */
    public void enableAdapter() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    /**
     * Lists a device the first time it is seen and posts tag 21 so listeners can refresh; only a
     * device that makes the list size 1 is connected automatically, and later ones wait for
     * connectDevice with their index. For example, after A and then B are seen, A is connected and
     * B sits at index 1.
     */
    public void addScannedDevice(BluetoothDevice bluetoothDevice) {
        if (isTargetDevice(bluetoothDevice)) {
            if (devices != null) {
                devices.add(bluetoothDevice);
                EventBus.getDefault().post(new IntTag(21));
                if (devices.size() == 1) {
                    connectDevice(0);
                }
            }
        }
    }



    // State query, polled every second: 01_F0 is, like the config request 01_FE, a request under
    // command 1 rather than one of the four control bits 0x80/0x40/0x20/0x10
    public void sendStateQueryCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame01_F0);
    }

    // Pause: a paused device reports type 0x10 (FrameUtils.isTypeFlag16), so its command is 10_00
    public void sendPauseCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame10_00);
    }

    // Cancels the running operation: 80_00, the highest control bit, listed first in FrameCommands
    public void sendCancelCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame80_00);
    }

    // Continue after a pause: 20_00, the control bit FrameCommands lists next to pause's 10_00
    public void sendResumeCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame20_00);
    }

    /**
     * Like every send method here, it returns nothing and does not wait: when gatt or
     * characteristic is null or Android refuses the write, the frame is only logged as failed and
     * is not retried.
     */
    public void sendClearNextCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame02_02);
    }

    /**
     * Routes by the argument's runtime type: a BrewRecipe starts the two-stage config exchange, a
     * BeerStyle sends one of eight fixed frames, and null or any other type sends nothing.
     */
    public void sendCommand(Object bean) {
        if (bean != null) {
            if (bean instanceof BrewRecipe) {
                // Kept until handleReceivedData sees the device acknowledge 01_FE; a second call
                // before that replaces the recipe, so only the latest one is sent.
                pendingConfig = (BrewRecipe) bean;
                writeCharacteristicBytes(characteristic, FrameCommands.frame01_FE);
            } else if (bean instanceof BeerStyle) {
                // Types 1 to 8 map one-to-one onto frames 01_01 to 01_08, so type 3 sends 01_03.
                switch (((BeerStyle) bean).getType()) {
                    case 1:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_01);
                        break;
                    case 2:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_02);
                        break;
                    case 3:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_03);
                        break;
                    case 4:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_04);
                        break;
                    case 5:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_05);
                        break;
                    case 6:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_06);
                        break;
                    case 7:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_07);
                        break;
                    case 8:
                        writeCharacteristicBytes(characteristic, FrameCommands.frame01_08);
                        break;
                    // Any other type is dropped without a write or a log line.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the 29-byte recipe frame; handleReceivedData calls it once 01_FE is acknowledged. A
     * null config sends nothing. The method returns as soon as both timers are scheduled, and the
     * writes happen later on the timer threads.
     */
    public void sendConfig(BrewRecipe config) {
        if (config != null) {
            byte[] bytes = new byte[29];
            // Layout: byte 0 is the type, then nine three-byte slots, five cereal bags and four
            // hoppings, each a one-byte time followed by a two-byte amount, filling bytes 1 to 27.
            // Masking with 0xFF keeps only the low eight bits, so a time of 300 would go out as
            // 0x2C.
            bytes[0] = (byte) (config.getType() & 0xFF);
            bytes[1] = (byte) (config.getCerealBag1Time()& 0xFF);
            // High byte first: an amount of 300 (0x012C) gives byte 2 = 0x01 and byte 3 = 0x2C;
            // amounts above 65535 lose their upper bits.
            bytes[2] = (byte) ((config.getCerealBag1Amount() >> 8)& 0xFF);
            bytes[3] = (byte) (config.getCerealBag1Amount() & 0xFF);
            bytes[4] = (byte) (config.getCerealBag2Time() & 0xFF);
            bytes[5] = (byte) ((config.getCerealBag2Amount() >> 8) & 0xFF);
            bytes[6] = (byte) (config.getCerealBag2Amount()& 0xFF);
            bytes[7] = (byte) (config.getCerealBag3Time()& 0xFF);
            bytes[8] = (byte) ((config.getCerealBag3Amount() >> 8)& 0xFF);
            bytes[9] = (byte) (config.getCerealBag3Amount()& 0xFF);
            bytes[10]= (byte) (config.getCerealBag4Time()& 0xFF);
            bytes[11]= (byte) ((config.getCerealBag4Amount() >> 8) & 0xFF);
            bytes[12]= (byte) (config.getCerealBag4Amount()& 0xFF);
            bytes[13]= (byte) (config.getCerealBag5Time()& 0xFF);
            bytes[14]= (byte) ((config.getCerealBag5Amount() >> 8)& 0xFF);
            bytes[15]= (byte) (config.getCerealBag5Amount() & 0xFF);
            bytes[16]= (byte) (config.getHopping1Time() & 0xFF);
            bytes[17]= (byte) ((config.getHopping1Amount() >> 8) & 0xFF);
            bytes[18]= (byte) (config.getHopping1Amount() & 0xFF);
            bytes[19]= (byte) (config.getHopping2Time() & 0xFF);
            bytes[20]= (byte) ((config.getHopping2Amount() >> 8)& 0xFF);
            bytes[21]= (byte) (config.getHopping2Amount() & 0xFF);
            bytes[22]= (byte) (config.getHopping3Time() & 0xFF);
            bytes[23]= (byte) ((config.getHopping3Amount() >> 8)& 0xFF);
            bytes[24]= (byte) (config.getHopping3Amount() & 0xFF);
            bytes[25]= (byte) (config.getHopping4Time() & 0xFF);
            bytes[26]= (byte) ((config.getHopping4Amount() >> 8)& 0xFF);
            bytes[27]= (byte) (config.getHopping4Amount() & 0xFF);
            bytes[28]= (byte) (config.getHopping4Amount() & 0xFF);
            // byte 28 is replaced by the checksum
            appendChecksum(bytes);
            // The 29-byte frame is sent in two writes: 20 bytes, then the remaining 9
            final byte[] bytesA = new byte[20];
            // Twenty bytes is the largest value one write carries at the default ATT MTU of 23,
            // three bytes going to the ATT header, so the frame is cut there: bytes 0 to 19 here
            // and 20 to 28 below, the checksum ending the second chunk.
            for (int i = 0; i < 20; i++) {
                bytesA[i] = bytes[i];
            }
            final byte[] bytesB = new byte[9];
            for (int i = 0; i < 9; i++) {
                bytesB[i] = bytes[20 + i];
            }

            // Each chunk is written from its own Timer thread after a fixed delay, and the thread
            // ends once it has written. The one-second gap keeps the second write from being
            // issued while the first is still pending, because Android allows only one
            // outstanding GATT operation and writeCharacteristic returns false while one is
            // pending. Each write uses gatt and characteristic as they are when it runs; if gatt
            // has been cleared by then, the write only logs.
            final Timer timerA = new Timer();
            timerA.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling from inside its own task lets the running task finish and then
                    // ends this Timer's thread.
                    timerA.cancel();
                    writeCharacteristicBytes(characteristic, bytesA);
                }
            }, 1000);

            // Both delays count from the same moment, when sendConfig ran, so chunk B goes about
            // one second after chunk A, not two.
            final Timer timerB = new Timer();
            timerB.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerB.cancel();
                    writeCharacteristicBytes(characteristic, bytesB);
                }
            }, 2000);

        }


    }

    /**
     * This and the other one-frame senders below write a FrameCommands array as stored; no
     * checksum or length is added here, so each constant is sent byte for byte.
     */
    public void sendDeepClearStartCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame03_02);
    }

    public void sendVacuumStartCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame02_04);
    }

    public void sendClearCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame02_01);
    }

    public void sendTransferDoneCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame04_05);
    }

    public void sendDrainCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame05_01);
    }

    public void sendBucketCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame04_01);
    }

    public void sendBucketStartCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame04_02);
    }

    public void sendDeepClearCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame03_01);
    }

    public void sendClearDoneCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame02_05);
    }

    public void sendDrainDoneCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame05_03);
    }

    public void sendTransferStartCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame04_04);
    }

    public void sendDrainNextCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame05_02);
    }

    public void sendBucketContinueCommand() {
        writeCharacteristicBytes(characteristic, FrameCommands.frame04_03);
    }
    // Confirms the finished brew: 40_00, the control bit left over
    public void sendBrewDoneCommand() {
        Logger.logError(">>>>> queryCurrentState ");
        writeCharacteristicBytes(characteristic, FrameCommands.frame40_00);
    }

    // data[3] is the status type; data[5] selects how many transitions of that type are applied
    public void handleReceivedData(byte[] data) {
        // Null frames and frames shorter than four bytes are ignored; the typed branches below
        // also need at least six bytes because they read data[5]. Bytes are signed, so 0xFE reads
        // as -2, which is why the step switch has a case -2.
        if (data != null && data.length > 3) {
            // Type 0 is handled ahead of the typed chain: TransactionManager gets onConnected and
            // tag 39 is posted, with no check beyond the four-byte minimum.
            if (data[3] == 0) {
                try {
                    if (false) {
                        throw (StateException) null;
                    }
                    TransactionManager.getInstance().onConnected();
                    EventBus.getDefault().post(new IntTag(39));
                } catch (StateException e) {
                    e.printStackTrace();
                }
            }
            // Types 1 and 16 share one path. Example: data[3] = 1, data[4] = 0x05, data[5] = 2 is
            // not the acknowledgement, so case 2 runs dispatchData, brewingStep2 and brewingStep3,
            // and then tag 32 carries the whole frame.
            if ((data[3] == 1 || data[3] == 16) && data.length > 5) {
                // The acknowledgement of the 01_FE request sent by sendCommand has 0xFE in byte 4
                // and 0 in byte 5. If no recipe is waiting, the frame falls through and is treated
                // as step 0.
                if (data[4] == (byte) 0xFE && data[5] == 0x00) {
                    if (pendingConfig != null) {
                        // sendConfig only schedules its two writes, so pendingConfig is cleared
                        // straight after, and a repeated acknowledgement then finds nothing to
                        // send.
                        sendConfig(pendingConfig);
                        pendingConfig = null;
                        // Returning skips the switch and tag 32, so the acknowledgement is not
                        // also taken as step 0 and dispatched.
                        return;
                    }
                }
                // Replays the chain from its start up to the reported step: value n runs
                // dispatchData and then brewingStep2 through brewingStep(n+1) for n from 0 to 9,
                // while 15 runs up to step 11 and 16 up to step 12. Each call has its own try, so
                // a StateException from any one transition is printed and the remaining ones still
                // run. Values 10 to 14 and any others run nothing, but tag 32 is still posted.
                switch (data[5]) {
                    case -2:
                        try {
                            // 0xFE comes before step 0, whose event leads from connected into the
                            // chain, so it reports the chain's start, connected: the confirm
                            // event, onConnected. The next step reply replays the chain from there.
                            if (false) {
                                throw (StateException) null;
                            }
                            TransactionManager.getInstance().onConnected();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Step 0 is dispatchData alone, with null as its data.
                    case 0:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    // From here each case repeats the previous one and adds the next brewingStep
                    // call, so the state machine is walked forward in order rather than jumping
                    // straight to the reported step.
                    case 1:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep8();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep8();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep9();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep8();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep9();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep10();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 15 follows 9 directly and adds brewingStep11, one call more than case 9.
                    case 15:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep8();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep9();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep10();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep11();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    // 16 adds brewingStep12 on top of everything case 15 runs.
                    case 16:
                        try {
                            TransactionManager.getInstance().dispatchData(null);
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep8();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep9();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep10();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep11();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().brewingStep12();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Tag 32 gets the raw frame for each type 1 or 16 frame except an acknowledgement
                // that released a pending recipe.
                EventBus.getDefault().post(new IntTag(32, data));
            } else if (data[3] == 2 && data.length > 5) {
                switch (data[5]) {
                    case 1:
                        try {
                            TransactionManager.getInstance().startClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            TransactionManager.getInstance().startClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            TransactionManager.getInstance().startClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            TransactionManager.getInstance().startClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().clearingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                EventBus.getDefault().post(new IntTag(31, data));
            } else if (data[3] == 3 && data.length > 5) {
                switch (data[5]) {
                    case 1:
                        try {
                            TransactionManager.getInstance().startDeepClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            TransactionManager.getInstance().startDeepClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            TransactionManager.getInstance().startDeepClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            TransactionManager.getInstance().startDeepClearing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().deepClearingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                EventBus.getDefault().post(new IntTag(31, data));
            } else if (data[3] == 4 && data.length > 5) {
                switch (data[5]) {
                    case 1:
                        try {
                            TransactionManager.getInstance().startBucketing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            TransactionManager.getInstance().startBucketing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            TransactionManager.getInstance().startBucketing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            TransactionManager.getInstance().startBucketing();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep4();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep5();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep6();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().bucketingStep7();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                EventBus.getDefault().post(new IntTag(31, data));
            } else if (data[3] == 5 && data.length > 5) {
                // Only values 1 and 2 run transitions; case 2 repeats startDraining before adding
                // its own steps.
                switch (data[5]) {
                    case 1:
                        try {
                            TransactionManager.getInstance().startDraining();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            TransactionManager.getInstance().startDraining();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().drainingStep2();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        try {
                            TransactionManager.getInstance().drainingStep3();
                        } catch (StateException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                EventBus.getDefault().post(new IntTag(31, data));
            } else if (data[3] == 0x00) {
                try {
                    if (false) {
                        throw (StateException) null;
                    }
                    TransactionManager.getInstance().onConnected();
                } catch (StateException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * A device qualifies when its advertised name equals the fixed name, ignoring case, and its
     * address is not listed yet; a null device or one with no name never qualifies.
     */
    public boolean isTargetDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            String name = bluetoothDevice.getName();
            if (name != null && name.equalsIgnoreCase("BDBPJ01") && isUnknownAddress(bluetoothDevice.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and removals, and any
     * change they make moves the indexes connectDevice and connectedIndex rely on.
     */
    public ArrayList<BluetoothDevice> getDevices() {
        return devices;
    }

    public int getConnectedIndex() {
        return connectedIndex;
    }

    /**
     * True when no listed device has this address, compared case-insensitively, and also true for
     * an empty list; addScannedDevice relies on it to keep one entry per address.
     */
    public boolean isUnknownAddress(String address) {
        if (devices != null && devices.size() > 0) {
            for (BluetoothDevice device :
                    devices) {
                if (device != null && device.getAddress().equalsIgnoreCase(address)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Removing shifts the entries after index down, so connectedIndex is set to -1 whatever the
     * index, and the -1 is posted as tag 36.
     */
    public void removeDevice(int index) {
        if (index >= 0) {
            devices.remove(index);
        }
        connectedIndex = -1;
        EventBus.getDefault().post(new IntTag(36, connectedIndex));
    }

    /**
     * Disconnects and closes the current connection and clears the field; a closed BluetoothGatt
     * can't be reused, so a new connection needs connectDevice. With no connection it does
     * nothing.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /**
     * False both without a Bluetooth adapter and with the radio off.
     */
    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * With no adapter or the radio off, asks the system to show its enable dialog; the user's
     * answer reaches the activity's onActivityResult with request code 1. A null activity means no
     * dialog is shown.
     */
    public void requestBluetoothEnable(Activity activity) {
        if (adapter == null || !adapter.isEnabled()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enabler.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 500);
            if (activity != null) {
                activity.startActivityForResult(enabler, 1);
            }
        } else {
            if (!isBluetoothEnabled()) {
                enableAdapter();
            }
        }
    }

    /**
     * setCharacteristicNotification only enables delivery on the phone; the descriptor write is
     * what tells the device to start sending. Only the configuration descriptor is written, as
     * one write is pending at a time: with the notify value when the characteristic supports
     * notify, otherwise with the indicate value, and if it supports neither, with whatever value
     * the descriptor already holds.
     */
    private void setNotificationEnabled(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Uses the shared gatt field rather than the callback's argument; onServicesDiscovered is
        // its only caller.
        gatt.setCharacteristicNotification(characteristic, enable);
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        if (descriptors != null) {
            for (BluetoothGattDescriptor descriptor :
                    descriptors) {
                if (!configUuid.equals(descriptor.getUuid())) {
                    continue;
                }
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                }
                // writeDescriptor is asynchronous and completes in onDescriptorWrite; a frame
                // written before it completes would be refused as a second pending operation.
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Stores the bytes in the characteristic and asks Android to send them; true means only that
     * the write was accepted for sending, not that the device received it. When gatt or the
     * characteristic is null it returns false without touching either.
     */
    private boolean writeCharacteristicBytes(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        boolean isOk = false;
        if (null != gatt && characteristic != null) {
            logHex(bytes);
            characteristic.setValue(bytes);
            isOk = gatt.writeCharacteristic(characteristic);
        }
        Logger.logError("Connected " + (isOk ? " success " : " failed "));
        return isOk;
    }


    // Byte 28 holds the low byte of the sum of bytes 0..27
    private void appendChecksum(byte[] payload) {
        // Sums the signed bytes, which gives the same low eight bits as summing them unsigned:
        // bytes 0x01, 0x2C and 0xFF sum to 1 + 44 - 1 = 44, and unsigned to 1 + 44 + 255 = 300,
        // both 0x2C after masking. The payload must hold at least 29 bytes, as sendConfig's does.
        int checksum = 0;
        if (payload != null && payload.length > 0) {
            for (int i = 0; i < 28; i++) {
                checksum += payload[i];
            }
        }
        payload[28] = (byte) (checksum & 0xFF);
        logHex(payload);
    }

    /**
     * Builds one log line of space-separated hex values without leading zeros; toHexString widens
     * each byte to int first, so a negative byte such as 0xFE prints as fffffffe. Null or empty
     * input logs nothing.
     */
    private void logHex(byte[] buffer) {
        if (buffer != null && buffer.length > 0) {
            String s = "";
            for (int i = 0; i < buffer.length; i++) {
                s += " " + Integer.toHexString(buffer[i]);
            }
            Logger.logError(s);
        }
    }


    /**
     * Scans for 8 seconds. stopScan then stops the scan and starts over if nothing was found, so
     * scanning repeats in 8-second rounds until a device is listed, with a new Timer each round,
     * cancelled once it has fired.
     * Below API 21, classic discovery is used instead of the LE scanner. On API 21 and later,
     * results go to BluetoothScanCallback, not to this object.
     */
    public void startScan() {
        // Each round clears the connected index without posting it; devices already listed keep
        // their places.
        connectedIndex = -1;
        if (adapter != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                adapter.startDiscovery();

            } else {
                BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
                // Null while Bluetooth is off; the next round scans once it is on.
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.startScan(BluetoothScanCallback.getInstance());
                }
            }

            // Each round's timer fires once, after 8 seconds, on its own thread, and stopScan,
            // possibly followed by a new startScan, runs on that thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ends this round's timer thread; the next round makes its own.
                    timer.cancel();
                    stopScan();
                }
            }, 8000);
        }
    }

    // Stops scanning and starts again while no device has been found
    public void stopScan() {
        // Stops whichever kind of scan startScan began on this API level, passing the same
        // callback object the LE scan was started with, which stopScan needs to match it.
        if (adapter != null) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                adapter.cancelDiscovery();
            } else {
                BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(BluetoothScanCallback.getInstance());
                }
            }

            // An empty list starts a new round at once on this same thread, and that round
            // schedules the next stop; once any device is listed, scanning stays stopped until
            // startScan is called again.
            ArrayList<BluetoothDevice> devices = getDevices();
            if (devices == null || devices.size() <= 0) {
                startScan();
            }
        }
    }
    /**
     * startScan never registers this object, so its scans do not reach this method.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

    }


    /**
     * Opens a connection to devices[index]. Does nothing when the index is past the end of the
     * list or is already the connected one. An existing connection is closed first, so at most one
     * is open at a time.
     */
    public void connectDevice(int index) {
        if (devices != null && devices.size() > index && connectedIndex != index) {
            BluetoothDevice device = devices.get(index);
            if (device != null) {
                if (gatt != null) {
                    gatt.close();
                    // A closed GATT reports no disconnect, so the index and the state are reset here.
                    connectedIndex = -1;
                    try {
                        TransactionManager.getInstance().onDisconnected();
                    } catch (StateException e) {
                        e.printStackTrace();
                    }

                    // Posts -1 so listeners drop the old index before tag 28 announces the new
                    // attempt.
                    EventBus.getDefault().post(new IntTag(36, -1));
                }
                // autoConnect true lets Android wait and connect whenever the device comes in
                // range instead of failing after a timeout; a fresh GattCallback receives this
                // connection's events.
                gatt = device.connectGatt(context, true, new GattCallback());
                gatt.connect();
                // Tag 28 is posted at once here, and again by onConnectionStateChange if Android
                // reports STATE_CONNECTING.
                EventBus.getDefault().post(new IntTag(28));
            }

        }
    }



    /**
     * Holder class: its static field is initialised when getInstance first reads it, not when
     * BleConnector loads, and the JVM runs that initialisation once even when threads race.
     */
    private static class InstanceHolder {
        public static BleConnector instance = new BleConnector();
    }
}
