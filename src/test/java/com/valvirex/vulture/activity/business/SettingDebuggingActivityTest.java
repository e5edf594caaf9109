package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.intent.IntentActions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vulture.debugsettings.DebugPreferences;

/** The automation-test switch starts the auto test on the app's own service. */
@RunWith(RobolectricTestRunner.class)
public class SettingDebuggingActivityTest {

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void theAutomationSwitchBindsTheServiceAndStartsTheAutoTest() throws Exception {
        Host host = new Host();
        Activity screen = host.open(SettingDebuggingActivity.class.getName());
        DebugPreferences preferences = new DebugPreferences(screen);
        host.swipe("up"); // the last switches lie below the window
        host.tap("enable_event_report");
        assertFalse(preferences.isEventReportEnabled());

        // "startup" reaches AutoTestReceiver, which binds the service; once connected the auto test
        // starts and turns event reports on.
        host.tap("enable_automation_test");
        host.waitFor(500);
        assertTrue(preferences.isAutomationTestEnabled());
        assertTrue(preferences.isEventReportEnabled());

        host.tap("enable_automation_test");
        Thread.sleep(200); // the auto test's thread prepares its looper, which "shutdown" quits
        screen.sendBroadcast(new Intent(IntentActions.Receiver.START_AUTOTEST).putExtra("msg", "shutdown"));
        host.settle();
    }
}
