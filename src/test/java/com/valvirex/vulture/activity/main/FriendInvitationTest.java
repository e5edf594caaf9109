package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.login.InviteMsgActivity;
import com.valvirex.vulture.activity.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A phone invited before it has an account sees the invitation when it registers, and agreeing makes the two friends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class FriendInvitationTest {

    @Test
    public void anInvitationWaitsForThePhoneToRegister() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            // the second phone (13900000000, as curl from the start) invites 13800001341, which has no account
            JsonObject inviter = FriendRequestTest.server("PUT", "login", null, "{\"account\":\"+86-13900000000\",\"password\":\"x\"}").getAsJsonObject();
            long inviterId = inviter.getAsJsonObject("userProfile").get("id").getAsLong();
            String key = inviter.get("securityKey").getAsString();
            FriendRequestTest.server("POST", "friendInvite/" + inviterId, key, "{\"identifier\":\"13800001341\",\"nemos\":[]}");

            Host host = new Host();
            host.open(RegisterActivity.class.getName());
            host.type("et_phone_number", "13800001341");
            host.tap("tv_activation_code");
            NewUser.waitUntil(host, () -> host.describe().contains("#IVR_channel")); // the code was sent
            host.type("et_activation_code", "123456");
            host.type("text_input_pwd", "secret1");
            host.tap("reg_complete_button");
            NewUser.waitUntil(host, () -> host.current() instanceof InviteMsgActivity);
            assertTrue(host.describe().contains("#user_name \"13900000000\""));

            assertTrue(host.tap("next_button")); // the invitation is selected: agreed
            NewUser.waitUntil(host, () -> host.current() instanceof Main2Activity);
            JsonArray friends = FriendRequestTest.server("GET", "users/" + inviterId + "/buddyList", key, null).getAsJsonArray();
            assertEquals(1, friends.size());
            assertEquals("+86-13800001341", friends.get(0).getAsJsonObject().get("cellPhone").getAsString());
        } finally {
            Host.forgetLogin();
        }
    }
}
