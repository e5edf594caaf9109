package com.valvirex.android.thirdparty.xinge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A notification that the person swipes away (action 2) opens nothing; one that they tap (action 0)
 * opens the main screen with its link key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageReceiverTest {

    @Test
    public void onlyTheTappedNotificationOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        new MessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult("{\"key\":\"swiped\"}", 2));
        new MessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult("{\"key\":\"tapped\"}", 0));

        List<String> opened = new ArrayList<>();
        for (Intent screen; (screen = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(screen.getStringExtra("key_link_Id"));
        }
        assertEquals(Collections.singletonList("tapped"), opened);
    }
}
