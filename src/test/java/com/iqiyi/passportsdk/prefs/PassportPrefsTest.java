package com.iqiyi.passportsdk.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportPrefsTest {

    @Test
    public void uidIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        PassportPrefs.setUid(context, "user-42");
        String stored = SharedPrefHelper.getPrefs(context).getString("passport_uid", "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("user-42"));
        assertEquals("user-42", PassportPrefs.getUid(context));
    }

    @Test
    public void unreadableOrMissingUidGivesEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PassportPrefs.getUid(context));
        SharedPrefHelper.putString(context, "passport_uid", "not-encrypted");
        assertEquals("", PassportPrefs.getUid(context));
    }
}
