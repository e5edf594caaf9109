package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A device's settings bind its voice-assistant account through the passport sign-in and the device's QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone, whose settings page shows all its items
public class NemoSettingActivityTest {

    private static BaiduAccount baiduAccount(long deviceId) {
        try {
            return StaticValueHolder.getValue().getBaiduAccount(deviceId);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bindingTheVoiceAccountOfADeviceBoundByItsCodeShowsTheAccount() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("ll_tab_discover");
            String settings = host.current().getString(R.string.action_settings);
            NewUser.waitUntil(host, () -> host.describe().contains(settings));
            host.tap(settings);
            assertEquals(NemoSettingActivity.class, host.current().getClass());

            // the device has no account yet: the tap signs in and asks the device for its QR code
            assertTrue(host.tap("ll_bind_baidu"));
            assertFalse(host.current() instanceof DuerAccountActivity);
            long deviceId = CurrentDeviceHolder.getCurrentDevice().getId();
            NewUser.waitUntil(host, () -> baiduAccount(deviceId) != null);
            host.tap("ll_bind_baidu");
            assertEquals(DuerAccountActivity.class, host.current().getClass());
            BaiduAccount account = ((UserDevice) host.current().getIntent()
                    .getParcelableExtra(DuerAccountActivity.MNEMO_DEVICE)).getBaiduAccount();
            assertTrue(account.isValid);
            assertFalse(account.getAccessToken().isEmpty());
            assertEquals(account.getAccountName(),
                    ((TextView) host.current().findViewById(R.id.tv_name)).getText().toString());
        } finally {
            Host.forgetLogin();
        }
    }
}
