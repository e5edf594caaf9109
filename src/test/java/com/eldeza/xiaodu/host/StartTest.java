package com.eldeza.xiaodu.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start opens the manifest's launcher screen through the application's own start-up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpens() throws Exception {
        Host host = new Host();
        Activity activity = host.launch();
        assertNotNull("the launcher activity did not open", activity);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(launch.getComponent().getClassName(), activity.getClass().getName());
        assertNotNull(host.describe());
    }
}
