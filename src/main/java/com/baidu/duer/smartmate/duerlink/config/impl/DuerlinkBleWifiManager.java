/*
 * Provisions a BLE device with Wi-Fi credentials over a single GATT characteristic. startConfig
 * checks permissions and starts a worker thread. The thread connects, waits until notifications
 * are subscribed, and then runs four request/reply rounds: protocol version, a random-number
 * exchange that forms a 16-byte key, the device id, and finally the Wi-Fi credentials. The GATT
 * callback updates connectionState, records write outcomes in sendState and pushes notification
 * payloads into receiveQueue. The worker polls these shared fields and the queue, splits outgoing
 * messages into 20-byte writes and reassembles replies using their length header. Each outcome
 * reaches the listener through finishSuccess or failWith, and both of these call stop.
 */
package com.baidu.duer.smartmate.duerlink.config.impl;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.DuerApp;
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

public class DuerlinkBleWifiManager {

    private static String logTag = "DuerlinkBleWifiManager";
    /**
     * The service and characteristic looked up in onServicesDiscovered; one characteristic is used
     * both for writes and for notifications.
     */
    private static String serviceUuid = "00001111-0000-1000-8000-00805f9b34fb";
    private static String characteristicUuid = "00002222-0000-1000-8000-00805f9b34fb";
    /**
     * Descriptor that onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE to; only a write to
     * this UUID is acted on in onDescriptorWrite.
     */
    private static String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

    private static int responseTimeout = 10000;    // 单次发送或接收的等待超时时间
    /**
     * Sleep in milliseconds between checks in every polling loop, so a state change is seen at
     * most about 100 ms late.
     */
    private static int pollInterval = 100;
    private static int fragmentSize = 20;          // BLE一次发送的数据的最大长度

    /**
     * Upper bound on a reassembled reply in receiveMessage; any reply longer than this is
     * rejected.
     */
    private static int bufferSize = 1024;


