/*
 * Scans for BLE peripherals advertising one fixed service UUID through BluetoothAdapter's
 * LeScanCallback API, reports each newly named device once, and reports the full list when the
 * scan ends. startScan resets a synchronized map keyed by device name, gets the default adapter,
 * starts the filtered scan and schedules stopScan 60 seconds later on the main-thread handler. The
 * scan callback adds unseen names to the map and posts a discovery message. stopScan, run by that
 * timer or by a caller, cancels the timer, stops the scan and posts the map's contents as the
 * completion list. Below API 18 (JELLY_BEAN_MR2) startScan returns false and stopScan does
 * nothing.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BLE发现设备管理器类
 *
 */
public class DuerlinkBleDiscoveryManager {
    
    /**
     * Tag used for the scan start and failure log lines.
     */
    private static String logTag = "BleDiscoveryManager";

    
    /** Duer BLE 的UUID */
    private static String serviceUuid = "00001111-0000-1000-8000-00805f9b34fb";

    /** Context object used to check the BLE feature */
    private Context mContext = null;

    /** 发现设备监听器 */
    private IDuerlinkBleDiscoveryListener mListener = null;

    /**
     * Obtained on the first successful path through startScan and kept afterwards.
     */
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * 设备列表
     * <BLE Device Name, BluetoothDevice>
     */
    private Map<String, BluetoothDevice> mDevices = null;

    /**
     * Only devices whose advertisement matches the service UUID filter reach this callback.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Devices without a name are skipped entirely and never appear in the completion list.
            if (device.getName() != null) {
                // Keyed by name, so of two devices with the same name only the first seen is
                // reported and kept.
                if (mDevices.get(device.getName()) == null) {
                    mDevices.put(device.getName(), device);
                    
                    DuerBleDevice bleDevice = new DuerBleDevice();
                    bleDevice.setBleDeviceName(device.getName());
                    bleDevice.setMac(device.getAddress());
                    bleDevice.setBluetoothDevice(device);
                    
                    notifyDevice(bleDevice); // 通知BLE设备
                    
                } else {
                    // Device has already been notified to user by the manager
                }
            } else {
                // Unknown device, do nothing
            }
        }
    };


    private static final int FLAG_ON_DISCOVERY = 0x01;
    private static final int FLAG_ON_DISCOVERY_COMPLETE = 0x02;

    /**
     * Runs on the main looper; it also runs mStopScanTask, so the timed stop executes on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mListener != null) {
                switch (msg.what) {
                    case FLAG_ON_DISCOVERY:
                        DuerBleDevice bleDevice = (DuerBleDevice) msg.obj;
                        mListener.onDiscovery(bleDevice);
                        
                        break;
                    case FLAG_ON_DISCOVERY_COMPLETE:
                        List<DuerBleDevice> bleDeviceList = (ArrayList<DuerBleDevice>) msg.obj;
                        mListener.onDiscoveryComplete(bleDeviceList);
                        
                        break;
                }
            } else {
                // Do nothing
            }

            return false;
        }
    });

    /**
     * Posted by startScan with a 60 s delay and removed in stopScan, so a manual stop cancels the
     * timer.
     */
    private Runnable mStopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Construct method
     * @param context Application context
     */
    public DuerlinkBleDiscoveryManager(Context context) {
        // A null context leaves mContext null; the BLE feature check takes no action either way.
        if (context != null) {
            mContext = context;
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                // Device does not support BLE
            }
        } else {
            // Do nothing
        }
    }
    
    /**
     * Stop BLE scan.
     */
    public void stopScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        } else {
            // Removing the pending task first keeps the timer from ending the scan again after a
            // manual stop.
            mHandler.removeCallbacks(mStopScanTask);
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                // Also cancels classic Bluetooth discovery if the adapter happens to be running
                // it.
                if (mBluetoothAdapter.isDiscovering()) { // Cancel inquiring any way
                    mBluetoothAdapter.cancelDiscovery();
                }
            } else {
                // Do nothing
            }
            
            List<DuerBleDevice> bleDevices = new ArrayList<DuerBleDevice>();
            // Iterating a Collections.synchronizedMap requires holding its lock by hand, hence the
            // synchronized block on the map itself.
            Map<String, BluetoothDevice> devices = mDevices;
            if (devices != null) {
                synchronized (devices) {
                    for (Map.Entry<String, BluetoothDevice> device : devices.entrySet()) {
                        BluetoothDevice btDevice = device.getValue();
                        DuerBleDevice tmpDevice = new DuerBleDevice();
                        tmpDevice.setBleDeviceName(btDevice.getName());
                        tmpDevice.setMac(btDevice.getAddress());
                        tmpDevice.setBluetoothDevice(btDevice);
                        bleDevices.add(tmpDevice);
                    }
                }
            }
            // Posted on every stopScan call, with an empty list if no scan was ever started, so
            // repeated stops produce repeated completions.
            notifyDevices(bleDevices); // 通知完成
        }
    }
    
    public void notifyDevice(DuerBleDevice obj) {
        Message msg = mHandler.obtainMessage(FLAG_ON_DISCOVERY);
        msg.obj = obj;
        msg.sendToTarget();
    }

    public void notifyDevices(List<DuerBleDevice> obj) {
        Message msg = mHandler.obtainMessage(FLAG_ON_DISCOVERY_COMPLETE);
        msg.obj = obj;
        msg.sendToTarget();
    }
    
    /**
     * Start BLE scan
     * @param listener Scan listener
     * @return Return true if succeeded. Otherwise false.
     */
    public boolean startScan(IDuerlinkBleDiscoveryListener listener) {
        
        // A null listener returns false without touching any state.
        if (listener != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return false;
            } else {
                // The map and listener are replaced before the adapter checks, so a start that
                // fails still discards the previous results.
                mDevices = Collections.synchronizedMap(new HashMap<String, BluetoothDevice>());
                mListener = listener;
                
                // The enabled check runs only while the adapter is still null; once it is cached,
                // later starts skip it and a disabled radio shows up as startLeScan returning
                // false.
                if (mBluetoothAdapter == null) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (mBluetoothAdapter.isEnabled()) {
                            // Do nothing
                        } else {
                            // Bluetooth's radio state is not enabled
                            return false;
                        }
                    } else {
                        // Device does not support Bluetooth
                        return false;
                    }
                }
                
                if (mBluetoothAdapter != null) {
                    UUID[] serviceUUID = new UUID[] {UUID.fromString(serviceUuid)};
                    // Filters on a one-element UUID array; a false return means the scan did not
                    // start and no stop timer is scheduled.
                    if (!mBluetoothAdapter.startLeScan(serviceUUID, mLeScanCallback)) {
                        Log.d(logTag, "Ble scan failed");
                        return false;
                    } else {
                        // The stop timer is 60 * 1000 = 60000 ms; starting again before it fires
                        // adds a second timer without removing the first, so the first one ends
                        // the newer scan about 60 s after the earlier start.
                        Log.d(logTag, "Ble scan started");
                        // Scan needs to be stopped after a period
                        mHandler.postDelayed(mStopScanTask, 60 * 1000);

                        return true;
                    }
                } else {
                    // Device does not support Bluetooth
                    return false;
                }
            }
        } else {
            // Listener could not be null
            return false;
        }
    }
}
