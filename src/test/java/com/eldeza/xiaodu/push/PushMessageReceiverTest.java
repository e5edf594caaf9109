package com.eldeza.xiaodu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageReceiverTest {

    @Test
    public void tappedNoticeOpensTheMainScreenWithItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        new PushMessageReceiver().onNotificationClicked(app, "Title", "Text",
                "{\"body\":{\"linkKey\":\"album/42\"}}");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.eldeza.xiaodu.intent.nemo.main.activity", started.getAction());
        assertEquals("album/42", started.getStringExtra("baidu_key_link_Id"));
    }

    @Test
    public void noticeWithoutBodyOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new PushMessageReceiver().onNotificationClicked(app, "Title", "Text", "{\"title\":\"x\"}");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
