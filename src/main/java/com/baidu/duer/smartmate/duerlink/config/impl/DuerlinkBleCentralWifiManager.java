/*
 * Configures a remote device's Wi-Fi over Bluetooth LE, with the phone acting as a GATT server.
 * startWifiConfig checks permissions and adapters, starts advertising the service UUID and
 * launches a worker thread. The GATT server opens only after advertising has started. The remote
 * device becomes the peer when it enables notifications through the configuration descriptor. Its
 * characteristic writes then queue in incomingQueue, and the phone answers with notifications cut
 * into 20-byte chunks. The worker runs four request/response exchanges in a fixed order (version,
 * random-number exchange that sets the key, device ID, Wi-Fi credentials), and outcomes are posted
 * to the main thread for the listener, with reset run on the reporting thread.
 */
package com.baidu.duer.smartmate.duerlink.config.impl;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsg;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgElement;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkCommonUtils;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkMsgUtils;
import com.baidu.duer.smartmate.util.DuUtils;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Holds one configuration session at a time: the GATT server, advertiser, peer device and worker
 * thread are instance fields, and reset() tears them down.
 */
public class DuerlinkBleCentralWifiManager {

    private static final String TAG = "DuerlinkBleCentral";

    private static String serviceUuid        = "00001112-0000-1000-8000-00805f9b34fb"; // duer link GATTS Service
    /**
     * The single characteristic carries traffic both ways: the peer writes requests to it and the
     * phone sends replies as notifications on it.
     */
    private static String characteristicUuid = "00002222-0000-1000-8000-00805f9b34fb";
    /**
     * The standard Client Characteristic Configuration Descriptor; a write of the
     * enable-notification value to it is what selects the peer device.
     */
    private static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Used only by pollChunk as the wait for each chunk, so 10000 ms at 100 ms steps gives about
     * 100 queue checks.
     */
    private static int connectTimeoutMillis = 10000;
    private static int sleepIntervalMillis = 100;
    private static int chunkSize = 20; // maximum number of bytes sent in each BLE characteristic notification
    /**
     * Upper bound on a reassembled incoming message; readData rejects a first chunk, or a running
     * total, beyond 1024 bytes.
     */
    private static int bufferSize = 1024;

    private BluetoothManager bluetoothManager;
    private BluetoothLeAdvertiser advertiser;
    private BluetoothGattServer gattServer;
    private BluetoothGattCharacteristic characteristic;

    private Context context = null;
    private IDuerlinkBleWifiListener listener = null;
    /**
     * Filled in during the session with the peer's name and MAC, then the client ID, and the
     * device ID only on success; the same object goes to the listener on success or failure.
     */
    DuerBleDevice bleDevice = new DuerBleDevice();
    /**
     * Written from GATT callbacks on binder threads and read by the worker, hence volatile; null
     * means no peer has enabled notifications yet.
     */
    volatile BluetoothDevice connectedDevice = null;

    /**
     * Raw write payloads from the peer, in arrival order. With capacity 10, a write callback
     * blocks in put while ten chunks are still unread.
     */
    private BlockingQueue<byte[]> incomingQueue = new ArrayBlockingQueue<byte[]>(10);
    /**
     * Non-null while a session's worker exists; reset clears it, and the worker compares itself
     * against it to stay silent once superseded.
     */
    private Thread workerThread = null;



    /**
     * Only caches the system BluetoothManager; nothing starts until startWifiConfig.
     */
    public DuerlinkBleCentralWifiManager(Context context) {
        this.context = context;
        bluetoothManager =
                (BluetoothManager) this.context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Called from the advertising success callback, so the server and its service exist only after
     * advertising is live. If opening fails, it reports and resets, which also stops advertising.
     */
    private void startGattServer(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            gattServer = bluetoothManager.openGattServer(context, gattServerCallback);
            if (gattServer != null) {
                gattServer.addService(createGattService());
            } else {
                Log.w(TAG, "Unable to create GATT server");
                reportFailure(DuerlinkError.WIFI_CONFIG_BLE_START_GATT_SERVER_FAIL);
            }
        }
    }



    /**
     * Posts the error to the main thread, then resets at once on the calling thread, unless that
     * thread has been interrupted. Teardown therefore happens before the listener's onFail runs.
     */
    private void reportFailure(DuerlinkError error) {
        // reset interrupts the worker, so a worker being torn down ends here without posting
        // another outcome.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_FAIL;
        msg.obj = error;
        msg.sendToTarget();
        // When called on the worker, this interrupts that worker itself and clears workerThread,
        // so its later checks treat it as superseded.
        reset();
    }

