package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.ShadowNemoSdk;
import com.valvirex.android.rest.model.SysConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.personaldeatail.DeviceInfoActivity;
import com.valvirex.vulture.business.DatabaseAccessor;
import com.valvirex.vulture.business.SyncConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import standin.PushServerStandIn;
import standin.WhiteboardServerStandIn;
import vulture.sharing.wb.view.WhiteBoardTextureView;

/**
 * A video call to a device, placed from its profile page once the app's push connection is up,
 * is taken by the service's call module, and the call screen stays open for the outgoing call until
 * the caller cancels it, or until the far end answers (the engine's stand-in answers after ringing
 * for a while): then the in-call toolbar mutes the microphone, opens the whiteboard and hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone: turned for the call, its toolbar still in the window
public class PlaceCallTest {
    private Host host;
    private PushServerStandIn push;

    @After
    public void tearDown() throws Exception {
        if (push != null) {
            push.close();
        }
        Host.forgetLogin();
    }

    /** Places a video call to the device "Kitchen" from its page; the call screen shows it ringing. */
    private Activity placeCall() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the ringtone plays silently
        push = new PushServerStandIn(InetAddress.getLoopbackAddress());
        Application app = RuntimeEnvironment.getApplication();
        host = new Host();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        UserProfile user = new UserProfile();
        user.setId(7L);
        UserDevice device = new UserDevice();
        device.setId(8L);
        device.setDisplayName("Kitchen");
        DatabaseAccessor accessor = Host.storeLogin(user, device); // the databases as an earlier run left them: a login, and a server-config reply naming the push server
        SysConfig accessServer = new SysConfig();
        accessServer.setGrpName(SyncConfigManager.KEY_SERVERINFOSGRP);
        accessServer.setCkey("accessServer");
        accessServer.setValue(push.address());
        accessor.getDao(SysConfig.class).create(accessServer);

        ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
        host.waitFor(1000); // the network module reads the network's state 500 ms after the service starts
        app.startActivity(new Intent(app, DeviceInfoActivity.class).putExtra(DeviceInfoActivity.M_DEVICE, (java.io.Serializable) device)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        for (int i = 0; i < 200 && !push.heardFromApp(); i++) { // the app registers once its push connection is up
            Thread.sleep(20);
            host.waitFor(100);
        }
        assertTrue("the app did not connect to its push server", push.heardFromApp());

        assertTrue(host.tap("video_lyt"));
        settleWhile(() -> false); // a refusal from the call module would close the call screen meanwhile
        Activity call = host.current();
        assertEquals(CallActivity.class, call.getClass());
        assertEquals("com.eldeza.xiaodu.intent.action.call.out_call", call.getIntent().getAction());
        assertFalse(call.isFinishing());
        assertEquals("Kitchen", ((TextView) call.findViewById(R.id.conn_mt_dial_to_text)).getText().toString());
        return call;
    }

    private void settleWhile(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) { // the modules work on their own threads
            Thread.sleep(20);
            host.waitFor(20);
        }
    }

    @Test
    public void videoCallToDeviceIsTakenByTheCallModuleAndCanBeCancelled() throws Exception {
        placeCall();

        assertTrue(host.tap("conn_mt_cancelcall_btn")); // the caller cancels: back to the device's page
        host.waitFor(1000);
        assertEquals(DeviceInfoActivity.class, host.current().getClass());
    }

    @Test
    public void answeredCallMutesOpensTheWhiteboardAndHangsUp() throws Exception {
        Activity call = placeCall();

        host.waitFor(ShadowNemoSdk.RING_MILLIS); // the far end answers
        View hangUp = call.findViewById(R.id.endcall_btn_layout);
        settleWhile(hangUp::isShown);
        assertTrue(host.describe(), hangUp.isShown()); // the in-call toolbar
        assertNull(call.getFragmentManager().findFragmentById(R.id.fragment_container)); // no more ringing
        // neither the camera nor the microphone is allowed here: a tip for each, the camera's on top
        assertTrue(host.describe().contains(call.getString(R.string.camera_disabled)));
        assertTrue(host.tap(call.getString(R.string.dialog_alert_Known)));
        assertTrue(host.describe().contains(call.getString(R.string.audio_disabled)));
        assertTrue(host.tap(call.getString(R.string.dialog_alert_Known)));

        assertTrue(host.tap("mic_mute_view"));
        assertTrue(((Toolbar) call.findViewById(R.id.conversation_toolbar)).isMicMuted());

        assertTrue(host.tap("whiteboard_btn"));
        View board = call.findViewById(R.id.whiteboard_video_view);
        settleWhile(board::isShown); // the board comes from the call's sharing server
        assertTrue(host.describe(), board.isShown());
        assertEquals(call.getString(R.string.button_text_whiteboard_stop),
                ((TextView) call.findViewById(R.id.text_whiteboard)).getText().toString());

        assertTrue(host.tap("endcall_btn_layout"));
        settleWhile(() -> host.current() != call);
        assertEquals(DeviceInfoActivity.class, host.current().getClass());
    }

    @Test
    public void clearOnTheWhiteboardAsksFirstThenClearsItForTheOtherPartyToo() throws Exception {
        Activity call = placeCall();
        host.waitFor(ShadowNemoSdk.RING_MILLIS); // the far end answers
        settleWhile(call.findViewById(R.id.endcall_btn_layout)::isShown);
        host.tap(call.getString(R.string.dialog_alert_Known)); // the camera's tip
        host.tap(call.getString(R.string.dialog_alert_Known)); // the microphone's tip
        assertTrue(host.tap("whiteboard_btn"));
        WhiteBoardTextureView board = call.findViewById(R.id.whiteboard_video_view);
        settleWhile(board::isShown);
        Map<Integer, WhiteboardServerStandIn> boards = ReflectionHelpers.getStaticField(ShadowNemoSdk.class, "boards");
        List<String> heard = new CopyOnWriteArrayList<>(); // a second party of the board
        WebSocket other = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(
                URI.create(boards.values().iterator().next().address(0)), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        heard.add(data.toString());
                        socket.request(1);
                        return null;
                    }
                }).get();
        board.handleTouch(MotionEvent.ACTION_DOWN, 10, 10);
        board.handleTouch(MotionEvent.ACTION_UP, 50, 50);
        List<?> lines = ReflectionHelpers.getField(board, "lines");
        settleWhile(() -> !heard.isEmpty());

        assertTrue(host.describe(), host.tap("whiteboard_cell_clear"));
        assertTrue(host.describe(), host.describe().contains(call.getString(R.string.clear_white_board_content)));
        assertTrue(host.tap(call.getString(R.string.cancel)));
        assertFalse(lines.isEmpty());
        assertTrue(host.tap("whiteboard_cell_clear"));
        assertTrue(host.tap(call.getString(R.string.sure)));
        BooleanSupplier cleared = () -> heard.stream().anyMatch(message -> message.trim().equals("{\"type\":2}"));
        settleWhile(cleared);

        assertTrue(lines.isEmpty());
        assertTrue(heard.toString(), cleared.getAsBoolean());
        other.abort();
        host.tap("endcall_btn_layout");
    }
}
