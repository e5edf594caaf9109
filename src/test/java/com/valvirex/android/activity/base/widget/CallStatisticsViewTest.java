package com.valvirex.android.activity.base.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallStatisticsViewTest {

    @Test
    public void eachTabShowsItsKindOfStatisticsAndResetClearsThem() {
        CallStatisticsView view = new CallStatisticsView(RuntimeEnvironment.getApplication());
        Map<String, Object> stats = new HashMap<>();
        stats.put("pvtx", "tx 720p");
        stats.put("arx", "audio in 48k");
        view.updateStatistics(stats);
        assertEquals("tx 720p", view.statsView.getText().toString());

        view.audioRxTab.performClick();
        assertEquals("audio in 48k", view.statsView.getText().toString());

        view.dbaTab.performClick();
        assertEquals("", view.statsView.getText().toString());

        view.reset();
        assertEquals("", view.statsView.getText().toString());
        view.updateStatistics(stats);
        assertEquals("tx 720p", view.statsView.getText().toString());
    }
}
