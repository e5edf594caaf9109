package com.valvirex.vulture.activity.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.lanreza.libvncclient.VncBridgeJNI;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.call.IncomingCallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * Controlling a device once it is ready: the VNC client connects, the device's screen shows at the
 * scale the device asked for, a tap on it is sent as a mouse event, and leaving closes the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteControlTest.RecordingVncClient.class)
public class RemoteControlTest {
    static final List<String> sent = new CopyOnWriteArrayList<>();

    /** The VNC client's stand-in, noting the mouse events that the app sends. */
    @Implements(VncBridgeJNI.class)
    public static class RecordingVncClient {
        @Implementation
        protected void sendMouseEvent(int x, int y, int buttonMask) {
            sent.add(x + "," + y + " " + buttonMask);
        }
    }

    private Host host;

    private void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) { // the session runs on its own threads
            Thread.sleep(20);
            host.waitFor(20);
        }
    }

    @Test
    public void theDevicesScreenShowsAndATapOnItIsSent() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // sounds play silently
        host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp();
        host.settle();
        app.startActivity(new Intent(app, RemoteNewControllingActivity.class) // as the request screens open it once the device is ready
                .putExtra(RemoteNewControllingActivity.EXTRA_LINK_ID, "link-1")
                .putExtra(RemoteNewControllingActivity.EXTRA_PROXY_IP, "proxy.example")
                .putExtra(RemoteNewControllingActivity.EXTRA_PROXY_PORT, 5900)
                .putExtra(RemoteNewControllingActivity.EXTRA_SCALE, 2)
                .putExtra(RemoteNewControllingActivity.EXTRA_BPP, 16)
                .putExtra(RemoteNewControllingActivity.EXTRA_DEVICE_ID, 42L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        RemoteNewControllingActivity controlling = (RemoteNewControllingActivity) host.current();
        View status = controlling.findViewById(R.id.txt_conn_state);
        try {
            settleUntil(() -> status.getVisibility() == View.GONE);
            assertEquals(View.GONE, status.getVisibility()); // connected, no "Connect to rfb failed"
            assertEquals(640, CanvasView.canvasWidth); // the device's 1280x800 screen at scale 2
            assertEquals(400, CanvasView.canvasHeight);

            host.waitFor(100); // the frame is drawn
            assertTrue(host.tap("remote_canvas"));
            settleUntil(() -> !sent.isEmpty());
            assertEquals(1, sent.size());
            assertTrue(sent.get(0), sent.get(0).endsWith(" 2")); // a tap

            host.back();
            // the session's thread closes it, posts its end to the screen, which tells the app's service, and ends
            ExecutorService session = ReflectionHelpers.getField(controlling.controller, "executor");
            assertTrue(session.awaitTermination(1, TimeUnit.MINUTES));
            host.settle();
            assertNull(controlling.controller.vncBridge); // the session is closed
            assertTrue(controlling.isFinishing());
        } finally {
            Host.forgetLogin();
            CanvasView.canvasWidth = 1280; // as a new process starts it
            CanvasView.canvasHeight = 800;
            sent.clear();
        }
    }

    /** A new user binds 600123 and asks its remote help from the Discover page. */
    private void askRemoteHelp() throws Exception {
        host = new Host();
        NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
        host.tap("ll_tab_discover");
        String remoteHelp = host.current().getString(R.string.begin_remote_help);
        NewUser.waitUntil(host, () -> host.describe().contains(remoteHelp));
        assertTrue(host.tap(remoteHelp));
    }

    /** Remote help asked from the page of a device bound through the server stand-in: the device accepts and its screen shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone, whose device page shows all its items
    public void remoteHelpAskedOfABoundDeviceShowsItsScreen() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            askRemoteHelp();
            NewUser.waitUntil(host, () -> host.current() instanceof RemoteNewControllingActivity
                    && host.current().findViewById(R.id.txt_conn_state).getVisibility() == View.GONE);
            assertEquals(host.describe(), RemoteNewControllingActivity.class, host.current().getClass());
            assertFalse(host.current().getIntent().getStringExtra(RemoteNewControllingActivity.EXTRA_LINK_ID).isEmpty());
            assertEquals(View.GONE, host.current().findViewById(R.id.txt_conn_state).getVisibility()); // connected
        } finally {
            Host.forgetLogin();
            CanvasView.canvasWidth = 1280;
            CanvasView.canvasHeight = 800;
        }
    }

    /** What the app asked of the call engine (its stand-in noting it): the first call of that method with all those words. */
    private static String toEngine(String method, String... words) {
        return IncomingCallTest.asked.stream().filter(s -> s.startsWith(method + " ") && Arrays.stream(words).allMatch(s::contains))
                .findFirst().orElse(null);
    }

    /** The device that accepted remote help calls the phone: answered audio-only during remote help, and the screen's mute reaches the engine. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = IncomingCallTest.RecordingEngine.class)
    public void theDevicesCallDuringRemoteHelpIsAnsweredAudioOnlyAndMuted() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            askRemoteHelp();
            NewUser.waitUntil(host, () -> host.current() instanceof RemoteNewControllingActivity
                    && toEngine("answerCall", "CallMode_AudioOnly") != null);
            String callIndex = toEngine("answerCall").replaceAll(".*(\"callIndex\":\\d+).*", "$1");
            assertTrue(host.tap("arrow")); // Show the control panel, which holds Mute
            NewUser.waitUntil(host, () -> host.describe().contains("#remoting_mute"));
            assertTrue(host.tap("remoting_mute"));
            assertNotNull(IncomingCallTest.asked.toString(), toEngine("mute", callIndex, "\"isMute\":true"));
        } finally {
            Host.forgetLogin();
            CanvasView.canvasWidth = 1280;
            CanvasView.canvasHeight = 800;
            IncomingCallTest.asked.clear();
        }
    }
}
