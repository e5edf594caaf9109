package cn.com.broadlink.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineCheckerTest {

    @Test
    public void everyFinishedCheckLeavesThePendingDids() throws Exception {
        DeviceController controller = new DeviceController();
        controller.onlineChecker = new OnlineChecker(controller, null);
        ArrayList<BLDNADevice> devices = new ArrayList<>();
        for (int i = 0; i < 20000; i++) {
            BLDNADevice device = new BLDNADevice();
            device.setDid(String.format("00000000000000000000b443%08x", i));
            devices.add(device);
        }
        // the checks finish on the pool's ten threads while the rest are still being queued
        controller.checkOnlineDevices(devices);
        controller.onlineChecker.executor.shutdown();
        controller.onlineChecker.executor.awaitTermination(60, TimeUnit.SECONDS);
        assertEquals(0, controller.onlineChecker.pendingIds.size());
    }
}
