package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A key event that a bound device recorded, tapped in the family page's strip, opens its page with the event listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class KeyNemoEventActivityTest {
    @Test
    public void tappingAKeyEventOpensItsPageWithTheEventListed() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            NewUser.waitUntil(host, () -> standIns.push().heardFromApp());
            host.quiet(); // the key events that the app asked for since the bind, listed before the device's, are taken first
            assertTrue(standIns.event("600123")); // the device's part

            host.tap("ll_tab_family");
            NewUser.waitUntil(host, () -> ((ViewGroup) host.current().findViewById(R.id.videoEventScrollLayout)).getChildCount() == 1);
            assertTrue(host.tap("vod_auto_thumbnail"));
            assertEquals(KeyNemoEventActivity.class, host.current().getClass());
            ListView events = host.current().findViewById(R.id.KeyNemoEventList);
            NewUser.waitUntil(host, () -> events.getAdapter() != null
                    && events.getAdapter().getCount() - events.getHeaderViewsCount() == 1);
            assertTrue(host.describe(), host.describe().contains("#vod_list_item_preview")); // its row, laid out
        } finally {
            Host.forgetLogin();
        }
    }
}
