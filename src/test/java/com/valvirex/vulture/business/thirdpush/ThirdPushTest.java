package com.valvirex.vulture.business.thirdpush;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.business.DatabaseAccessor;
import com.valvirex.vulture.db.helper.DBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Once the stored login is taken up, a vendor push token that the phone gets goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Handler requestLog = new Handler() {
        @Override public void publish(LogRecord record) { requests.add(record.getMessage()); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    @After
    public void tearDown() {
        Logger.getLogger("HttpClient2").removeHandler(requestLog);
        DBManager.release(); // the next test opens its own databases
    }

    @Test
    public void vendorPushTokenGoesToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile();
        user.setId(7L);
        UserDevice phone = new UserDevice();
        phone.setId(9L);
        LoginResponse login = new LoginResponse();
        login.setId(1L);
        login.setUserProfile(user);
        login.setUserDevice(phone);
        DBManager.init(app); // as an earlier run left it
        DatabaseAccessor accessor = new DatabaseAccessor();
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);

        Host host = new Host();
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
    }
}
