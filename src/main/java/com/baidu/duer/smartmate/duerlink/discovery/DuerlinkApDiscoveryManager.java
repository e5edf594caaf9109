/*
 * Finds nearby Wi-Fi access points by polling scans, reports each SSID the first time it appears,
 * and reports the whole set when stopped. The constructor turns Wi-Fi on if it is off and
 * registers a receiver for scan-result broadcasts. startDiscovery resets the SSID map, reads the
 * current results at once, and starts a background thread that requests a scan every 5 seconds
 * while mIsScanning is true. Each scan-results broadcast re-reads the results into the map,
 * posting a discovery only for SSIDs not yet in it. All listener calls go through a main-thread
 * handler; stopDiscovery clears the flag, unregisters the receiver and posts the map's values as
 * the completion list.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Duerlink AP设备发现管理器类
 *
 */
@NotProguard
public class DuerlinkApDiscoveryManager {
    
    private static String TAG = "ApDiscoveryManager";

    /** Context object used to register and unregister the broadcast receiver */
    private Context mContext = null;

    /** 发现设备监听器 */
    private IDuerlinkApDiscoveryListener mListener = null;

    private WifiManager mWifiManager = null;

    private NetworkStateBroadcastReceiver mBroadcastReceiver = null;

    /** 是否正在扫描中, 防止重复扫描 */
    private volatile boolean mIsScanning = false;

    /**
     * 设备列表
     * <String, DuerApDevice> SSID, AP Device
     */
    private Map<String, DuerApDevice> mDevices = null;
    
    private static final int FLAG_ON_DISCOVERY = 0x01;
    private static final int FLAG_ON_DISCOVERY_COMPLETE = 0x02;
    private static final int FLAG_ON_DISCOVERY_FAIL = 0x03;

    /** AP设备发现间隔 ms */
    private static final int WIFI_SCAN_INTERVAL = 5000;

    /**
     * Runs on the main looper and reads mListener at dispatch time; with no listener set, every
     * message is dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mListener != null) {
                switch (msg.what) {
                    case FLAG_ON_DISCOVERY:
                        DuerApDevice apDevice = (DuerApDevice) msg.obj;
                        mListener.onDiscovery(apDevice);
                        
                        break;
                    case FLAG_ON_DISCOVERY_COMPLETE:
                        List<DuerApDevice> apDevices = (ArrayList<DuerApDevice>) msg.obj;
                        mListener.onDiscoveryComplete(apDevices);
                        
                        break;
                    case FLAG_ON_DISCOVERY_FAIL:
                        DuerlinkApDiscoveryError error = (DuerlinkApDiscoveryError) msg.obj;
                        mListener.onDiscoveryFail(error);
                        
                        break;
                }
            } else {
                // Do nothing
            }

            return false;
        }
    });

    public DuerlinkApDiscoveryManager(Context context) {
        mContext = context;

        // Uses the application context to obtain the Wi-Fi service.
        mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Requests that Wi-Fi be switched on, since scan results are only available with the radio
        // on.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        } else {
            // Do nothing
        }
        // The receiver is registered here, so startDiscovery only needs to register again after a
        // stopDiscovery has cleared it.
        startMonitoringWifiState();
    }

    /**
     * 监听WIFI状态
     */
    private void startMonitoringWifiState() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mBroadcastReceiver = new NetworkStateBroadcastReceiver();
        // Registered on mContext, which must be the same context used to unregister in
        // stopMonitoringWifiState.
        mContext.registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 停止监听WIFI
     */
    private void stopMonitoringWifiState() {
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } else {
            // Do nothing
        }
        // Set to null so the next startDiscovery re-registers and a second stop does not
        // unregister twice.
        mBroadcastReceiver = null;
    }

    /**
     * 从扫描结果中获取可配网的AP设备列表,通知发现设备
     */
    private void updateDevicesListFromScanResult() {
        // mDevices is null until the first startDiscovery, so broadcasts arriving before that are
        // ignored.
        if (mDevices != null) {
            List<ScanResult> results = mWifiManager.getScanResults();
            for (ScanResult result : results) {
                DuerApDevice surfaceApDevice = new DuerApDevice();
                surfaceApDevice.setSsid(result.SSID);
                surfaceApDevice.setMac(result.BSSID);
                // Keyed by SSID, so access points sharing an SSID are reported once: results X/a
                // then X/b give one onDiscovery with BSSID a, and the map then holds b.
                if (mDevices.get(surfaceApDevice.getSsid()) == null) {
                    onDiscovery(surfaceApDevice);
                } else {
                    // 已通知发现的设备不需要再次通知
                }
                // Stored every time, so the map keeps the most recent result for each SSID.
                mDevices.put(surfaceApDevice.getSsid(), surfaceApDevice);
            }
        } else {
            // Do nothing
        }
    }

    /**
     * 通知发现的设备
     */
    public void onDiscovery(DuerApDevice obj) {
        // Delivery is deferred to the main-thread handler, so listener calls arrive in posting
        // order.
        Message msg = mHandler.obtainMessage(FLAG_ON_DISCOVERY);
        msg.obj = obj;
        msg.sendToTarget();
    }

    public void onDiscoveryComplete(List<DuerApDevice> obj) {
    	Message msg = mHandler.obtainMessage(FLAG_ON_DISCOVERY_COMPLETE);
        msg.obj = obj;
        msg.sendToTarget();
    }

    public void onDiscoveryFail(DuerlinkApDiscoveryError obj) {
    	Message msg = mHandler.obtainMessage(FLAG_ON_DISCOVERY_FAIL);
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * 开始发现AP设备
     */
    public void startDiscovery(IDuerlinkApDiscoveryListener listener) {
        // A null listener returns before anything starts; a non-null one replaces the previous
        // listener even if a scan is already running.
        if (listener != null) {
            mListener = listener;
        } else {
            return;
        }

        // While a scan is running, a second start only swaps the listener and keeps the existing
        // map and polling thread.
        if ((mWifiManager != null) && (!mIsScanning)) {
            Log.d(TAG, "Start scanning dueros devices");
            if (mBroadcastReceiver == null) {
                startMonitoringWifiState();
            }
            mIsScanning = true;
            // A fresh map per session means devices seen in an earlier session are reported again.
            mDevices = new HashMap<String, DuerApDevice>();
            // Reports results cached from earlier scans straight away, before the first new scan
            // finishes.
            updateDevicesListFromScanResult();
            // Start a thread to do a period scanning
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    // mIsScanning is volatile so this thread sees stopDiscovery's write; the loop
                    // ends within one 5000 ms sleep, and interruptions are ignored.
                    while (mIsScanning == true) {
                        mWifiManager.startScan();
                        try {
                            Thread.sleep(WIFI_SCAN_INTERVAL);
                        } catch (Exception e) {
                            // Do nothing
                        }
                    }
                }
            }).start();
        } else {
            // Do nothing
        }
    }

    /**
     * 停止发现AP设备
     */
    public void stopDiscovery() {
        // Cleared first so the polling thread stops requesting scans.
        mIsScanning = false;
        stopMonitoringWifiState();
        if (mDevices != null) {
            // Copies the values into a new list so the list the listener gets is separate from the
            // map; posted on every stop once any start has created the map.
            onDiscoveryComplete(new ArrayList<DuerApDevice>(mDevices.values()));
        } else {
            // Do nothing
        }
    }

    public class NetworkStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // NETWORK_STATE_CHANGED_ACTION is also registered, but only scan-result broadcasts are
            // acted on.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                updateDevicesListFromScanResult();
            }
        }
    }
}
