package com.valvirex.vulture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.aidl.INemoCallService;
import android.aidl.ServiceStub;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.obvovik.ForegroundTracker;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.shared.call.NetworkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import vulture.debugsettings.DebugPreferences;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;
import vulture.module.audio.AudioFocusManager;
import vulture.module.audio.AudioHandler;

/** A screen binds the service: module messages reach it, and its calls go through the modules and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NemoAppServiceTest {

    private ServiceController<NemoAppService> controller;
    private INemoCallService api;
    private final List<Message> replies = new ArrayList<>();

    @Before
    public void bindLikeAScreen() throws Exception {
        controller = Robolectric.buildService(NemoAppService.class).create();
        api = ServiceStub.asInterface(controller.get().onBind(new Intent()));
        api.registerMessenger(new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            replies.add(Message.obtain(msg));
            return true;
        })));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private Message awaitReply(int what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Message m : replies) {
                if (m.what == what) {
                    return m;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no reply " + what + " in " + replies);
    }

    @Test
    public void theNetworkModulesStateReachesTheScreenAndItsQueries() throws Exception {
        Message changed = awaitReply(2000);
        NetworkState state = api.getNetworkState();
        assertNotNull(state);
        assertTrue(changed.obj == state);
    }

    @Test
    public void aLoginFromTheScreenGoesThroughTheBusinessModuleAndItsFailureComesBack() throws Exception {
        api.registerAccount(new LoginParams("+86-13800000000", "secret", 1000, 4, "arm", "sn-1", 1, 1));
        Message reply = awaitReply(4080);
        // No server is reachable from the host, so the REST call fails and the screen hears 500.
        assertEquals(500, reply.arg1);
        assertTrue(reply.obj instanceof Exception);
    }

    @Test
    public void aWhiteboardStartedInACallReachesTheScreenThroughTheSharingModule() throws Exception {
        // As the call module's engine observer does when the peer starts a whiteboard.
        Message started = Message.obtain();
        started.what = 3046;
        started.getData().putString("whiteboardData", "{\"action\":\"start\",\"url\":\"ws://127.0.0.1:9/wb?id=1\"}");
        started.getData().putString("whiteboardReason", "STATUS_OK");
        ModuleContainer modules = ReflectionHelpers.getField(controller.get(), "moduleRegistry");
        modules.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.SHARING_MODULE, started);
        awaitReply(15002);
    }

    @Test
    public void theScreensSpeakerMuteMutesTheSpeaker() throws Exception {
        // GoHomeMuteClickListener, CallActivity.setSpeakerMute; VideoPreView reads it back through isLoggedIn.
        api.setMicEnabled(true);
        assertTrue(api.isLoggedIn());
        api.setMicEnabled(false);
        assertFalse(api.isLoggedIn());
    }

    /** As the call module's engine observer tells the audio module of a stream (3011 received, 3012 removed, 3010 released). */
    private void audioStream(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.getData().putString("sourceId", "audio-1");
        ModuleContainer modules = ReflectionHelpers.getField(controller.get(), "moduleRegistry");
        modules.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.AUDIO_MODULE, msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As Android tells the app that another app took the audio focus it asked for. */
    private void focusLost() {
        AudioManager.OnAudioFocusChangeListener listener =
                ReflectionHelpers.getField(AudioFocusManager.getInstance(controller.get()), "focusListener");
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    }

    @Test
    public void aSpeakerMutedByAFocusLossInOneCallPlaysAgainInTheNextCall() throws Exception {
        audioStream(3011);
        focusLost();
        assertTrue(api.isLoggedIn()); // the speaker is muted
        audioStream(3012);
        audioStream(3010);
        audioStream(3011);
        assertFalse(api.isLoggedIn());
        audioStream(3010);
    }

    @Test
    public void aFocusLossInTheSecondCallStillMutesTheSpeaker() throws Exception {
        audioStream(3011);
        audioStream(3012);
        audioStream(3010);
        audioStream(3011);
        focusLost();
        assertTrue(api.isLoggedIn());
        audioStream(3010);
    }

    @Test
    public void theAudioBroadcastsRenderRateSetsThePlaybackRateAndLeavesTheCaptureRate() throws Exception {
        controller.get().sendBroadcast(new Intent(AudioHandler.ACTION_AUDIO_BROADCAST).putExtra("renderSampleRate", "44100"));
        shadowOf(Looper.getMainLooper()).idle();
        DebugPreferences settings = new DebugPreferences(controller.get());
        assertEquals(44100, settings.getPlaySampleRate());
        assertEquals(16000, settings.getCapSampleRate());
    }

    @Test
    public void aNoticeForTheBarWhileTheAppIsInTheBackgroundIsPostedOnTheAppsChannel() throws Exception {
        // As the business module hands on a push notice (BusinessModuleProcessor.sendNotificationBarMessage).
        Message notice = Message.obtain();
        notice.what = 4007;
        notice.obj = Collections.singletonList(new ToNotificationBar("IM_MESSAGE", "Ann: hello",
                "com.eldeza.xiaodu.intent.nemo.main.activity"));
        ModuleContainer modules = ReflectionHelpers.getField(controller.get(), "moduleRegistry");
        // No screen is started (screens of earlier tests in this JVM may still count as started).
        AtomicInteger started = ReflectionHelpers.getStaticField(ForegroundTracker.class, "activityCount");
        int earlier = started.getAndSet(0);
        modules.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, notice);
        shadowOf(Looper.getMainLooper()).idle();
        started.set(earlier);
        List<Notification> posted = shadowOf(controller.get().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("fore_service", posted.get(0).getChannelId());
    }
}
