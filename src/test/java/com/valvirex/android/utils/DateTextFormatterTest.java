package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Missed calls of one device are merged per day between the bounds that getDayBounds gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTextFormatterTest {

    @Test
    public void dayBoundsCoverTheWholeDayWhateverTheMilliseconds() {
        Calendar call = Calendar.getInstance();
        call.set(2026, Calendar.MARCH, 5, 10, 30, 15);
        call.set(Calendar.MILLISECOND, 250);
        Calendar midnight = (Calendar) call.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        long[] bounds = new DateTextFormatter(RuntimeEnvironment.getApplication()).getDayBounds(call.getTimeInMillis());

        assertEquals(midnight.getTimeInMillis(), bounds[0]);
        assertEquals(midnight.getTimeInMillis() + 24L * 60 * 60 * 1000 - 1, bounds[1]);
    }
}
