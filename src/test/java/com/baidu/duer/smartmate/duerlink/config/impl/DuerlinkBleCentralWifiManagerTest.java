package com.baidu.duer.smartmate.duerlink.config.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuerlinkBleCentralWifiManagerTest {

    @Test
    public void missingLocationPermissionFailsTheConfigWithoutStartingIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        final List<Object> results = new ArrayList<>();
        DuerlinkBleCentralWifiManager manager = new DuerlinkBleCentralWifiManager(app);

        boolean started = manager.startWifiConfig("ssid", "pwd", (byte) 0, "id", 0, 1, new IDuerlinkBleWifiListener() {
            @Override
            public void onSuccess(DuerBleDevice device) {
                results.add("success");
            }

            @Override
            public void onFail(DuerBleDevice device, DuerlinkError error) {
                results.add(error);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        manager.reset();

        assertFalse(started);
        assertEquals(1, results.size());
        assertEquals(DuerlinkError.NO_ACCESS_COARSE_LOCATION_PERMISSION, results.get(0));
    }
}
