package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** The Hejia bind of a bound CM04 device (its Discover item) opens the Hejia address with that device's own key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class HejiaBindTest {
    @Test
    public void theHejiaAddressOfABoundCm04DeviceCarriesItsKey() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "601024");
            host.tap("ll_tab_discover");
            String bind = host.current().getString(R.string.bind_2);
            NewUser.waitUntil(host, () -> host.describe().contains(bind));
            host.tap(bind);
            NewUser.waitUntil(host, () -> host.current() instanceof WebPageActivity);

            String deviceKey = StaticValueHolder.getValue().getDeviceList().get(0).getSecurityKey();
            assertNotNull(deviceKey);
            Uri page = Uri.parse(host.current().getIntent().getStringExtra("webpageactivity.key.url"));
            assertEquals("NM10601024D", page.getQueryParameter("sn"));
            assertEquals(deviceKey, page.getQueryParameter("key"));
        } finally {
            Host.forgetLogin();
        }
    }
}
