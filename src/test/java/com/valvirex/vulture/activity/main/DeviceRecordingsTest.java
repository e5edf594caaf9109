package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandIns;

/**
 * Two call recordings and a key event of a bound device (told ready over push): the family page's
 * strip shows the event under its auto-record mode, and after the next device-list sync (binding a
 * second device) the album holds both recordings and the strip's list the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceRecordingsTest {
    @Test
    public void twoRecordingsStayInTheAlbumAndTheKeyEventIsInTheStrip() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            NewUser.waitUntil(host, () -> standIns.push().heardFromApp());
            host.quiet(); // the key events that the app asked for since the bind, listed before the device's, are taken first
            long deviceId = StaticValueHolder.getValue().getDeviceList().get(0).getId();
            long now = System.currentTimeMillis();
            standIns.recorded(deviceId + "@HARD", 1, now - 60000, now - 50000); // the call engine's part
            standIns.recorded(deviceId + "@HARD", 2, now - 40000, now - 30000);
            assertTrue(standIns.event("600123"));

            host.tap("ll_tab_family");
            Activity main = host.current();
            NewUser.waitUntil(host, () -> ((ViewGroup) main.findViewById(R.id.videoEventScrollLayout)).getChildCount() == 1);
            String title = ((TextView) main.findViewById(R.id.title_record_type)).getText().toString();
            assertFalse(title, title.contains("%1$s"));

            NewUser.bindAnother(host, "600456", 2);
            NewUser.waitUntil(host, () -> {
                try {
                    return StaticValueHolder.getValue().getVodFilesFor(deviceId).size() == 2;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            List<KeyNemoEvent> events = StaticValueHolder.getValue().getNemoEvents(deviceId);
            assertEquals(1, events.size());
            assertEquals(1, events.get(0).getType());
        } finally {
            Host.forgetLogin();
        }
    }
}
