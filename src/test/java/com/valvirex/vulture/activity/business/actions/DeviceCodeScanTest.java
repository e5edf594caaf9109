package com.valvirex.vulture.activity.business.actions;

import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandIns;

/** A device's code, scanned from the main menu's Add device, binds that device: it joins the user's devices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures have pixels, as in the start
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceCodeScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aDeviceCodeScannedBindsTheDevice() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            File code = folder.newFile("600456.png");
            assertTrue(standIns.code("600456", code)); // the device's part

            host.tap("main_titlebar_menu");
            host.tap("action_item_addnemo");
            assertTrue(host.scan(code.getPath()) > 0);
            NewUser.waitUntil(host, () -> {
                try {
                    for (UserDevice device : StaticValueHolder.getValue().getDeviceList()) {
                        if ("600456".equals(device.getNemoNumber())) {
                            return true;
                        }
                    }
                    return false;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            Host.forgetLogin();
        }
    }
}