    /**
     * Does nothing if a worker already exists, so a second call during a session does not start
     * another exchange with the new credentials.
     */
    private void startConfigThread(String ssid, String pwd, byte encryption, String baiduId, int devType, int retryTime) {
        if (workerThread == null) {
            workerThread = new Thread() {
                public void run() {
                    long startTime = System.currentTimeMillis();
                    // wait up to 20 seconds for a central to enable notifications
                    while (connectedDevice == null && System.currentTimeMillis() - startTime <= 20000L) {
                        DuerlinkCommonUtils.sleep(500L);
                    }

                    // From here on, every exchange is send-then-read: sendData notifies the
                    // request in chunks, readData waits for the reply, and a null or wrongly typed
                    // reply ends the session with an unexpected-response failure.
                    if (connectedDevice != null) {

                        DuerlinkMsg versionReqMsg = DuerlinkMsg.getVersionReqMsg();
                        Log.d(TAG, DuerlinkCommonUtils.toHexString(versionReqMsg.toBytes()));
                        sendData(versionReqMsg.toBytes());
                        DuerlinkMsg versionRespMsg = DuerlinkMsg.fromBytes(readData());
                        if (versionRespMsg == null || versionRespMsg.getMsgType() != 2) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        DuerlinkMsgElement verEle = versionRespMsg.getElementByTag((byte) 1);
                        if (verEle == null) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        // Only the first byte of the version element is read; any version other
                        // than 2 is refused before anything else is sent.
                        byte version = verEle.getValue()[0];
                        if (version != 2) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_PROTOCOL_VERSION_NOT_SUPPORTED);
                            return;
                        }
                        // Static state on DuerlinkMsg, set before any of the later requests are
                        // built.
                        DuerlinkMsg.setConfigWifiProtocolVersion(version);

                        // Eight random bytes from this side; the peer must answer with exactly
                        // eight of its own.
                        byte[] authRand1 = DuerlinkMsgUtils.randomBytes(8);
                        DuerlinkMsg authReqMsg = DuerlinkMsg.getRandomNumReqMsg(authRand1);
                        Log.d(TAG, DuerlinkCommonUtils.toHexString(authReqMsg.toBytes()));
                        sendData(authReqMsg.toBytes());
                        DuerlinkMsg authRespMsg = DuerlinkMsg.fromBytes(readData());
                        if (authRespMsg == null || authRespMsg.getMsgType() != 4) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        DuerlinkMsgElement authRandRespEle = authRespMsg.getElementByTag((byte) 2);
                        if (authRandRespEle == null) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        byte[] authRand2 = authRandRespEle.getValue();
                        if (authRand2.length != 8) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        // The key is this side's bytes followed by the peer's: 8 + 8 = 16 bytes,
                        // e.g. A0..A7 then B0..B7. It must be set before the device-ID and Wi-Fi
                        // requests are built.
                        byte[] mergeRand = new byte[authRand1.length + authRand2.length];
                        System.arraycopy(authRand1, 0, mergeRand, 0, authRand1.length);
                        System.arraycopy(authRand2, 0, mergeRand, authRand1.length, authRand2.length);
                        DuerlinkMsg.setKey(mergeRand);

                        DuerlinkMsg deviceIdReqMsg = DuerlinkMsg.getDeviceIdReqMsg();
                        Log.d(TAG, DuerlinkCommonUtils.toHexString(deviceIdReqMsg.toBytes()));
                        sendData(deviceIdReqMsg.toBytes());
                        DuerlinkMsg deviceIdRespMsg = DuerlinkMsg.fromBytes(readData());
                        if (deviceIdRespMsg == null || deviceIdRespMsg.getMsgType() != 6) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        DuerlinkMsgElement deviceIdRespEle = deviceIdRespMsg.getElementByTag((byte) 3);
                        if (deviceIdRespEle == null) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        // Decoded with the platform default charset. The device ID is held back
                        // and stored on bleDevice only once Wi-Fi setup succeeds, while the
                        // optional tag-12 client ID is stored at once.
                        String deviceId = new String(deviceIdRespEle.getValue());
                        DuerlinkMsgElement clientIdRespEle = deviceIdRespMsg.getElementByTag((byte) 12);
                        if (clientIdRespEle != null) {
                            bleDevice.setClientId(new String(clientIdRespEle.getValue()));
                        }

                        DuerlinkMsg configWifiReqMsg = DuerlinkMsg.getConfigWifiReqMsg(
                                ssid, pwd, null, encryption, baiduId, devType, retryTime);
                        Log.d(TAG, DuerlinkCommonUtils.toHexString(configWifiReqMsg.toBytes()));
                        sendData(configWifiReqMsg.toBytes());
                        DuerlinkMsg configWifiRespMsg = DuerlinkMsg.fromBytes(readData());
                        if (configWifiRespMsg == null || configWifiRespMsg.getMsgType() != 8) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        DuerlinkMsgElement cfgWifiRespEle = configWifiRespMsg.getElementByTag((byte) 6);
                        if (cfgWifiRespEle == null) {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        // A first byte of 0 means success; any other value is reported as an
                        // unexpected response rather than as a distinct error.
                        byte configResult = cfgWifiRespEle.getValue()[0];
                        if (configResult == 0) {
                            bleDevice.setDeviceId(deviceId);
                            reportSuccess();
                        } else {
                            reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        }

                    } else if (workerThread == this) {
                        reportFailure(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                    }
                }
            };
            workerThread.start();
        }
    }

