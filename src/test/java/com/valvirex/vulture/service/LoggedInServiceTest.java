package com.valvirex.vulture.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.aidl.INemoCallService;
import android.aidl.ServiceStub;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.business.DatabaseAccessor;
import com.valvirex.vulture.db.helper.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** With a login stored by an earlier run, the screens' calls on the logged-in user reach the business module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggedInServiceTest {

    private ServiceController<NemoAppService> controller;
    private INemoCallService api;
    private final List<Integer> replies = new ArrayList<>();

    @Before
    public void bindLikeAScreenAfterALogin() throws Exception {
        UserProfile user = new UserProfile();
        user.setId(7L);
        LoginResponse login = new LoginResponse();
        login.setId(1L);
        login.setUserProfile(user);
        login.setUserDevice(new UserDevice());
        login.setKickedOutPrompt("Signed in elsewhere");
        DBManager.init(RuntimeEnvironment.getApplication());
        DatabaseAccessor accessor = new DatabaseAccessor();
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);

        controller = Robolectric.buildService(NemoAppService.class).create();
        api = ServiceStub.asInterface(controller.get().onBind(new Intent()));
        api.registerMessenger(new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            replies.add(msg.what);
            return true;
        })));
    }

    @After
    public void tearDown() {
        controller.destroy();
        DBManager.release(); // the next test opens its own databases
    }

    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void theMainScreensLoginCountThePromotionNoticeAndTheKickedOutPromptReachTheStoredLogin() throws Exception {
        api.setToken("{\"loginnum\":3}"); // Main2Activity.saveLoginNum
        await(() -> "{\"loginnum\":3}".equals(api.getLastLogin().getStrExtendMap()));
        assertEquals("{\"loginnum\":3}", api.getLastLogin().getStrExtendMap());

        api.setAvatarUrl(null); // BaseActivity.alertKickedOut, so that the login screen does not show it again
        await(() -> api.getLastLogin().getKickedOutPrompt() == null);
        assertNull(api.getLastLogin().getKickedOutPrompt());

        api.clearShares(); // MyandExplorerFragment.refreshDeviceStatus, when the promotion notice is opened
        await(() -> replies.contains(4213));
        assertEquals(true, replies.contains(4213));
    }
}
