package com.valvirex.vulture.business.thirdpush.xinge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.android.tpush.XGPushClickedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A notice that the person clears (action 2) opens nothing; one that they tap (action 0) opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class XGPushMessageReceiverTest {

    @Test
    public void onlyTheTappedNoticeOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        new XGPushMessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult("{\"key\":\"cleared\"}", 2));
        new XGPushMessageReceiver().onNotifactionClickedResult(app, new XGPushClickedResult("{\"key\":\"tapped\"}", 0));

        List<String> opened = new ArrayList<>();
        for (Intent page; (page = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(page.getStringExtra("key_link_Id"));
        }
        assertEquals(Collections.singletonList("tapped"), opened);
    }
}
