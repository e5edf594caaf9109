/*
 * Handles Wi-Fi broadcasts for a LocationController. A scan result records the scan time,
 * refreshes scan state, flushes ScanManager, notifies a started LocationEngine with message 41,
 * updates the location and uploads cached Wi-Fi data if that cache is at most 5 s old. A CONNECTED
 * network-state change is accepted at most once per 5 seconds and sets connectPending.
 */
package com.baidu.location.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.baidu.location.core.ScanManager;
import com.baidu.location.core.UploadHelper;
import com.baidu.location.core.WifiScanCache;
import com.baidu.location.engine.LocationEngine;

class WifiStateReceiver extends BroadcastReceiver
{
    /**
     * 时间间隔
     */
    private long lastConnectTime = 0;
    /**
     * 是否已收到过连接事件
     */
    private boolean connectPending = false;

    final LocationController locator;

    WifiStateReceiver(LocationController locator)
    {
        this.locator = locator;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (context == null)
        {
            return;
        }

        String action = intent.getAction();
        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        {
            // Stored in seconds, not milliseconds: 1,700,000,123,456 ms becomes 1,700,000,123.
            LocationController.lastScanTime = System.currentTimeMillis() / 1000;
            locator.refreshScanState();
            ScanManager.getInstance().flush();
            if (LocationEngine.getInstance().isStarted())
            {
                // Message 41 is sent only while the engine is started, so a stopped engine gets no
                // scan notice.
                LocationEngine.getInstance().handler.obtainMessage(41).sendToTarget();
            }

            locator.updateLocation();

            long timeSub = (System.currentTimeMillis() - WifiScanCache.getLastTime());
            // Example: a cache entry 3000 ms old is uploaded with the current cell id; one 6000 ms
            // old is skipped.
            if (timeSub <= 5000)
            {
                UploadHelper.send(WifiScanCache.getBssid(), locator.getCellId(),
                        WifiScanCache.getSignal(), WifiScanCache.getTimestamp());
            }
        }
        else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        {

            NetworkInfo mInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Disconnected, connecting and other states are ignored.
            if (!mInfo.getState().equals(NetworkInfo.State.CONNECTED))
            {
                return;
            }
            long timeSub = (System.currentTimeMillis() - lastConnectTime);
            // lastConnectTime moves only when an event is accepted, so the 5 s window counts from
            // the last accepted one: accepted at 0, ignored at 4000, accepted at 5000.
            if (timeSub < 5000)
            {
                return;
            }
            lastConnectTime = System.currentTimeMillis();
            if (!connectPending)
            {
                connectPending = true;
            }
        }
    }
}
