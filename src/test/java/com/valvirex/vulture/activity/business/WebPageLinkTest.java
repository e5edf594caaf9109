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

/** A help page's links: a call names a device's number, a watch its id, a share its thumbnail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class WebPageLinkTest {

    /** A new user binds 600123 and opens More > Add device > Enter the number > How do I find the device number?. */
    private static Activity helpPage(Host host) throws Exception {
        NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
        host.tap("main_titlebar_menu");
        host.tap("action_item_addnemo");
        host.tap("scan_view_button");
        host.tap("search_input_text");
        assertTrue(host.describe(), host.current() instanceof WebPageActivity);
        return host.current();
    }

    /** The bound device's number is called, a number that no device has is refused. */
    @Test
    public void aCallLinkCallsTheDeviceOfItsNumberAndAnUnknownNumberAlerts() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            Activity page = helpPage(host);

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
            helpPage(host);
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

    /** A watch link that names no device id leaves the page as it was. */
    @Test
    public void aWatchLinkWithoutADeviceIdStaysOnThePage() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            Activity page = helpPage(host);
            host.link("valvirex-watch://?allowRingReminder=true&allowControlCamera=true");
            assertSame(host.describe(), page, host.current());
        } finally {
            Host.forgetLogin();
        }
    }

    /** The share link's thumbnail is downloaded (into a folder that nothing made before), then the share menu shows. */
    @Test
    public void aShareLinkShowsTheShareMenu() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            helpPage(host);
            // the thumbnail: an address that the server stand-in answers (the help page itself)
            host.link("valvirex-share://?shareTitle=My%20device&shareDescription=Find%20its%20number"
                    + "&shareUrl=https%3A%2F%2Fservice.example%2Ffaq&shareThumbnail=https%3A%2F%2Fservice.example%2Ffaq");
            NewUser.waitUntil(host, () -> host.describe().contains("#share_to_weixin_friend")
                    && host.describe().contains("#context_menu_cancel")); // its last row inside the window too
        } finally {
            Host.forgetLogin();
        }
    }

    /** A share link that names no thumbnail shows the share menu too. */
    @Test
    public void aShareLinkWithoutAThumbnailShowsTheShareMenu() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            helpPage(host);
            host.link("valvirex-share://?shareTitle=My%20device&shareDescription=Find%20its%20number"
                    + "&shareUrl=https%3A%2F%2Fservice.example%2Ffaq");
            NewUser.waitUntil(host, () -> host.describe().contains("#share_to_weixin_friend"));
        } finally {
            Host.forgetLogin();
        }
    }
}
