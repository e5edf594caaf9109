package vulture.module.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vulture.module.ModuleManager;
import vulture.module.ModuleManagerTest.RecordingModule;
import vulture.module.api.ModuleTag;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallModuleProcessorTest {

    @Test
    public void pushChannelUpBeforeTheNetworkStateStillLetsACallGoOut() {
        ModuleManager manager = new ModuleManager();
        // the screens' side, which hears the result of a call that is placed
        RecordingModule screens = new RecordingModule(ModuleTag.ACTIVITY_PROXY_MODULE);
        manager.registerModule(screens);
        CallModuleProcessor processor = new CallModuleProcessor(manager, RuntimeEnvironment.getApplication());

        Message pushUp = Message.obtain();
        pushUp.what = 1000;
        pushUp.getData().putString("localAddress", "10.0.0.2");
        processor.handleMessage(pushUp);
        Message network = Message.obtain();
        network.what = 2000;
        network.obj = new NetworkState(NetworkState.NetworkType.WIFI, "10.0.0.2", "home");
        processor.handleMessage(network);

        processor.prepareCall(new RemoteUri("600123", DeviceType.HARD), PeerType.PeerType_Peer,
                CallMode.CallMode_AudioVideo, null, null, null, null, false, null);
        Message result = screens.received.get(screens.received.size() - 1);
        assertEquals(3038, result.what);
        MakeCallResult prepared = result.getData().getParcelable("prepareCallResult");
        assertTrue(prepared.isSucceed());
    }
}
