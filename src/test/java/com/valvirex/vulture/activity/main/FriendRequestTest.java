package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.business.NemoNotificationDetailActivity;
import com.valvirex.vulture.activity.business.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandIns;

/** A second phone's contact request, pushed while the family page shows, is accepted from the chat box's bubble or its list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class FriendRequestTest {

    /** The second phone's request to the app server stand-in (what curl does from the start). */
    static JsonElement server(String method, String path, String securityKey, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://server.example/api/rest/v3/" + path
                + (securityKey == null ? "" : (path.contains("?") ? "&" : "?") + "securityKey=" + securityKey)).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /**
     * The second phone (13900000000, as curl from the start) asks 13800000000, who has bound a
     * device and shows the family page, to be a contact: its bubble shows. Answers the second
     * phone's login.
     */
    private static JsonObject friendRequestArrives(StandIns standIns, Host host) throws Exception {
        JsonObject asker = server("PUT", "login", null, "{\"account\":\"+86-13900000000\",\"password\":\"x\"}").getAsJsonObject();
        NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
        host.tap("ll_tab_family");
        NewUser.waitUntil(host, () -> standIns.push().heardFromApp());
        server("POST", "friendreq/" + id(asker) + "/contacts/" + myId(asker), key(asker), "{}");
        NewUser.waitUntil(host, () -> host.describe().contains("#main_chatbox_message_text \"13900000000 "));
        return asker;
    }

    private static String key(JsonObject login) {
        return login.get("securityKey").getAsString();
    }

    private static long id(JsonObject login) {
        return login.getAsJsonObject("userProfile").get("id").getAsLong();
    }

    /** The id of 13800000000, who was asked. */
    private static long myId(JsonObject asker) throws Exception {
        return server("GET", "users/query?phone=13800000000", key(asker), null).getAsJsonObject().get("id").getAsLong();
    }

    /** The contact that was asked for is in the second phone's list: the request was agreed. */
    private static void assertAgreed(JsonObject asker) throws Exception {
        assertEquals(myId(asker), server("GET", "users/" + id(asker) + "/buddyList", key(asker), null)
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void pushedFriendRequestIsAcceptedFromItsBubble() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            JsonObject asker = friendRequestArrives(standIns, host);
            NewUser.waitUntil(host, () -> host.current().findViewById(R.id.chatbot_tv) != null
                    && host.current().findViewById(R.id.chatbot_tv).isShown()); // the bubble's button, faded in once the text is typed
            assertTrue(((View) host.current().findViewById(R.id.chatbot_tv).getParent()).performClick()); // its View
            host.settle();
            assertEquals(NemoNotificationDetailActivity.class, host.current().getClass());
            assertTrue(host.tap("contact_detail_agree_button"));
            NewUser.waitUntil(host, () -> host.current() instanceof Main2Activity);
            assertAgreed(asker);
        } finally {
            Host.forgetLogin();
        }
    }

    @Test
    public void pushedFriendRequestIsAcceptedFromItsRowInTheChatBoxList() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            JsonObject asker = friendRequestArrives(standIns, host);
            assertTrue(host.tap("main_chatbox_icon")); // the list, which puts the bubble away
            NewUser.waitUntil(host, () -> host.current() instanceof NotificationActivity
                    && host.current().findViewById(R.id.chatbot_tv) != null); // the request's row, with its button
            assertTrue(((View) host.current().findViewById(R.id.chatbot_tv).getParent()).performClick());
            host.settle();
            assertEquals(NemoNotificationDetailActivity.class, host.current().getClass());
            assertTrue(host.tap("contact_detail_agree_button"));
            NewUser.waitUntil(host, () -> host.current() instanceof NotificationActivity);
            assertAgreed(asker);
        } finally {
            Host.forgetLogin();
        }
    }
}
