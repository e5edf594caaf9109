package com.baidu.duer.smartmate.duerlink.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Discovery of devices in access-point mode from the phone's Wi-Fi scan results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApDiscoveryTest {

    private static ScanResult result(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        return result;
    }

    @Test
    public void eachSsidIsReportedOnceAndTheListKeepsItsLastMac() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(result("speaker-1", "aa:00:00:00:00:01")));
        final List<String> found = new ArrayList<>();
        final List<List<DuerApDevice>> completed = new ArrayList<>();

        DuerlinkApDiscoveryManager manager = new DuerlinkApDiscoveryManager(context);
        manager.startDiscovery(new IDuerlinkApDiscoveryListener() {
            @Override
            public void onDiscovery(DuerApDevice device) {
                found.add(device.getSsid() + " " + device.getMac());
            }

            @Override
            public void onDiscoveryComplete(List<DuerApDevice> devices) {
                completed.add(devices);
            }

            @Override
            public void onDiscoveryFail(DuerlinkApDiscoveryError error) {
            }
        });
        shadowOf(wifi).setScanResults(Arrays.asList(result("speaker-1", "aa:00:00:00:00:02"),
                result("speaker-2", "bb:00:00:00:00:01")));
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        manager.stopDiscovery();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("speaker-1 aa:00:00:00:00:01", "speaker-2 bb:00:00:00:00:01"), found);
        assertEquals(1, completed.size());
        assertEquals(2, completed.get(0).size());
        for (DuerApDevice device : completed.get(0)) {
            if ("speaker-1".equals(device.getSsid())) {
                assertEquals("aa:00:00:00:00:02", device.getMac());
            }
        }
        // scans after the stop are not heard
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, found.size());
    }
}
