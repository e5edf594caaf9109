package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valvirex.android.rest.model.CallDelayMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallDelayUIUtilTest {

    static final class Recorder implements DelayCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onDelayTick(String message, int delay) {
            events.add("tick " + delay + " " + message);
        }

        @Override
        public void onDelayFinished(boolean canCall) {
            events.add("finished " + canCall);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Recorder recorder = new Recorder();

    @After
    public void tearDown() {
        CallDelayUIUtil.reset();
    }

    private void ack(Object obj) {
        Message msg = Message.obtain();
        msg.obj = obj;
        CallDelayUIUtil.ackCalleeDelay(handler, msg, recorder, RuntimeEnvironment.getApplication().getResources());
    }

    private static CallDelayMessage delay(int seconds, boolean local) {
        CallDelayMessage message = new CallDelayMessage("AudioVideo");
        message.setDelay(seconds);
        message.setLocal(local);
        return message;
    }

    private void waitAndIdle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localDelayCountsDownAndThenLetsTheCallGoOn() throws InterruptedException {
        ack(delay(2, true));
        waitAndIdle(300);
        waitAndIdle(1000);

        assertEquals(3, recorder.events.size());
        assertEquals("tick 1 Calling in 1 s", recorder.events.get(0));
        assertEquals("tick 0 ", recorder.events.get(1));
        assertEquals("finished true", recorder.events.get(2));
    }

    @Test
    public void noDelayFinishesAtOnceAndAMessageWithoutDelayStopsTheCall() {
        ack(delay(0, true));
        ack("not a delay");

        assertEquals("tick 0 ", recorder.events.get(0));
        assertEquals("finished true", recorder.events.get(1));
        assertEquals("tick 0 ", recorder.events.get(2));
        assertEquals("finished false", recorder.events.get(3));
    }

    @Test
    public void remoteDelayIsDroppedUnlessThisSideStartedItAndResetStopsTheCountdown()
            throws InterruptedException {
        ack(delay(3, false));
        waitAndIdle(300);
        assertEquals(0, recorder.events.size());

        ack(delay(3, true));
        waitAndIdle(300);
        CallDelayUIUtil.reset();
        waitAndIdle(1200);
        assertEquals(1, recorder.events.size());
        assertEquals("tick 2 Calling in 2 s", recorder.events.get(0));
    }
}
