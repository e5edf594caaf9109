package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.call.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** A help page's call link names a device's number, which the server looks up: a bound device's is called, another one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class WebPageCallLinkTest {

    @Test
    public void aCallLinkCallsTheDeviceOfItsNumberAndAnUnknownNumberAlerts() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("main_titlebar_menu");
            host.tap("action_item_addnemo");
            host.tap("scan_view_button");
            host.tap("search_input_text"); // How do I find the device number?: a help page
            Activity page = host.current();
            assertTrue(host.describe(), page instanceof WebPageActivity);

            host.link("valvirex-call://?nemoNumber=600999"); // no device has this number: refused
            String invalid = page.getString(R.string.dial_error_invalid_nemo_number);
            NewUser.waitUntil(host, () -> ShadowToast.getLatestToast() != null // the app's toast shows its text in its own view
                    && invalid.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
            assertTrue(host.current() == page);

            host.link("valvirex-call://?nemoNumber=600123");
            NewUser.waitUntil(host, () -> host.current() instanceof CallActivity);
            assertEquals(String.valueOf(StaticValueHolder.getValue().getDeviceList().get(0).getId()),
                    CallIntent.getRemoteUri(host.current().getIntent()).getUriValue());
        } finally {
            Host.forgetLogin();
        }
    }

    /** The main screen's preview, under the help page, leaves the page's watch alone: it stays up once connected. */
    @Test
    public void aWatchLinkStaysConnected() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("main_titlebar_menu");
            host.tap("action_item_addnemo");
            host.tap("scan_view_button");
            host.tap("search_input_text");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            long deviceId = StaticValueHolder.getValue().getDeviceList().get(0).getId();
            host.link("valvirex-watch://?deviceid=" + deviceId + "&allowRingReminder=true&allowControlCamera=true");
            NewUser.waitUntil(host, () -> host.current() instanceof CallActivity);
            Activity call = host.current();
            NewUser.waitUntil(host, () -> call.isFinishing() || !host.describe().contains("#exit_watch")); // connected: the waiting screen goes
            NewUser.waitUntil(host, () -> call.isFinishing() || !host.describe().contains("#stop_to_watch")); // its toolbar hides itself 5 s later
            assertSame(host.describe(), call, host.current());
        } finally {
            Host.forgetLogin();
        }
    }
}
