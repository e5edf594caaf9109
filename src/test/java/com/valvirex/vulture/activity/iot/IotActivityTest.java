package com.valvirex.vulture.activity.iot;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** A device's smart-home page hands the device's token to the voice-assistant cloud and shows its (empty) device list. */
@RunWith(RobolectricTestRunner.class)
public class IotActivityTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void theCloudAcceptsTheDevicesTokenAndAnEmptyListShowsAsEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile();
        user.setId(7L);
        BaiduAccount account = new BaiduAccount();
        account.nemoId = 8L;
        account.accessToken = "device-token-8";
        Host.storeLogin(user, new UserDevice()).createOrUpdateBaiduAccount(account);
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            ((MobileApplication) app).initApp();
            IotActivity page = Robolectric.buildActivity(IotActivity.class,
                    new Intent(app, IotActivity.class).putExtra(IotActivity.KEY_DEVICE_ID, 8L)).setup().get();
            View empty = page.findViewById(R.id.iot_empty_text);
            View error = page.findViewById(R.id.iot_error_text);
            for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE && error.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                host.waitFor(100);
            }
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(View.GONE, error.getVisibility());
        }
    }
}
