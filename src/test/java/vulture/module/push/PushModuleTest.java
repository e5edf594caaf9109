package vulture.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.eldeza.xiaodu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import vulture.module.ModuleManager;
import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushModuleTest {

    /** The business module the push module reports to. */
    static class Business implements Module {
        final List<Message> received = new ArrayList<>();

        @Override
        public ModuleTag getModuleTag() {
            return ModuleTag.BUSINESS_MODULE;
        }

        @Override
        public void onMessage(ModuleTag sender, Message message) {
            received.add(Message.obtain(message));
        }

        @Override
        public void setContainer(ModuleContainer container) {
        }

        @Override
        public void destroy() {
        }

        Message last() {
            return received.get(received.size() - 1);
        }
    }

    private PushModule push;
    private Business business;

    @Before
    public void setUp() {
        ModuleManager manager = new ModuleManager();
        push = new PushModule(RuntimeEnvironment.getApplication());
        business = new Business();
        manager.registerModule(push);
        manager.registerModule(business);
    }

    @After
    public void tearDown() {
        push.destroy();
    }

    private void connect() throws Exception {
        push.started = true;
        push.hasNetwork = true;
        push.connecting = true;
        push.onAddressResolved(InetAddress.getLoopbackAddress());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginFromAnotherDeviceStopsThePushAndTellsTheBusinessModule() throws Exception {
        connect();
        assertTrue(push.isConnected());
        assertEquals(1000, business.last().what);

        push.onClosed(4001, "login from other device");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(push.isConnected());
        assertFalse(push.started);
        assertEquals(1001, business.last().what);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Message kicked = business.last();
        assertEquals(1006, kicked.what);
        assertEquals(R.string.dialog_kicked_out_content, kicked.arg1);
        assertEquals(4001, kicked.arg2);
        assertEquals(0, push.retryCount);
    }

    @Test
    public void anUnexpectedCloseRetriesWithGrowingDelays() throws Exception {
        connect();
        push.onClosed(1006, "gone");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, push.retryCount);
        assertTrue(push.started);

        push.networkActive.set(true);
        assertEquals(2000, push.getReconnectDelay(1));
        push.networkActive.set(false);
        assertEquals(10000, push.getReconnectDelay(1));
        assertEquals(20000, push.getReconnectDelay(2));
        assertEquals(60000, push.getReconnectDelay(3));
        assertEquals(120000, push.getReconnectDelay(4));
    }
}
