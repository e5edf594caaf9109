package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static NotificationContent content(String json) {
        return new Gson().fromJson(json, NotificationContent.class);
    }

    @Test
    public void answeredContactRequestTakesTheRowOfTheRequest() {
        NotificationContent request = content("{\"msgId\":\"m7\",\"requester\":\"42\",\"requestername\":\"Ann\","
                + "\"nemoId\":9}");
        Notification asked = NotificationFactory.createFriendRequest(context, 1000L, request, null);
        Notification answered = NotificationFactory.createFriendRequestFinished(context, 2000L, request, null);

        assertEquals(asked.getId(), answered.getId());
        assertEquals(Notification.Type.FRIEND_REQ, asked.getType());
        assertEquals(Notification.Type.FRIEND_REQ_FINISHED, answered.getType());
        assertEquals(42L, asked.getRequesterUserId());
        assertEquals(9L, asked.getDeviceId());
        assertTrue(asked.getContent().contains("Ann"));
        assertEquals(Notification.ChatBoxButton.FRIEND_REQ_API_BTN_EVENT, asked.getButtons().get(0).getEvent());

        UserProfile requester = NotificationFactory.toRequesterProfile(request);
        assertEquals(42L, requester.getId());
        assertEquals("Ann", requester.getDisplayName());
    }

    @Test
    public void unlockingUpdatesTheLockMessageOfTheDevice() {
        Notification locked = NotificationFactory.createKidsGuard(context, 1000L,
                content("{\"nemoId\":5,\"screenStatus\":1}"), null);
        Notification unlocked = NotificationFactory.createKidsGuard(context, 2000L,
                content("{\"nemoId\":5,\"screenStatus\":0}"), null);

        assertEquals(locked.getId(), unlocked.getId());
        assertEquals(Notification.ChatBoxButton.UNLOCK_BTN_EVENT, locked.getButtons().get(0).getEvent());
        assertEquals(Notification.ChatBoxButton.KNOW_BTN_EVENT, unlocked.getButtons().get(0).getEvent());
    }

    @Test
    public void promotionIsFoundUnderItsActivityIdAndForceShowKeepsItOnScreen() {
        Notification shown = NotificationFactory.create(-1L, "p1", "Sale", "pic", "url", 1, null, 1, null);
        Notification timed = NotificationFactory.createPromotionNotification(-1L, "p1", "Sale", "pic", "url", 1, null,
                0, null);

        assertEquals("a_p1", shown.getId());
        assertEquals(1, shown.getReadStatus());
        assertEquals(0, shown.getShowTime());
        assertTrue(timed.getShowTime() > 0);
    }

    @Test
    public void missedCallsKeepTheirTimeForTheDayQueries() {
        Notification n = NotificationFactory.createMissedCall(3L, "Missed", 77L, "Bob", "a.png", "77@SOFT", 2,
                "123456", null);

        assertEquals(Notification.Type.MISS_CALL_MESSAGE, n.getType());
        assertEquals(123456L, n.getMissTime());
        assertEquals(123456L, n.getTimestamp());
        assertEquals(77L, n.getRequesterId());
        assertEquals("77@SOFT", n.getUrl());
        assertEquals(Notification.ChatBoxButton.CALL_BACK, n.getButtons().get(0).getEvent());
    }
}
