package com.valvirex.android.daemon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The keep-alive service shows its notice in the foreground channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaemonServiceTest {

    @Test
    public void withNoDeviceKnownTheKeepAliveNoticeIsInTheForegroundChannel() {
        Application app = RuntimeEnvironment.getApplication();
        DaemonService.start(app); // as Main2Activity does; no service is bound here, so no device is known
        DaemonService service = Robolectric.buildService(DaemonService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertEquals(DaemonService.FOREGROUND_CHANNEL, notice.getChannelId());
        assertEquals(app.getString(com.eldeza.xiaodu.R.string.daemon_notification_text),
                shadowOf(notice).getContentText().toString());
    }
}
