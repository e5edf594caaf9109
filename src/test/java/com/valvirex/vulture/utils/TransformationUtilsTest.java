package com.valvirex.vulture.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransformationUtilsTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void simplifiedTextIsShownTraditionalOnlyUnderATraditionalLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("视频通话", TransformationUtils.getString("视频通话"));
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("視頻通話", TransformationUtils.getString("视频通话"));
        Locale.setDefault(new Locale.Builder().setLanguage("zh").setScript("Hant").setRegion("SG").build());
        assertEquals("視頻", TransformationUtils.getString("视频"));
        assertNull(TransformationUtils.getString(null));
    }
}
