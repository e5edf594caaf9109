package vulture.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;

import com.valvirex.shared.call.NetworkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;
import vulture.module.network.NetstateChangeReceiver;
import vulture.module.network.NetworkModule;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleManagerTest {

    /** Stands in for the module a message is addressed to and records what reaches it. */
    public static class RecordingModule implements Module {
        final ModuleTag tag;
        public final List<Message> received = new ArrayList<>();
        final List<ModuleTag> senders = new ArrayList<>();
        ModuleContainer container;
        int destroyed;

        public RecordingModule(ModuleTag tag) {
            this.tag = tag;
        }

        @Override
        public ModuleTag getModuleTag() {
            return tag;
        }

        @Override
        public void onMessage(ModuleTag sender, Message message) {
            senders.add(sender);
            received.add(message);
        }

        @Override
        public void setContainer(ModuleContainer container) {
            this.container = container;
        }

        @Override
        public void destroy() {
            destroyed++;
        }

        List<Integer> whats() {
            List<Integer> whats = new ArrayList<>();
            for (Message m : received) {
                whats.add(m.what);
            }
            return whats;
        }
    }

    private ModuleManager manager;
    private RecordingModule proxy;
    private RecordingModule business;

    @Before
    public void setUp() {
        manager = new ModuleManager();
        proxy = new RecordingModule(ModuleTag.ACTIVITY_PROXY_MODULE);
        business = new RecordingModule(ModuleTag.BUSINESS_MODULE);
        manager.registerModule(proxy);
        manager.registerModule(business);
    }

    @Test
    public void messageReachesOnlyTheAddressedModuleAndUnknownTagsAreDropped() {
        assertSame(manager, proxy.container);
        Message msg = Message.obtain();
        msg.what = 4030;
        manager.sendMessage(ModuleTag.ACTIVITY_PROXY_MODULE, ModuleTag.BUSINESS_MODULE, msg);
        assertEquals(1, business.received.size());
        assertSame(msg, business.received.get(0));
        assertEquals(ModuleTag.ACTIVITY_PROXY_MODULE, business.senders.get(0));
        assertTrue(proxy.received.isEmpty());

        manager.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.CALL_MODULE, Message.obtain());
        assertTrue(proxy.received.isEmpty());
        assertEquals(1, business.received.size());
        assertNull(manager.getModule(ModuleTag.CALL_MODULE));
    }

    @Test
    public void broadcastGivesEveryModuleItsOwnCopyAndDestroyAllEmptiesTheRegistry() {
        Message msg = Message.obtain();
        msg.what = 2000;
        msg.arg1 = 7;
        manager.broadcastMessage(ModuleTag.NETWORK_MODULE, msg);
        assertEquals(1, proxy.received.size());
        assertEquals(1, business.received.size());
        assertNotSame(proxy.received.get(0), business.received.get(0));
        assertEquals(7, business.received.get(0).arg1);

        manager.destroyAll();
        assertEquals(1, proxy.destroyed);
        assertEquals(1, business.destroyed);
        assertNull(manager.getModule(ModuleTag.BUSINESS_MODULE));
        manager.destroyAll();
        assertEquals(1, proxy.destroyed);
    }

    @Test
    public void networkModuleTellsTheProxyOnlyWhenEnteringMobileAndBroadcastsEveryChange() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkModule network = new NetworkModule(app);
        manager.registerModule(network);
        NetworkState mobile = new NetworkState(NetworkState.NetworkType.MOBILE, "10.0.0.2", null);

        network.onNetworkStateChanged(mobile);
        network.onNetworkStateChanged(mobile);
        assertEquals(java.util.Arrays.asList(2002, 2000, 2000), proxy.whats());
        assertEquals(java.util.Arrays.asList(2000, 2000), business.whats());
        assertSame(mobile, network.getState());

        // A connectivity broadcast without connectivity reaches the module as a new state.
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        lost.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        new NetstateChangeReceiver().onReceive(app, lost);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, business.received.get(business.received.size() - 1).what);
        assertTrue(network.getState() != mobile);
        network.destroy();
    }
}
