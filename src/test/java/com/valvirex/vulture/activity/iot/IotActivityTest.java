package com.valvirex.vulture.activity.iot;

import static org.junit.Assert.assertEquals;

import android.os.RemoteException;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** Discover's smart-home row lists the smart-home devices of the family page's device, by that device's voice account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class IotActivityTest {

    @Test
    public void iotRowOpensTheDevicesList() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("ll_tab_discover");
            String settings = host.current().getString(R.string.action_settings);
            NewUser.waitUntil(host, () -> host.describe().contains(settings));
            host.tap(settings);
            host.tap("ll_bind_baidu"); // the device's voice account, bound through its QR code
            long deviceId = CurrentDeviceHolder.getCurrentDevice().getId();
            NewUser.waitUntil(host, () -> {
                try {
                    return StaticValueHolder.getValue().getBaiduAccount(deviceId) != null;
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            });
            host.back();

            host.tap(host.current().getString(R.string.iot_title));
            assertEquals(IotActivity.class, host.current().getClass());
            String empty = host.current().getString(R.string.iot_device_list_empty); // the stand-in's list of that account
            NewUser.waitUntil(host, () -> host.describe().contains("#iot_empty_text \"" + empty + "\""));
        } finally {
            Host.forgetLogin();
        }
    }
}
