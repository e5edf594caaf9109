package com.valvirex.vulture.activity.main;

import static com.valvirex.vulture.activity.main.FriendRequestTest.server;
import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.google.gson.JsonObject;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.business.NemoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** The app asks to join a device that a second phone manages; once the manager agrees, the device is in the app's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class JoinRequestTest {

    @Test
    public void aRequestAgreedByTheManagerPutsTheDeviceInTheList() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            // the second phone, as curl from the start: it binds 600123 and so manages it
            JsonObject manager = server("PUT", "login", null, "{\"account\":\"+86-13800000000\",\"password\":\"x\"}").getAsJsonObject();
            String key = manager.get("securityKey").getAsString();
            server("POST", "users/" + manager.getAsJsonObject("userProfile").get("id").getAsLong() + "/addOrBindNemoByCode", key,
                    "{\"code\":\"600123\"}");

            NewUser.logIn(host, "13900000000", "secret1");
            NewUser.waitUntil(host, () -> standIns.push().heardFromApp());
            host.tap("tv_input_nemo_number");
            host.type("text_search_nemo_number", "600123");
            host.tap("search_phone_button");
            NewUser.waitUntil(host, () -> host.current() instanceof NemoDetailActivity);
            host.tap("optButton");
            host.type("input_dialog_text", "let me in");
            host.tap("right_view");
            NewUser.waitUntil(host, () -> host.current() instanceof Main2Activity); // the request was sent
            assertTrue(host.describe(), host.describe().contains("#empty_lyt")); // no device yet

            long requester = server("GET", "users/query?phone=13900000000", key, null).getAsJsonObject().get("id").getAsLong();
            server("POST", "nemo/userid/nemo_number/600123", key, "{\"message\":\"\",\"requesterId\":" + requester + "}");
            NewUser.waitUntil(host, () -> !host.describe().contains("#empty_lyt")
                    && host.describe().contains("#main_titlebar_device_name \"600123\""));
        } finally {
            Host.forgetLogin();
        }
    }
}
