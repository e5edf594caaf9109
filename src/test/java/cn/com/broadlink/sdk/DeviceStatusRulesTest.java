package cn.com.broadlink.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStatusRulesTest {

    private static BLDNADevice device(String did, int status) {
        BLDNADevice device = new BLDNADevice();
        device.setDid(did);
        device.setStatus(status);
        return device;
    }

    @After
    public void tearDown() {
        BroadlinkSdk.release();
    }

    @Test
    public void statusReportsNeverOverrideALocallyOnlineDevice() {
        BroadlinkSdk.init(RuntimeEnvironment.getApplication(), "app", "key", null);
        DeviceController controller = BroadlinkSdk.controller;
        final List<String> changes = new ArrayList<>();
        controller.statusListener = new DeviceListener() {
            @Override
            public void onDevicesFound(ArrayList<BLDNADevice> devices) {
            }

            @Override
            public void onDeviceStatusChanged(String did, int status) {
                changes.add(did + ":" + status);
            }
        };
        ControllerFacade.addDevice(device("local", 1));
        ControllerFacade.addDevice(device("remote", 2));
        ControllerDeviceListener listener = new ControllerDeviceListener(controller);

        listener.onDeviceStatusChanged("local", 3);
        listener.onDeviceStatusChanged("remote", 3);
        listener.onDeviceStatusChanged("remote", 3);
        listener.onDevicesFound(new ArrayList<>(Collections.singletonList(device("remote", 2))));

        assertEquals(1, ControllerFacade.getDeviceStatus("local"));
        assertEquals(2, ControllerFacade.getDeviceStatus("remote"));
        // one report per real change
        assertEquals(2, changes.size());
        assertEquals("remote:3", changes.get(0));
        assertEquals("remote:2", changes.get(1));
    }

    @Test
    public void pairingAnUnknownDeviceAndCallsWithoutAControllerFailPlainly() {
        BroadlinkSdk.init(RuntimeEnvironment.getApplication(), "app", "key", null);
        assertEquals(-3103, ControllerFacade.pairDevice("missing").getStatus());
        BroadlinkSdk.release();
        assertNull(ControllerFacade.pairDevice("missing"));
        assertEquals(0, ControllerFacade.getDeviceStatus("missing"));
    }
}
