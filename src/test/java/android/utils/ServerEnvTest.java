package android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerEnvTest {

    @Test
    public void aTypedInServerIsUsedUntilReset() {
        ServerAddressStore.saveServerAddress("10.0.0.5");
        assertTrue(ServerEnv.isCustomServer());
        assertEquals("10.0.0.5", ServerEnv.getCustomHost());

        ServerAddressStore.resetServerAddress(RuntimeEnvironment.getApplication());
        ServerAddressStore.saveServerAddress("");
        assertFalse(ServerEnv.isCustomServer());
    }
}
