package com.valvirex.vulture.business.thirdpush;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldeza.xiaodu.host.Host;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.business.thirdpush.xinge.XGPushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Once the stored login is taken up, the vendor push token that its registration gets goes to the
 * server, the Baidu channel that its bind gets asks for the access tokens, and a tapped notification
 * is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Handler requestLog = new Handler() {
        @Override public void publish(LogRecord record) { requests.add(record.getMessage()); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    private final Logger httpLog = Logger.getLogger("HttpClient"); // held, so that the app's class logs to this one

    private final List<String> stats = new CopyOnWriteArrayList<>();

    @Subscribe
    public void stat(StatEvent event) {
        stats.add(event.getKey() + Arrays.toString(event.getValues()));
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
        httpLog.removeHandler(requestLog);
        Host.forgetLogin();
    }

    @Test
    public void vendorPushAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile();
        user.setId(7L);
        UserDevice phone = new UserDevice();
        phone.setId(9L);
        Host.storeLogin(user, phone); // as an earlier run left it

        Host host = new Host();
        RxBus.get().register(this);
        ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
        httpLog.addHandler(requestLog); // the server is unreachable: each request is logged as failed
        host.launch(); // the app in the foreground, where the stored login is taken up
        // the login's vendor push registration (Xinge here) and the Baidu bind hand back their token and channel;
        // the login may be set up more than once, each time registering again (a new token), so the token that stays is awaited
        for (int i = 0; i < 300 && (requests.stream().noneMatch(request -> request.contains("device/9/token_upload?deviceToken=" + XGPushConfig.getToken(app)))
                || requests.stream().noneMatch(request -> request.contains("baidu/tokens?"))); i++) {
            host.waitFor(100);
            Thread.sleep(50);
        }
        String token = XGPushConfig.getToken(app);
        assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.contains("device/9/token_upload?deviceToken=" + token)));
        assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.contains("baidu/tokens?")));

        new XGPushMessageReceiver().onNotifactionClickedResult(app,
                new XGPushClickedResult("{\"messageType\":\"ChatBotMessage\"}", 0));
        host.waitFor(500);
        assertTrue(stats.toString(), stats.contains("11972[1]"));
    }
}
