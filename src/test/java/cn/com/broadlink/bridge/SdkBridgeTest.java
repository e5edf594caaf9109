package cn.com.broadlink.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.com.broadlink.pairing.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkBridgeTest {

    private static int status(String json) throws Exception {
        return new JSONObject(json).getInt("status");
    }

    private static String await(java.util.function.Consumer<ResultCallback> call) throws Exception {
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        call.accept(r -> {
            result[0] = r;
            done.countDown();
        });
        done.await(10, TimeUnit.SECONDS);
        return result[0];
    }

    @Test
    public void irAndFamilyCallsReachTheirOwnHandlers() throws Exception {
        SdkBridge bridge = SdkBridge.getInstance();
        // the page's iRService comes through requestFamilyCall: the IR handler refuses a brand list
        // without categoryId
        assertEquals(-3002, status(await(cb -> bridge.requestFamilyCall("GetBrandList", "{}", cb))));
        // the page's familyManagement comes through requestIrCall: the family handler does not know
        // the IR method
        assertEquals(-3007, status(await(cb -> bridge.requestIrCall("GetBrandList", "{}", cb))));
    }

    @Test
    public void invokeCallsAnswerBadInputWithTheirCodes() throws Exception {
        SdkBridge bridge = SdkBridge.getInstance();
        assertEquals(-3002, status(bridge.invokeIrMethod(null, "{}")));
        assertEquals(-3007, status(bridge.invokeIrMethod("Nope", "{}")));
        assertEquals(-3001, status(bridge.invokeIrMethod("GetBrandList", "not json")));
        assertEquals(-3007, status(bridge.invokeProductMethod("Nope", "{}")));
        // a device command needs a deviceInfo object
        assertEquals(-3002, status(bridge.invokeDeviceCommand("DevControl", "{}", null, null)));
        String device = "{\"deviceInfo\":{\"did\":\"00000000000000000000b4430dffa001\",\"pid\":\"p1\"}}";
        assertEquals(-3007, status(bridge.invokeDeviceCommand("Nope", device, null, null)));
        // the passthrough needs a context
        assertEquals(-3002, status(bridge.invokeDeviceCommand("DevPassthough", device, null, null)));
    }

    @Test
    public void initSdkNeedsStoragePermissionAndALicense() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkBridge bridge = SdkBridge.getInstance();
        assertEquals(-3009, status(bridge.initSdk(app, "{\"license\":\"abc\"}")));
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        assertEquals(-3002, status(bridge.initSdk(app, null)));
        assertEquals(-3002, status(bridge.initSdk(app, "{\"channel\":\"c\"}")));
    }

    @Test
    public void apConfigIsRefusedWhileASmartConfigRuns() throws Exception {
        DeviceManager dm = DeviceManager.getInstance();
        dm.configTask = new SearchPairThread(dm, dm.devices, null, 0, new ArrayList<String>(), null);
        try {
            final String[] result = new String[1];
            SdkBridge.getInstance().handleNetConfig("APConfig", "{\"ssid\":\"home\"}", r -> result[0] = r);
            assertEquals(-3008, status(result[0]));
            SdkBridge.getInstance().handleNetConfig(null, null, r -> result[0] = r);
            assertEquals(-3002, status(result[0]));
        } finally {
            dm.configTask = null;
        }
    }
    @Test
    public void initSdkStartsTheControllerThatAnswersDeviceCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        SdkBridge bridge = SdkBridge.getInstance();
        assertEquals(0, status(bridge.initSdk(app, "{\"license\":\"abc\",\"channel\":\"c\",\"loglevel\":2}")));
        try {
            assertEquals("abc", cn.com.broadlink.sdk.BroadlinkSdk.getAppId());
            assertEquals("c", cn.com.broadlink.sdk.BroadlinkSdk.getAppKey());
            String device = "{\"deviceInfo\":{\"did\":\"00000000000000000000b4430dffa002\",\"pid\":\"p1\"}}";
            JSONObject state = new JSONObject(bridge.invokeDeviceCommand("DevStateQuery", device, null, null));
            assertEquals(0, state.getInt("status"));
            assertEquals(0, state.getInt("state"));
            assertEquals(true, DeviceManager.getInstance().pollTimer != null);
        } finally {
            bridge.release();
            // release shuts the task pool down on its own thread; later calls get a new pool
            for (int i = 0; i < 100 && bridge.threadPool != null; i++) {
                Thread.sleep(50);
            }
        }
        assertEquals(null, DeviceManager.getInstance().pollTimer);
        // without a controller the device command ends in -3001
        String device = "{\"deviceInfo\":{\"did\":\"d3\"}}";
        assertEquals(-3001, status(bridge.invokeDeviceCommand("DevPassthough", device, null, "{\"data\":\"AA==\"}")));
    }

    @Test
    public void aFailedPairingIsReportedWithItsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        SdkBridge bridge = SdkBridge.getInstance();
        assertEquals(0, status(bridge.initSdk(app, "{\"license\":\"abc\",\"channel\":\"c\"}")));
        DeviceManager dm = DeviceManager.getInstance();
        cn.com.broadlink.sdk.data.controller.BLDNADevice device = new cn.com.broadlink.sdk.data.controller.BLDNADevice();
        device.setDid("00000000000000000000b4430dffa004");
        device.setNewConfig(true);
        dm.devices.put(device.getDid(), device);
        try {
            cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam param = new cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam();
            param.setSsid("home");
            final String[] result = new String[1];
            // the smart config left a new device; the host's device network refuses its pairing
            new SearchPairThread(dm, dm.devices, param, 20, new ArrayList<String>(), r -> result[0] = r).run();
            assertEquals(-4000, status(result[0]));
        } finally {
            dm.devices.remove(device.getDid());
            bridge.release();
            for (int i = 0; i < 100 && bridge.threadPool != null; i++) {
                Thread.sleep(50);
            }
        }
    }
}
