package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoObserverSettingActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    @Test
    public void theChosenWatchModeIsStoredAndMarked() {
        AutoObserverSettingActivity activity = Robolectric.buildActivity(AutoObserverSettingActivity.class).setup().get();

        activity.findViewById(R.id.observer_in_wifi).performClick();

        assertEquals(AutoObserverSettingActivity.OBSERVER_IN_WIFI,
                new LocalConfigPreferences(RuntimeEnvironment.getApplication()).getObserverMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.observer_in_wifi_check).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.observer_auto_check).getVisibility());

        activity.findViewById(R.id.observer_manual).performClick();

        assertEquals(AutoObserverSettingActivity.OBSERVER_MANUAL,
                new LocalConfigPreferences(RuntimeEnvironment.getApplication()).getObserverMode());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.observer_in_wifi_check).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.observer_manual_check).getVisibility());
    }

    @Test
    public void aWatchModeChosenByOneUserIsNotAnotherUsers() {
        long loggedIn = ServerUris.getCurrentUserId();
        try {
            ServerUris.setCurrentUserId(1001L);
            Robolectric.buildActivity(AutoObserverSettingActivity.class).setup().get()
                    .findViewById(R.id.observer_manual).performClick();

            ServerUris.setCurrentUserId(1002L);
            assertEquals(AutoObserverSettingActivity.OBSERVER_IN_WIFI,
                    new LocalConfigPreferences(RuntimeEnvironment.getApplication()).getObserverMode());
            ServerUris.setCurrentUserId(1001L);
            assertEquals(AutoObserverSettingActivity.OBSERVER_MANUAL,
                    new LocalConfigPreferences(RuntimeEnvironment.getApplication()).getObserverMode());
        } finally {
            ServerUris.setCurrentUserId(loggedIn);
        }
    }
}
