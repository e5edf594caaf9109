package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valvirex.android.rest.model.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class EventTimeUtilTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();

    private static Config keepDays(String days) {
        Config config = new Config();
        config.setVodExpireInterval(days);
        return config;
    }

    @Test
    public void daysLeftCountFromTheEventTimeAndTheDevicesKeepDays() {
        long now = System.currentTimeMillis();
        assertEquals("Deleted in 3 days", EventTimeUtil.getPastDueText(context, now - DAY * 4 - 1000, keepDays("7")));
        assertEquals("Expired", EventTimeUtil.getPastDueText(context, now - DAY * 8, keepDays("7")));
        assertEquals("", EventTimeUtil.getPastDueText(context, now, keepDays(null)));
        assertEquals("", EventTimeUtil.getPastDueText(context, now, keepDays("forever")));
    }

    @Test
    public void namesWithEmojiOrControlCharactersAreRefused() {
        assertFalse(IllegalCharUtil.containsIllegalChar("Living room 2"));
        assertTrue(IllegalCharUtil.containsIllegalChar("Kitchen \uD83D\uDE00"));
        assertTrue(IllegalCharUtil.containsIllegalChar("a\tb"));
        assertFalse(IllegalCharUtil.containsIllegalChar(null));
    }
}
