package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.DialNemoActivity;
import com.valvirex.vulture.activity.business.NemoMemberActivity;
import com.valvirex.vulture.activity.business.message.MessageActivity;
import com.valvirex.vulture.activity.call.CallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A call placed from the business screens (the dial pad reached from the main screen's menu, the
 * circle's member list, a chat) opens the call screen for an outgoing call. The set-up is
 * PlaceCallTest's, a stored login with one device (8, "Kitchen") in a circle that also holds a member
 * (9, "Ann"), without its push server: the call module then refuses each call, and the call screen
 * closes again (PlaceCallTest follows a call further).
 */
@RunWith(RobolectricTestRunner.class)
public class CallStartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private UserProfile ann;

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Before
    public void loggedIn() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only when the test lets time pass: the main page animates without end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        host = new Host();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        KitchenLogin login = new KitchenLogin();
        ann = new UserProfile();
        ann.setId(9L);
        ann.setDisplayName("Ann");
        ann.setState(4);
        login.accessor.getDao(UserProfile.class).createOrUpdate(ann);
        UserNemoCircle member = new UserNemoCircle();
        member.setUser(ann);
        member.setCircle(login.circle);
        member.setPrivacy(false);
        login.accessor.createOrUpdateUserNemoCircle(member);
        ((MobileApplication) app).initApp();
        host.settle();
    }

    private Activity open(Intent intent) {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.waitFor(500); // the screen binds the service
        return host.current();
    }

    /** The call screen is open for an outgoing call (it closes again as the call module, with no push connection here, refuses it). */
    private void assertCallScreenOpened() {
        Activity call = host.current();
        assertEquals(CallActivity.class, call.getClass());
        assertEquals("com.eldeza.xiaodu.intent.action.call.out_call", call.getIntent().getAction());
    }

    @Test
    public void dialPadMemberListAndChatOpenTheCallScreen() throws Exception {
        open(new Intent(app, Main2Activity.class));
        host.waitFor(3000); // the device list loads
        // the dial pad, from the main screen's menu
        assertTrue(host.tap("main_titlebar_menu"));
        host.waitFor(500);
        assertTrue(host.tap("action_dail_nemo"));
        host.waitFor(500);
        assertEquals(DialNemoActivity.class, host.current().getClass());
        host.tap("one");
        host.tap("two");
        host.tap("three");
        assertTrue(host.tap("dialButton"));
        assertCallScreenOpened();
        host.waitFor(1000);

        // the circle's member list: the call button of Ann's row, the last
        Activity members = open(new Intent(app, NemoMemberActivity.class).putExtra("ep_id", 8L));
        List<View> calls = new ArrayList<>();
        for (int i = 0; i < 50 && calls.isEmpty(); i++) { // the rows are drawn once the service answers
            host.waitFor(100);
            collect(members.getWindow().getDecorView(), R.id.call_text, calls);
        }
        calls.get(calls.size() - 1).performClick();
        host.settle();
        assertCallScreenOpened();
        host.waitFor(1000);

        // a chat with Ann
        open(new Intent(app, MessageActivity.class)
                .putExtra(MessageActivity.TOEPID, 9L).putExtra(MessageActivity.TOEPTYPE, 1).putExtra(MessageActivity.TONAME, "Ann")
                .putExtra(MessageActivity.TOCOLLMODEL, (Serializable) new NemoCircleCollModel(NemoCircleCollModel.Type.USER, ann, false))
                .putExtra(MessageActivity.DEVICE_TYPE, 0).putExtra(MessageActivity.DEVICEID, 5L));
        assertTrue(host.tap("message_navigation_call"));
        assertCallScreenOpened();
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }
}
