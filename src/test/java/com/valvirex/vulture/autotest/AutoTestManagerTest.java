package com.valvirex.vulture.autotest;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.activity.business.SettingDebuggingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vulture.debugsettings.DebugPreferences;

/** The auto test stopped and started again acts on the commands that reach it. */
@RunWith(RobolectricTestRunner.class)
public class AutoTestManagerTest {

    private static void send(Activity screen, Host host, String msg) throws InterruptedException {
        Thread.sleep(200); // the auto test's thread prepares its looper, which "shutdown" quits
        screen.sendBroadcast(new Intent(IntentActions.Receiver.START_AUTOTEST).putExtra("msg", msg));
        host.waitFor(500);
    }

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void aCommandIsActedOnAfterShutdownAndStartup() throws Exception {
        AutoTestManager.settings = null; // what an earlier test's app left, as a new process would not have it
        Host host = new Host();
        Activity screen = host.open(SettingDebuggingActivity.class.getName());
        DebugPreferences preferences = new DebugPreferences(screen);
        preferences.setAutomationTestEnabled(true);
        send(screen, host, "startup");
        send(screen, host, "shutdown");
        send(screen, host, "startup");

        // a command as the push module hands it on (category 201)
        Message command = Message.obtain();
        command.what = 201;
        command.obj = "{\"request\":[{\"command\":\"autoanswer\"}]}";
        Thread.sleep(200); // the new thread prepares its looper
        AutoTestManager.autoTestThread.sendToWs(command);
        for (int i = 0; i < 50 && !preferences.isAutoAnswer(); i++) {
            Thread.sleep(50);
        }
        assertTrue(preferences.isAutoAnswer());
        preferences.setAutomationTestEnabled(false); // later tests' service starts leave the auto test off
        send(screen, host, "shutdown");
        host.settle();
    }
}
