package com.baidu.duer.smartmate.duerlink.discovery;

import android.content.Context;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 设备发现管理器类
 *
 */
@NotProguard
public class DuerlinkDiscoveryManager {
    
    /** Application context passed to the discovery managers */
    private Context mContext = null;
    
    /** DuerlinkApDiscoveryManager */
    private DuerlinkApDiscoveryManager mApManager = null;

    /** DuerlinkBleDiscoveryManager */
    private DuerlinkBleDiscoveryManager mBleManager = null;

    /** DuerlinkLanDiscoveryManager */
    private DuerlinkLanDiscoveryManager mLanManager = null;
    
    /**
     * Construct method
     * @param context Application Context
     */
    public DuerlinkDiscoveryManager(Context context) {
        // Kept as the application context, so sub-managers that register receivers do not hold an
        // Activity. A null context throws here.
        mContext = context.getApplicationContext();
    }
    
    /**
     * 开始AP设备发现
     */
    public void startApDiscovery(IDuerlinkApDiscoveryListener listener) {
        // Created on first use and reused across start and stop. Creation turns Wi-Fi on and
        // registers the scan receiver.
        if (mApManager == null) {
            mApManager = new DuerlinkApDiscoveryManager(mContext);
        } else {
            // Do nothing
        }
        mApManager.startDiscovery(listener);
    }
    
    /**
     * 开始BLE设备发现
     * @param listener 设备发现监听器
     */
    public void startBleDiscovery(IDuerlinkBleDiscoveryListener listener) {
        if (mBleManager == null) {
            mBleManager = new DuerlinkBleDiscoveryManager(mContext);
        } else {
            // Do nothing
        }
        // A false result (Bluetooth off or missing, or API below 18) is not passed back to the
        // caller.
        mBleManager.startScan(listener);
    }

    /**
     * 开始局域网设备探测
     * 
     * @param listener 设备发现监听器
     * @param discoveryTime 设备发现的时间
     * @param mode 发现模式
     */
    public void startLanDiscovery(int discoveryTime, DuerlinkLanDiscoveryMode mode, IDuerlinkLanDiscoveryListener listener) {
        if (mLanManager == null) {
            mLanManager = new DuerlinkLanDiscoveryManager(mContext);
            // The mode is applied only when the LAN manager is first created. Later calls with
            // another mode keep the first one.
            mLanManager.setMode(mode);
        } else {
            // Do nothing
        }
        mLanManager.startDiscovery(discoveryTime, listener);
    }
    
    /**
     * 开始局域网设备探测
     * 
     * @param listener 设备发现监听器
     * @param discoveryTime 设备发现的时间
     */
    public void startLanDiscovery(int discoveryTime, IDuerlinkLanDiscoveryListener listener) {
        if (mLanManager == null) {
            mLanManager = new DuerlinkLanDiscoveryManager(mContext);
        } else {
            // Do nothing
        }
        mLanManager.startDiscovery(discoveryTime, listener);
    }

    /**
     * 开始局域网设备探测
     * @param listener 设备发现监听器
     */
    public void startLanDiscovery(IDuerlinkLanDiscoveryListener listener) {
        if (mLanManager == null) {
            mLanManager = new DuerlinkLanDiscoveryManager(mContext);
        } else {
            // Do nothing
        }
        mLanManager.startDiscovery(listener);
    }
    
    /**
     * 停止发现AP设备
     */
    public void stopApDiscovery() {
        // A no-op until startApDiscovery has created the manager.
        if (mApManager != null) {
            mApManager.stopDiscovery();
        } else {
            // Do nothing
        }
    }

    /**
     * 停止发现BLE设备
     */
    public void stopBleDiscovery() {
        if (mBleManager != null) {
            mBleManager.stopScan();
        } else {
            // Do nothing
        }
    }
    
    /**
     * 停止设备探测
     */
    public void stopLanDiscovery() {
        if (mLanManager != null) {
            mLanManager.stopDiscovery();
        } else {
            // Do nothing
        }
    }
}
