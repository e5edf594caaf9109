package com.valvirex.vulture.business.thirdpush;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldeza.xiaodu.host.Host;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.tencent.android.tpush.XGPushClickedResult;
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
 * Once the stored login is taken up, a vendor push token that the phone gets goes to the server,
 * the Baidu channel asks for the access tokens, and a tapped notification is counted.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Handler requestLog = new Handler() {
        @Override public void publish(LogRecord record) { requests.add(record.getMessage()); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    private final List<String> stats = new CopyOnWriteArrayList<>();

    @Subscribe
    public void stat(StatEvent event) {
        stats.add(event.getKey() + Arrays.toString(event.getValues()));
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
        Logger.getLogger("HttpClient2").removeHandler(requestLog);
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
        host.launch(); // the app in the foreground, where the stored login is taken up
        Logger.getLogger("HttpClient2").addHandler(requestLog); // the server is unreachable: each request is logged as failed
        for (int i = 0; i < 300 && requests.stream().noneMatch(request -> request.contains("token42")); i++) {
            // as the vendor's receiver does; a token that comes before the login is taken up is dropped
            PushNotificationKeeper.getInstance().HandleRegisterSuccess("token42", "xiaomi");
            host.waitFor(100);
            Thread.sleep(50);
        }
        assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.contains("device/9/token_upload?deviceToken=token42")));

        PushNotificationKeeper.getInstance().handleBaiduRegisterSuccess("channel7"); // as the Baidu bind does
        for (int i = 0; i < 100 && requests.stream().noneMatch(request -> request.contains("baidu/tokens?")); i++) {
            Thread.sleep(50);
        }
        assertTrue(requests.toString(), requests.stream().anyMatch(request -> request.contains("baidu/tokens?")));

        new XGPushMessageReceiver().onNotifactionClickedResult(app,
                new XGPushClickedResult("{\"messageType\":\"ChatBotMessage\"}", 0));
        host.waitFor(500);
        assertTrue(stats.toString(), stats.contains("11972[1]"));
    }
}
