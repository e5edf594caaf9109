package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.ShadowNemoSdk;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.obvovik.NemoSdk;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A call from a device reaches the app through the call engine: the call module hands it to the
 * screen, which rings; the user answers or declines, and the engine is told so for that call.
 * (The engine's stand-in is driven by hand here, as the engine would report the call and its
 * states.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {IncomingCallTest.RecordingEngine.class, IncomingCallTest.CameraInUse.class},
        qualifiers = "w360dp-h640dp-xhdpi") // the start's phone: turned for the call, its toolbar still in the window
public class IncomingCallTest {
    public static final List<String> asked = new CopyOnWriteArrayList<>();

    /** The engine's stand-in, noting which calls the app makes to it. */
    @Implements(NemoSdk.class)
    public static class RecordingEngine extends ShadowNemoSdk {
        @Implementation
        protected static String toNative(String method, String params) {
            asked.add(method + " " + params);
            return ShadowNemoSdk.toNative(method, params);
        }
    }

    /** A phone with one camera that another app holds, so it cannot be opened. */
    @Implements(Camera.class)
    public static class CameraInUse extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    private Host host;
    private final List<String> disconnects = new CopyOnWriteArrayList<>();

    @Subscribe(tags = @Tag("CA_CALL_DISCONNECT"))
    public void callDisconnected(Bundle extras) {
        disconnects.add(extras.getString("reason"));
    }

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // sounds play silently
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        host = new Host();
        UserProfile user = new UserProfile();
        user.setId(7L);
        UserDevice device = new UserDevice();
        device.setId(9L);
        Host.storeLogin(user, device); // a login as an earlier run left it
        ((MobileApplication) app).initApp();
        host.settle();
        RxBus.get().register(this);
        asked.clear();
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
        Host.forgetLogin();
    }

    private void engineReports(String event, String json) throws InterruptedException {
        NemoSdk.fromNative(event, json);
        settleWhile(() -> false);
    }

    private void settleWhile(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) { // the modules work on their own threads
            Thread.sleep(20);
            host.settle();
        }
    }

    private boolean engineAsked(String method, int callIndex) {
        for (String call : asked) {
            if (call.startsWith(method + " {") && call.contains("\"callIndex\":" + callIndex)) {
                return true;
            }
        }
        return false;
    }

    /** The engine reports a video call from the device "Kitchen"; the call screen opens ringing. */
    private Activity ringing(int callIndex) throws InterruptedException {
        engineReports("onIncommingCall", "{\"callIndex\":" + callIndex + ",\"callInfo\":{\"remoteName\":\"Kitchen\","
                + "\"remoteURI\":\"8@HARD\",\"peerType\":\"PeerType_Peer\",\"callMode\":\"CallMode_AudioVideo\",\"callerNumber\":\"123\"}}");
        Activity call = host.current();
        assertEquals(CallActivity.class, call.getClass());
        assertEquals("com.eldeza.xiaodu.intent.action.call.incoming_call", call.getIntent().getAction());
        assertEquals("Kitchen", ((TextView) call.findViewById(R.id.conn_mt_dial_from_text)).getText().toString());
        CallIncomingFragment incoming = (CallIncomingFragment) call.getFragmentManager().findFragmentById(R.id.fragment_container);
        ShadowMediaPlayer ring = shadowOf(incoming.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, ring.getState());
        assertEquals(AudioManager.STREAM_RING, (int) ReflectionHelpers.getField(ring, "audioStreamType")); // the ringer's stream
        return call;
    }

    @Test
    public void answeredCallConnectsWarnsOfTheBusyCameraAndEndsOnHangUp() throws Exception {
        Activity call = ringing(41);

        assertTrue(host.tap("conn_mt_answer_btn"));
        settleWhile(() -> engineAsked("answerCall", 41));
        assertTrue(asked.toString(), engineAsked("answerCall", 41));

        engineReports("onCallStateChanged", "{\"callIndex\":41,\"state\":\"CALL_STATE_CONNECTED\",\"remoteURI\":\"8@HARD\"}");
        assertNull(call.getFragmentManager().findFragmentById(R.id.fragment_container)); // the ringing screen is gone
        assertTrue(call.findViewById(R.id.endcall_btn_layout).isShown()); // the in-call toolbar, with its hang-up button
        assertTrue(host.describe(), host.describe().contains(call.getString(R.string.camera_disabled)));

        host.tap(call.getString(R.string.dialog_alert_Known));
        call.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        host.settle();
        View battery = call.findViewById(R.id.iv_battery_half);
        assertEquals(View.GONE, call.findViewById(R.id.iv_battery_full).getVisibility());
        assertEquals((int) (call.findViewById(R.id.iv_battery_full).getLayoutParams().width * 0.45f), battery.getLayoutParams().width);

        assertTrue(host.tap("endcall_btn_layout"));
        settleWhile(() -> host.current() != call);
        host.waitFor(500);
        assertTrue(asked.toString(), engineAsked("dropCall", 41));
        assertTrue(call.isFinishing());
        assertEquals(java.util.Arrays.asList("hangup"), disconnects);
    }

    @Test
    public void backOnAConnectedCallHangsUp() throws Exception {
        Activity call = ringing(44);
        host.tap("conn_mt_answer_btn");
        engineReports("onCallStateChanged", "{\"callIndex\":44,\"state\":\"CALL_STATE_CONNECTED\",\"remoteURI\":\"8@HARD\"}");
        host.tap(call.getString(R.string.dialog_alert_Known)); // the busy camera's tip

        host.back();
        settleWhile(() -> engineAsked("dropCall", 44));

        assertTrue(asked.toString(), engineAsked("dropCall", 44));
    }

    @Test
    public void declinedCallIsDroppedAndTheScreenCloses() throws Exception {
        Activity call = ringing(42);
        CallIncomingFragment incoming = (CallIncomingFragment) call.getFragmentManager().findFragmentById(R.id.fragment_container);
        call.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        call.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        host.settle();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(incoming.mediaPlayer).getState()); // the phone is put on silent

        assertTrue(host.tap("conn_mt_endcall_btn"));
        settleWhile(() -> engineAsked("dropCall", 42));

        assertTrue(asked.toString(), engineAsked("dropCall", 42));
        assertTrue(call.isFinishing());
    }

    @Test
    public void contentThatTheFarEndSharesIsFetchedFromItsServer() throws Exception {
        List<String> fetched = new CopyOnWriteArrayList<>();
        HttpServer contentServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // the content server's stand-in
        contentServer.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        contentServer.start();
        try {
            ringing(43);
            host.tap("conn_mt_answer_btn");
            engineReports("onCallStateChanged", "{\"callIndex\":43,\"state\":\"CALL_STATE_CONNECTED\",\"remoteURI\":\"8@HARD\"}");

            engineReports("onContentStateChanged", "{\"callIndex\":43,\"contentState\":\"CONTENT_STATE_RECEIVING\","
                    + "\"contentResourceId\":\"r1\",\"restUrl\":\"http://127.0.0.1:" + contentServer.getAddress().getPort() + "\"}");
            for (int i = 0; i < 50 && fetched.isEmpty(); i++) {
                Thread.sleep(20);
                host.waitFor(100);
            }

            assertTrue(fetched.toString(), !fetched.isEmpty()
                    && fetched.get(0).startsWith("/content_server/v1/getcontent?res_id=r1&user_id=7&"));
            host.tap("endcall_btn_layout");
        } finally {
            contentServer.stop(0);
        }
    }
}
