package com.valvirex.vulture.activity.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.android.rest.model.RemoteControlNemoReady;
import com.valvirex.json.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device asks to be controlled; once it is ready, the controlling screen gets its link and scale. */
@RunWith(RobolectricTestRunner.class)
public class ReplyingControlActivityTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void readyDeviceOpensControllingWithItsScale() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
        host.settle();
        app.startActivity(new Intent(app, ReplyingControlActivity.class)
                .putExtra(ReplyingControlActivity.EXTRA_DEVICE_ID, 42L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        ReplyingControlActivity replying = (ReplyingControlActivity) host.current();
        host.tap("accept_remote_control");

        Message ready = Message.obtain();
        ready.what = 5014;
        ready.obj = JsonUtil.fromJson("{\"linkId\":\"link-1\",\"proxyIP\":\"10.0.0.2\",\"proxyPort\":5900,\"scale\":2,\"bpp\":8}",
                RemoteControlNemoReady.class);
        replying.onMessage(ready);

        Intent controlling = shadowOf(app).getNextStartedActivity();
        assertEquals(RemoteNewControllingActivity.class.getName(), controlling.getComponent().getClassName());
        assertEquals("link-1", controlling.getStringExtra(RemoteNewControllingActivity.EXTRA_LINK_ID));
        assertEquals(2, controlling.getIntExtra(RemoteNewControllingActivity.EXTRA_SCALE, 3));
        assertEquals(8, controlling.getIntExtra(RemoteNewControllingActivity.EXTRA_BPP, 16));
    }

    @Test
    public void requestLeftUnansweredAfterTheScreenCameBackIsTurnedDown() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp();
        host.settle();
        app.startActivity(new Intent(app, ReplyingControlActivity.class)
                .putExtra(ReplyingControlActivity.EXTRA_DEVICE_ID, 42L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        ReplyingControlActivity replying = (ReplyingControlActivity) host.current();
        host.open("login.CountryCodeActivity"); // another screen covers the request, and the person comes back
        host.back();
        assertEquals(replying, host.current());

        for (int i = 0; i < 60 && !replying.isFinishing(); i++) { // no answer for 20 s
            host.waitFor(1000);
        }
        assertTrue(replying.isFinishing());
    }
}
