package com.valvirex.vulture.activity.business.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.hwangjr.rxbus.RxBus;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.Config;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ChildModeTimeLimitActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    private static Config config(String duration, String interval, boolean warn) {
        Config config = new Config();
        config.setKgwatchDuration(duration);
        config.setKgwatchInterval(interval);
        config.setWatchdurationwarn(warn);
        return config;
    }

    @Test
    public void theRestIntervalCanOnlyBeSetWhileTheWatchTimeIsLimited() {
        ChildModeTimeLimitActivity activity = Robolectric.buildActivity(ChildModeTimeLimitActivity.class).setup().get();
        TextView duration = (TextView) activity.findViewById(R.id.watch_time_minute_tv);

        RxBus.get().post("BS_CHANE_NEMO_CONFIG", config("0", "15", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getText(R.string.un_limit).toString(), duration.getText().toString());
        assertFalse(activity.findViewById(R.id.watch_interval_ly).isClickable());

        RxBus.get().post("BS_CHANE_NEMO_CONFIG", config("30", "15", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(duration.getText().toString().startsWith("30"));
        assertTrue(activity.findViewById(R.id.watch_interval_ly).isClickable());

        RxBus.get().post("BS_CHANE_NEMO_CONFIG", config("30", "15", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.watch_interval_ly).isClickable());
    }

    @Test
    public void aTapOnTheWatchTimeBeforeTheConfigHasComeOpensNoPicker() {
        ChildModeTimeLimitActivity activity = Robolectric.buildActivity(ChildModeTimeLimitActivity.class).setup().get();

        activity.findViewById(R.id.watch_time_ly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
