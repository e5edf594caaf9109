package com.iqiyi.security.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.iqiyi.security.fingerprint.b.FingerprintPrefs;
import com.iqiyi.security.fingerprint.callback.FingerprintCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintManagerTest {
    private final List<String> results = new ArrayList<>();
    private final FingerprintCallback callback = new FingerprintCallback() {
        @Override
        public void onSuccess(String fingerprint) {
            results.add(fingerprint);
        }

        @Override
        public void onFailed(String message) {
            results.add("failed: " + message);
        }
    };

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void newFingerprintIsMadeThenServedFromStoreUntilExpiry() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(FingerprintManager.getInstance().getFingerprint(context, callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        String first = results.get(0);
        assertTrue(first, first.matches("[0-9a-f]{64}"));

        // Stored and not expired: answered at once, and the same again.
        assertEquals(first, FingerprintManager.getInstance().getFingerprint(context, callback));
        assertEquals(first, results.get(1));

        // Expired: a new task runs and makes a fingerprint again.
        FingerprintPrefs.setExpTime(context, System.currentTimeMillis() - 1);
        assertNull(FingerprintManager.getInstance().getFingerprint(context, callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, results.get(2));
    }
}