    /**
     * Splits the message into chunkSize pieces, e.g. 45 bytes go out as 20, 20 and 5. The result
     * is that of the last chunk only; an empty array sends nothing and returns false.
     */
    private boolean sendData(byte[] bytes) {
        boolean result = false;
        int len = bytes.length;
        int offset = 0;
        while (len > 0) {
            if (len <= chunkSize) {
                byte[] chunk = Arrays.copyOfRange(bytes, offset, offset + len);
                result = notifyChunk(chunk);
                break;
            } else {
                byte[] chunk = Arrays.copyOfRange(bytes, offset, offset + chunkSize);
                result = notifyChunk(chunk);
                offset += chunkSize;
                len -= chunkSize;
            }
        }
        return result;
    }

    /**
     * Reads the volatile peer once, so a disconnect mid-call can't change it between the null
     * check and the notify. Sets the shared characteristic's value, then sends a notification
     * (confirm is false, so no indication). Returns false when there is no peer or below API 18.
     */
    private boolean notifyChunk(byte[] chunk) {
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothDevice device = connectedDevice;
            if (device != null) {
                characteristic.setValue(chunk);
                result = gattServer.notifyCharacteristicChanged(device, characteristic, false);
            }
        }
        return result;
    }

    /**
     * Each failed check posts its own failure and resets. The checks do not return early, so one
     * call can post several failures. Returns whether every check passed.
     */
    private boolean checkPrerequisites() {
        boolean met = true;
        if (!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            reportFailure(DuerlinkError.NO_ACCESS_COARSE_LOCATION_PERMISSION);
            met = false;
        }

        if (!DuUtils.isLocationEnabled(context)) {
            reportFailure(DuerlinkError.LOCATION_NOT_ENABLED);
            met = false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter counts the same as a disabled one.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            reportFailure(DuerlinkError.BT_NOT_ENABLED);
            met = false;
        }
        return met;
    }

    /**
     * Builds one primary service with one read/write/notify characteristic and the configuration
     * descriptor. It also stores that characteristic in the field notifyChunk writes to, so
     * notifications depend on this having run. Returns null below API 18.
     */
    private BluetoothGattService createGattService() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

            BluetoothGattService service =
                    new BluetoothGattService(
                            UUID.fromString(serviceUuid),
                            BluetoothGattService.SERVICE_TYPE_PRIMARY);

            characteristic =
                    new BluetoothGattCharacteristic(
                            UUID.fromString(characteristicUuid),
                            BluetoothGattCharacteristic.PROPERTY_READ |
                                    BluetoothGattCharacteristic.PROPERTY_WRITE|
                            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                            BluetoothGattCharacteristic.PERMISSION_READ |
                                    BluetoothGattCharacteristic.PERMISSION_WRITE);

            BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(
                            UUID.fromString(descriptorUuid),
                            BluetoothGattDescriptor.PERMISSION_READ |
                                    BluetoothGattDescriptor.PERMISSION_WRITE);

            characteristic.addDescriptor(descriptor);
            service.addCharacteristic(characteristic);

            return service;
        }
        return null;
    }

    private void closeGattServer() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (gattServer != null) {
                gattServer.close();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startAdvertising() {
        if (DuUtils.isBleAdvertisingSupported(context)) {
            advertiser = bluetoothManager.getAdapter().getBluetoothLeAdvertiser();

            AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                    .setConnectable(true)
                    .setTimeout(0)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_MEDIUM)
                    .build();

            AdvertiseData advertiseData = new AdvertiseData.Builder()
                    .setIncludeDeviceName(true)
                    .setIncludeTxPowerLevel(false)
                    .addServiceUuid(new ParcelUuid(UUID.fromString(serviceUuid)))
                    .build();

            advertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
        } else {
            Log.w(TAG, "Bluetooth LE Advertising is not supported on this device");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopAdvertising() {
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    /**
     * Reassembles one message from queued chunks. The first chunk must be 8 to 1024 bytes, each
     * later chunk must fit in what remains of the 1024-byte buffer, and a timeout on any chunk
     * gives null.
     */
    final byte[] readData() {
        byte[] result = new byte[bufferSize];
        byte[] chunk = pollChunk();
        if (chunk != null) {
            if (chunk.length < 8 || chunk.length > result.length) {
                return null;
            }
            // bytes 2 and 3 of the first chunk hold the total message length, low byte first
            int len = ((chunk[3] & 0xff) << 8) + (chunk[2] & 0xff) - chunk.length;
            int pos = 0;
            System.arraycopy(chunk, 0, result, pos, chunk.length);
            pos += chunk.length;
            while (len > 0) {
                chunk = pollChunk();
                if (chunk == null || chunk.length > result.length - pos) {
                    return null;
                }
                System.arraycopy(chunk, 0, result, pos, chunk.length);
                pos += chunk.length;
                len -= chunk.length;
            }
            // Trims the buffer to the bytes actually received, which exceeds the header length if
            // the last chunk runs past it.
            return Arrays.copyOf(result, pos);
        } else {
            return null;
        }
    }

    /**
     * Waits up to connectTimeoutMillis for one chunk, checking every sleepIntervalMillis, and
     * returns null on timeout or interrupt. Each call gets its own window, so a multi-chunk message can take
     * longer than 10 s overall.
     */
    private byte[] pollChunk() {
        byte[] chunk = null;
        long startTime = System.currentTimeMillis();
        while (true) {
            if (System.currentTimeMillis() - startTime >= connectTimeoutMillis) {
                return null;
            }
            // Polls instead of using a timed take, so the timeout and interrupt checks run between
            // sleeps.
            if (incomingQueue.isEmpty()) {
                try {
                    Thread.sleep(sleepIntervalMillis);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so that a later reportFailure on this thread
                    // sees it and posts nothing.
                    Thread.currentThread().interrupt();
                    return null;
                }
            } else {
                try {
                    chunk = incomingQueue.take();
                } catch (InterruptedException e) {
                    // If take is interrupted, chunk stays null and the flag is restored, which the
                    // caller treats like a timeout.
                    Thread.currentThread().interrupt();
                }
                break;
            }
        }
        return chunk;
    }

    /**
     * Posts success to the main thread, then tears the session down on the calling thread; unlike
     * reportFailure, it does not check the interrupt flag.
     */
    final void reportSuccess() {
        Message msg = handler.obtainMessage();
        msg.what = HANDLER_SUCCESS;
        msg.sendToTarget();
        reset();
    }


    /**
     * Null below API 18, where startGattServer never opens a server.
     */
    private BluetoothGattServerCallback gattServerCallback =
            (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) ?
                    new BluetoothGattServerCallback() {

                        @Override
                        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                super.onCharacteristicWriteRequest(device, requestId, characteristic,
                                        preparedWrite, responseNeeded, offset, value);
                                if (connectedDevice == null || connectedDevice.getAddress().equals(device.getAddress())) {
                                    Log.d(TAG, "onCharacteristicWriteRequest: offset = " + offset
                                            + "value=" + DuerlinkCommonUtils.toHexString(value));
                                    try {
                                        // Blocks this callback thread while the queue holds ten
                                        // unread chunks.
                                        incomingQueue.put(value);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (responseNeeded) {
                                        gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
                                    }
                                } else {
                                    Log.d(TAG, "onCharacteristicWriteRequest: ignore message from " + device);
                                }
                            }
                        }

                        @Override
                        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
                            switch (newState) {
                                case BluetoothProfile.STATE_CONNECTED:
                                    Log.i(TAG, "BluetoothDevice CONNECTED: " + device);
                                    break;
                                case BluetoothProfile.STATE_DISCONNECTED:
                                    Log.i(TAG, "BluetoothDevice DISCONNECTED: " + device);
                                    if (connectedDevice != null && connectedDevice.getAddress().equals(device.getAddress())) {
                                        connectedDevice = null;
                                        incomingQueue.clear();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                super.onDescriptorWriteRequest(device, requestId, descriptor, preparedWrite, responseNeeded, offset, value);
                                Log.d(TAG, "onDescriptorWriteRequest: ");
                                if (descriptor.getUuid().equals(UUID.fromString(descriptorUuid))) {
                                    if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, value)) {
                                        Log.d(TAG, "onDescriptorWriteRequest: enable notification value");
                                        // Re-enabling from the current peer leaves the stored name
                                        // and MAC as they are.
                                        if (connectedDevice == null || !connectedDevice.getAddress().equals(device.getAddress())) {
                                            connectedDevice = device;
                                            bleDevice.setBleDeviceName(connectedDevice.getName());
                                            bleDevice.setMac(connectedDevice.getAddress());
                                        }

                                    } else if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
                                        if (connectedDevice != null && connectedDevice.getAddress().equals(device.getAddress())) {
                                            connectedDevice = null;
                                        }
                                        Log.d(TAG, "onDescriptorWriteRequest: disable notification value");
                                    }
                                }
                                if (responseNeeded) {
                                    gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
                                }
                            }
                        }
                    }
                    : null;

    /**
     * An advertising failure is only logged; the session then ends through the worker's 20 s
     * timeout.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            Log.i(TAG, "LE Advertise Failed: " + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            Log.i(TAG, "LE Advertise Started.");
            // The GATT server is opened here, after advertising has started.
            startGattServer(context);
        }
    };


    private static final int HANDLER_SUCCESS = 1;
    private static final int HANDLER_FAIL = 2;

    /**
     * Runs on the main looper, so listener callbacks arrive on the UI thread whichever thread
     * reported the outcome.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_FAIL:
                    DuerlinkError error = (DuerlinkError) msg.obj;
                    if (listener != null) {
                        listener.onFail(bleDevice, error);
                    }
                    break;

                case HANDLER_SUCCESS:
                    if (listener != null) {
                        listener.onSuccess(bleDevice);
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Stops advertising and closes the server only while the adapter is on. On API 18 and above,
     * it always interrupts and forgets the worker and clears the peer.
     */
    public void reset() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                closeGattServer();
                stopAdvertising();
            }
            // Interrupting lets a worker waiting in pollChunk stop early, and nulling the field
            // lets a later startConfigThread create a fresh worker.
            if (workerThread != null) {
                workerThread.interrupt();
                workerThread = null;
            }
            connectedDevice = null;
        }
    }

    /**
     * Returns false with no callback when listener is null. Returns true only when the location
     * permission, location services, BLE and Bluetooth are all present, and only then do advertising
     * and the worker start. Below API 18 the failure is reported through the listener.
     */
    public boolean startWifiConfig(String ssid, String pwd, byte encryption, String baiduId, int devType, int retryTime, IDuerlinkBleWifiListener listener) {
        if (listener != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                boolean result = false;
                // Stored before the checks so that the failures they post reach this listener.
                this.listener = listener;
                if (!checkPrerequisites()) {
                    return false;
                }
                // Both checks in this block only log and return false, with no listener callback.
                if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    Log.d(TAG, "BLE not supported");
                } else {
                    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                    if (!bluetoothAdapter.isEnabled()) {
                        Log.d(TAG, "Bluetooth not enabled");
                    } else {
                        result = true;
                        // Advertising and the worker start together; the worker's 20 s wait covers
                        // the time until the server opens and a peer enables notifications.
                        startAdvertising();
                        startConfigThread(ssid, pwd, encryption, baiduId, devType, retryTime);
                    }
                }
                return result;
            } else {
                reportFailure(DuerlinkError.UNSUPPORTED_SDK_VERSION);
                return false;
            }
        } else {
            return false;
        }
    }

}