    /**
     * Progress of the link, written by the GATT callback and by waitForSubscribed; only SUBSCRIBED
     * is tested by the worker.
     */
    enum ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, SERVICE_DISCOVERED, SUBSCRIBED
    }

    ;

    /**
     * Outcome of one characteristic write: sendFragment sets SENDING and TIMEOUT, and
     * onCharacteristicWrite sets SEND_SUCCEED or SEND_FAILED.
     */
    enum SendState {
        IDLE, SENDING, SEND_SUCCEED, SEND_FAILED, TIMEOUT
    }

    ;

    private Context context = null;
    private IDuerlinkBleWifiListener listener = null;
    private DuerBleDevice device = null;

    /**
     * Set by stop and read by every polling loop on the worker thread, so a stop ends any wait
     * within one poll interval.
     */
    private volatile boolean stopped;
    private Thread configThread = null;
    /**
     * Written both from the connecting code and from the connection callback, so it is volatile
     * for the worker thread's reads.
     */
    private volatile BluetoothGatt gatt = null;
    private BluetoothGattCharacteristic writeCharacteristic = null;
    private volatile ConnectionState connectionState = ConnectionState.DISCONNECTED;
    private volatile SendState sendState = SendState.IDLE;
    /**
     * Holds notification payloads until the worker takes them; with capacity 10, put in
     * onCharacteristicChanged blocks while ten fragments are unread.
     */
    private BlockingQueue<byte[]> receiveQueue = new ArrayBlockingQueue<byte[]>(10);
    /**
     * Besides choosing reconnect or close on disconnect, this flag doubles as a failure marker,
     * because stop clears it; startConfig reads it after checkPermissions.
     */
    private boolean autoReconnect = true;

    /**
     * Only stores the context; the BLE feature check returns early but leaves the object in the
     * same state either way.
     */
    public DuerlinkBleWifiManager(Context context) {
        this.context = context;

        if (this.context != null) {
            PackageManager packageManager = this.context.getPackageManager();
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * 结束配网，恢复初始状态
     */
    public void stop() {
        // Below API 18 startConfig never starts a thread or a connection, so there is nothing to
        // undo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        if (configThread != null) {
            // Setting stopped before the interrupt makes the worker's loops exit even though they
            // swallow the interrupt's exception.
            stopped = true;
            configThread.interrupt();
            configThread = null;
        }

        // Must be cleared before disconnect: the resulting STATE_DISCONNECTED callback then closes
        // the GATT instead of reconnecting.
        autoReconnect = false;

        if (gatt != null) {
            try {
                // 断开
                gatt.disconnect();
            } catch (Exception e) {
                ConsoleLogger.printException(DuerlinkBleWifiManager.class, "stopConfig", e);
            }
        }
    }

    /**
     * 使用SSID和PASSWORD对BLE设备进行配网，并监听配网结果
     *
     * @param bleDevice 待配网的BLE设备
     * @param ssid      Wifi名称
     * @param password  Wifi密码
     * @param listener  事件监听器
     */
    public void startConfig(final DuerBleDevice bleDevice, final String ssid, final String password,
                            IDuerlinkBleWifiListener listener) {
        // A null device or listener returns silently, because without a listener no failure can be
        // reported.
        if (bleDevice == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // 不支持的Android SDK版本

            failWith(DuerlinkError.UNSUPPORTED_SDK_VERSION);

            return;
        }

        device = bleDevice;
        // The listener is stored before checkPermissions, so that failWith inside it can report
        // the failure.
        this.listener = listener;

        autoReconnect = true;
        // Drops fragments left over from an earlier run so they are not read as replies in this
        // one.
        receiveQueue.clear();

        // 检查权限和位置服务状态
        checkPermissions();
        // checkPermissions reports any failure through failWith, which calls stop and clears
        // autoReconnect; false here therefore means the listener has already been told.
        if (!autoReconnect) {
            return;
        }

        stopped = false;

        // Every blocking wait below runs on this thread: connecting, each write acknowledgement
        // and each reply, each bounded by responseTimeout.
        configThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 等待GATT初始化成功
                if (waitForSubscribed(responseTimeout * 4)) {
                    //连接成功
                    DuerlinkMsg.setConfigWifiProtocolVersion((byte) 2);
                    // The version request is built with protocol version 2 set above; the device's
                    // reply then fixes the version used for later messages.
                    DuerlinkMsg msg = DuerlinkMsg.getVersionReqMsg();

                    Log.d(logTag, DuerlinkCommonUtils.bytesToString(msg.toBytes()));

                    // 发送获取版本号请求
                    sendData(msg.toBytes());

                    // 接收获取版本号请求返回消息
                    DuerlinkMsg ack2 = DuerlinkMsg.fromBytes(receiveMessage());
                    // Each reply must have the type expected for this step (2, 4, 6, 8) and carry
                    // the needed tag; anything else ends the run with
                    // WIFI_CONFIG_UNEXPECTED_RESPONSE.
                    if (ack2 != null && ack2.getMsgType() == 2) {
                        DuerlinkMsgElement versionElement = ack2.getElementByTag((byte) 1);
                        if (versionElement != null) {
                            byte version = versionElement.getValue()[0];
                            // Only versions 2 and 3 are accepted, and the version is stored on the
                            // device because later steps branch on it.
                            if (version == 0x02 || version == 0x03) {
                                device.setVersion(version);
                                DuerlinkMsg.setConfigWifiProtocolVersion(version);
                            } else {
                                failWith(DuerlinkError.WIFI_CONFIG_PROTOCOL_VERSION_NOT_SUPPORTED);

                                return;
                            }
                        } else {
                            failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                            return;
                        }
                        //Step2:发送手机APP生成的8个byte随机数
                        byte[] randomNum = DuerlinkMsgUtils.randomBytes(8);
                        msg = DuerlinkMsg.getRandomNumReqMsg(randomNum);

                        Log.d(logTag, DuerlinkCommonUtils.bytesToString(msg.toBytes()));

                        // 发送设置随机数请求
                        sendData(msg.toBytes());


                        // Step3:接收设置随机数请求的返回消息
                        DuerlinkMsg ack3 = DuerlinkMsg.fromBytes(receiveMessage());
                        if (ack3 != null && ack3.getMsgType() == 4) {
                            DuerlinkMsgElement randomElement = ack3.getElementByTag((byte) 2);
                            if (randomElement != null) {
                                byte[] random = randomElement.getValue();
                                // The shared key is the app's 8 random bytes followed by the
                                // device's 8, giving 16 bytes; for example app bytes A0..A7 and
                                // device bytes D0..D7 give A0..A7 D0..D7.
                                if (random.length == 8) {
                                    byte[] key = new byte[randomNum.length + random.length];
                                    System.arraycopy(randomNum, 0, key, 0, randomNum.length);
                                    System.arraycopy(random, 0, key, randomNum.length, random.length);
                                    DuerlinkMsg.setKey(key);
                                } else {
                                    failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                                    return;
                                }
                            } else {
                                failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                                return;
                            }
                        } else {
                            failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                            return;
                        }

                        msg = DuerlinkMsg.getDeviceIdReqMsg();

                        Log.d(logTag, DuerlinkCommonUtils.bytesToString(msg.toBytes()));

                        // Step4:发送获取deviceid请求
                        sendData(msg.toBytes());

                        // Step5:接收获取deviceid请求的返回消息
                        DuerlinkMsg ack4 = DuerlinkMsg.fromBytes(receiveMessage());
                        if (ack4 != null && ack4.getMsgType() == 6) {
                            //如果是版本三，需要解析client Id
                            if (device.getVersion() == 0x03) {
                                DuerlinkMsgElement clientIdElement = ack4.getElementByTag((byte) 12);
                                if (clientIdElement != null) {
                                    device.setClientId(new String(clientIdElement.getValue()));
                                } else {
                                    failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                                    return;
                                }
                            }
                            DuerlinkMsgElement deviceIdElement = ack4.getElementByTag((byte) 3);
                            if (deviceIdElement != null) {
                                device.setDeviceId(new String(deviceIdElement.getValue()));
                            } else {
                                failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                                return;
                            }
                        } else {
                            failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);

                            return;
                        }

                        // Version 2 sends only SSID and password, while version 3 also sends the
                        // app's access token and fails with NOT_LOGIN if there is none.
                        if (device.getVersion() != 0x03) {
                            msg = DuerlinkMsg.getConfigWifiReqMsg(
                                    ssid, password);
                        } else {
                            if (!TextUtils.isEmpty(DuerApp.getInstance().getAccessToken())) {
                                msg = DuerlinkMsg.getConfigWifiReqMsg(
                                        ssid, password, DuerApp.getInstance().getAccessToken()
                                );
                            } else {
                                failWith(DuerlinkError.NOT_LOGIN);
                                return;
                            }
                        }

                        Log.d(logTag, DuerlinkCommonUtils.bytesToString(msg.toBytes()));

                        // 发送wifi配置请求
                        sendData(msg.toBytes());

                        // 接收wifi配置请求返回消息
                        DuerlinkMsg ack = DuerlinkMsg.fromBytes(receiveMessage());
                        if (ack != null && ack.getMsgType() == 8) {
                            DuerlinkMsgElement resultElement = ack.getElementByTag((byte) 6);
                            if (resultElement != null) {
                                // The first byte of the tag 6 value is the device's result; 0
                                // means success, and any other value is reported as an unexpected
                                // response.
                                byte errorCode = resultElement.getValue()[0];
                                if (errorCode == 0) {
                                    finishSuccess();
                                } else {
                                    failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                                }
                            } else {
                                failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            }
                        } else {
                            failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        }
                    } else {
                        failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                    }
                } else if (!stopped) {
                    // 连接失败

                    failWith(DuerlinkError.WIFI_CONFIG_BLE_CONNECT_GATT_FAIL);
                }
            }
        });

        configThread.start();
    }


    /**
     * 建立Gatt连接
     */
    private void connectGatt(BluetoothDevice bluetoothDevice) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        if (bluetoothDevice != null) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                // Device discovery is cancelled before connecting, and the connection is made with
                // autoConnect false, that is, as a direct attempt.
                bluetoothAdapter.cancelDiscovery();
            }

            gatt = bluetoothDevice.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * One callback instance serves every connection, including reconnections made from inside it.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallbackImpl();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    class BluetoothGattCallbackImpl extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, int newState) {
            Log.d(logTag, "onConnectionStateChange status=" + status + " newState=" + newState);

            // The callback may run off the main thread; service discovery is posted to the main
            // looper rather than started here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = ConnectionState.CONNECTED;

                gatt = g;

                // 在主线程中搜索服务
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 搜索服务
                        g.discoverServices();
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = ConnectionState.DISCONNECTED;

                // After stop, the disconnect closes the stored GATT. Otherwise the dropped
                // instance is closed and a new connection is made to the same device, and
                // waitForSubscribed keeps polling until it subscribes or times out.
                if (!autoReconnect) {
                    if (gatt != null) {
                        gatt.close();
                    }
                } else {
                    Log.d(logTag, "Try to reconnect to GATT server.");
                    g.close();
                    connectGatt(device.getBluetoothDevice());
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            Log.d(logTag, "onServicesDiscovered status=" + status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService service = g.getService(UUID.fromString(serviceUuid));
                if (service != null) {
                    // SERVICE_DISCOVERED is not enough for the worker, which waits for SUBSCRIBED,
                    // set only once the descriptor write succeeds.
                    connectionState = ConnectionState.SERVICE_DISCOVERED;

                    writeCharacteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
                    if (writeCharacteristic != null) {
                        // 成功发现服务和特征值后，使能该特征值的Notification
                        g.setCharacteristicNotification(writeCharacteristic, true);

                        // 往Notification Value Descriptor中写入ENABLE_NOTIFICATION_VALUE
                        BluetoothGattDescriptor descriptor = writeCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
                        // If the characteristic lacks this descriptor, getDescriptor returns null.
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(descriptor);
                    } else {
                        Log.d(logTag, "Can't find target characteristic.");

                        // A failure here calls stop from the callback thread, which interrupts the
                        // worker; the worker then sees stopped and exits without a second report.
                        failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                    }
                } else {
                    Log.d(logTag, "Can't find target service.");

                    failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                }
            } else {
                failWith(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Only records the outcome; sendFragment is polling sendState and turns it into its
            // return value.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                sendState = SendState.SEND_FAILED;
            } else {
                sendState = SendState.SEND_SUCCEED;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            try {
                // Each notification is queued as one fragment for receiveFragment; an interrupted
                // put is dropped silently.
                receiveQueue.put(characteristic.getValue());
            } catch (Exception e) {
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Writes to other descriptors are ignored, so only this one can move the state to
            // SUBSCRIBED or fail the run.
            if (UUID.fromString(descriptorUuid).equals(descriptor.getUuid())) {
                Log.d(logTag, "onDescriptorWrite status=" + status);

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e(logTag, "Failed to set ENABLE_NOTIFICATION_VALUE");

                    failWith(DuerlinkError.WIFI_CONFIG_BLE_ENABLE_NOTIFICATION_FAIL);
                } else {
                    connectionState = ConnectionState.SUBSCRIBED;
                }
            }
        }
    }

    /**
     * Notifies before stopping, so the listener gets the device with the id and version filled in
     * during the exchange.
     */
    private void finishSuccess() {
        if (listener != null) {
            listener.onSuccess(device);
        }

        stop();
    }

    /**
     * Reached from the worker, the GATT callback and checkPermissions alike; each call reports
     * once and then stops the run.
     */
    private void failWith(DuerlinkError reason) {
        if (listener != null) {
            listener.onFail(device, reason);
        }

        stop();
    }

    /**
     * Starts the connection and polls every pollInterval until SUBSCRIBED, timeout or stop;
     * startConfig passes 4 × 10000 = 40000 ms.
     */
    private boolean waitForSubscribed(int timeout) {
        // Reset before connecting, so a SUBSCRIBED left from an earlier run cannot end the wait at
        // once.
        connectionState = ConnectionState.CONNECTING;

        // 连接GATT Server，调用connectGatt后会自动回调onConnectionStateChange
        long now = System.currentTimeMillis();
        Log.d(logTag, "Request to connect to GATT server.");
        connectGatt(device.getBluetoothDevice());

        // 等待subscribe成功
        while (true) {
            if ((System.currentTimeMillis() - now) >= timeout || stopped) {
                break;
            }

            if (connectionState == ConnectionState.SUBSCRIBED) {
                return true;
            }

            DuerlinkCommonUtils.sleep(pollInterval);
        }

        return false;
    }

    /**
     * Splits bytes into consecutive fragmentSize pieces sent in order, stopping at the first
     * failed piece; e.g. 45 bytes go as bytes 0–19, 20–39, then 40–44. An empty array sends
     * nothing and returns false.
     */
    private boolean sendData(byte[] bytes) {
        int dataLen = bytes.length;
        int idx = 0;
        int offset = 0;

        boolean result = false;

        while (dataLen > 0) {
            byte[] fragment;

            if (dataLen <= fragmentSize) {
                fragment = Arrays.copyOfRange(bytes, offset, offset + dataLen);
                result = sendFragment(fragment);
                break;
            } else {
                fragment = Arrays.copyOfRange(bytes, offset, offset + fragmentSize);
                result = sendFragment(fragment);
                if (!result) {
                    break;
                }
                idx++;
                offset = idx * fragmentSize;
            }

            // Subtracting a full fragment each pass lets dataLen fall to or below fragmentSize,
            // which selects the final, possibly short, fragment on the next pass.
            dataLen = dataLen - fragmentSize;
        }

        return result;
    }

    /**
     * Writes one fragment and blocks until onCharacteristicWrite reports, responseTimeout passes
     * or the run is stopped; true only on a reported success.
     */
    private boolean sendFragment(byte[] fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }

        // Before a connection exists there is nothing to write to, so the fragment fails at once
        // without waiting.
        if (gatt == null) {
            return false;
        }

        // 发送数据
        Log.d(logTag, "BLE send frag: " + DuerlinkCommonUtils.bytesToHexString(fragment));

        long now = System.currentTimeMillis();
        boolean isWaitForResponse = true;
        // Set before the write so a SEND_SUCCEED left from the previous fragment cannot be
        // mistaken for this one's result.
        sendState = SendState.SENDING;

        writeCharacteristic.setValue(fragment);
        gatt.writeCharacteristic(writeCharacteristic);

        while (true) {
            // A stop is treated the same as a timeout: the fragment counts as failed and sendState
            // becomes TIMEOUT.
            if ((System.currentTimeMillis() - now) >= responseTimeout || stopped) {
                sendState = SendState.TIMEOUT;

                // 发送等待回应超时

                isWaitForResponse = false;
                break;
            }

            if (sendState == SendState.SEND_SUCCEED) {
                // 发送成功
                isWaitForResponse = true;
                break;
            } else if (sendState == SendState.SEND_FAILED) {
                // 发送失败
                isWaitForResponse = false;
                break;
            }

            try {
                Thread.sleep(pollInterval);
            } catch (Exception e) {
            }
        }

        return isWaitForResponse;
    }


    /**
     * Checks location permission, location service and Bluetooth state in that order; the first
     * one that fails is reported through failWith and ends the check.
     */
    private void checkPermissions() {
        //checkCoarse
        if (!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            failWith(DuerlinkError.NO_ACCESS_COARSE_LOCATION_PERMISSION);
            return;
        }
        //checkLocation
        if (!DuUtils.isLocationEnabled(context)) {
            failWith(DuerlinkError.LOCATION_NOT_ENABLED);
            return;
        }
        //checkBluetooth
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            failWith(DuerlinkError.BT_NOT_ENABLED);
        }
    }

    /**
     * Reads one fragment, takes the total message length from its header and keeps reading
     * fragments until that many bytes have arrived; returns null on timeout, stop, a first
     * fragment under 8 bytes, or more than bufferSize bytes.
     */
    private byte[] receiveMessage() {
        byte[] messageBytes = new byte[bufferSize];
        int idx = 0;
        int remainingLen;

        byte[] fragment = receiveFragment();
        if (fragment != null) {
            // 第3、4个字节是消息长度（低字节在前）
            if (fragment.length < 8) {
                Log.d(logTag, "消息长度小于最小长度，消息非法");

                return null;
            }

            // Example: header bytes 2 and 3 of 0x2C and 0x00 give a total of 44; a first fragment
            // of 20 leaves 24, read as fragments of 20 and then 4.
            remainingLen = (((fragment[3] & 0xff) << 8) + (fragment[2] & 0xff)) - fragment.length;

            if (fragment.length > messageBytes.length) {
                Log.d(logTag, "消息长度超出缓冲区，消息非法");

                return null;
            }

            System.arraycopy(fragment, 0, messageBytes, 0, fragment.length);
            idx = fragment.length;

            Log.d(logTag, "BLE recv frag: " + DuerlinkCommonUtils.bytesToHexString(fragment));
        } else {
            Log.d(logTag, "读取失败");

            return null;
        }

        // If a fragment brings more bytes than remain, remainingLen goes negative and the loop
        // ends, with the extra bytes kept in the message.
        while (remainingLen > 0) {
            fragment = receiveFragment();
            if (fragment != null) {
                Log.d(logTag, "BLE recv frag: " + DuerlinkCommonUtils.bytesToHexString(fragment));

                if (fragment.length > messageBytes.length - idx) {
                    Log.d(logTag, "消息长度超出缓冲区，消息非法");

                    return null;
                }

                System.arraycopy(fragment, 0, messageBytes, idx, fragment.length);
                idx = idx + fragment.length;
            } else {
                Log.d(logTag, "未读取到更多数据");

                return null;
            }

            remainingLen = remainingLen - fragment.length;
        }

        // Trims the 1024-byte buffer to the bytes actually received.
        byte[] message = Arrays.copyOf(messageBytes, idx);
        Log.d(logTag, "BLE recv: " + DuerlinkCommonUtils.bytesToHexString(message));

        return message;
    }

    /**
     * Waits up to responseTimeout for the callback to queue a fragment, checking every
     * pollInterval; returns null on timeout or stop.
     */
    private byte[] receiveFragment() {
        byte[] receivedData = null;

        long now = System.currentTimeMillis();
        while (true) {
            if ((System.currentTimeMillis() - now) >= responseTimeout || stopped) {
                return null;
            }

            if (receiveQueue.isEmpty()) {
                try {
                    Thread.sleep(pollInterval);
                } catch (Exception e) {
                }
            } else {
                try {
                    // The worker is the only taker, so a non-empty queue means take returns at
                    // once; if take is interrupted, null is returned.
                    receivedData = receiveQueue.take();
                } catch (Exception e) {
                }

                break;
            }
        }

        return receivedData;
    }
}
