package com.valvirex.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunningViewTest {

    @Test
    public void aStopAndStartWithinOneTickMovesTheArrowOneStepPerTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RunningView view = new RunningView(activity, null);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        int step = (int) activity.getResources().getDimension(com.eldeza.xiaodu.R.dimen.remote_control_ball_distance) / 2;

        view.start();
        view.stop();
        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(step, (int) ReflectionHelpers.getField(view, "mRunningPos"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2 * step, (int) ReflectionHelpers.getField(view, "mRunningPos"));
    }
}
