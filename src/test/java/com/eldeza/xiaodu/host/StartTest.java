package com.eldeza.xiaodu.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start opens the manifest's launcher screen, and agreeing to the privacy terms leads on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpens() throws Exception {
        Host host = new Host();
        Activity activity = host.launch();
        assertNotNull("the launcher activity did not open", activity);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(launch.getComponent().getClassName(), activity.getClass().getName());
        assertTrue(host.describe().contains("agreeBtn"));
    }

    @Test
    public void agreeingToPrivacyLeadsOn() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.tap("agreeBtn"));
        host.waitFor(3000);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("is_privacy_agreed", false));
        assertNotNull(host.current());
        assertNotEquals(PrivacyActivity.class, host.current().getClass());
    }

    /** With a stored login the main screen, whose animation runs without end, opens and the next command is answered. */
    @Test
    public void mainScreenOpensWithStoredLogin() throws Exception {
        Host host = new Host();
        UserProfile user = new UserProfile();
        user.setId(1L);
        user.setCellPhone("13800000000");
        UserDevice device = new UserDevice();
        device.setId(2L);
        device.setUserProfileID(1L);
        Host.storeLogin(user, device);
        try {
            assertEquals(Main2Activity.class, host.open(Main2Activity.class.getName()).getClass());
            assertTrue(host.tap("main_titlebar_menu"));
        } finally {
            Host.forgetLogin();
        }
    }
}
