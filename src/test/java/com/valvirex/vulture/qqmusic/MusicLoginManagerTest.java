package com.valvirex.vulture.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandIns;

/** A QQ Music login is authorized, then taken by the user's devices on the voice-assistant cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicLoginManagerTest {
    private final List<String> steps = new CopyOnWriteArrayList<>();
    private final LoginStatusListener listener = new LoginStatusListener() {
        @Override public void authorizationFail(int type) { steps.add("authorizationFail " + type); }
        @Override public void authorizationSuccess(int type) { steps.add("authorizationSuccess " + type); }
        @Override public void loginBaiduFail(int type) { steps.add("loginBaiduFail " + type); }
        @Override public void loginBaiduSuccess(int type) { steps.add("loginBaiduSuccess " + type); }
    };

    @After
    public void tearDown() {
        MusicManager.getInstance().clear();
    }

    private void awaitSteps(int count) throws InterruptedException {
        for (int i = 0; i < 200 && steps.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void qqMusicLoginIsTakenByTheDevicesAndShowsInTheirAccount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> tokens = new HashMap<>();
        tokens.put("SN-1", "device-token-1");
        MusicManager.getInstance().setSnTokenMap(tokens);
        try (StandIns standIns = StandIns.start()) {
            MusicLoginManager.getInstance().qqmusicLogin(activity, listener);
            awaitSteps(2);
            assertEquals("[authorizationSuccess 1, loginBaiduSuccess 1]", steps.toString());

            final List<Boolean> logins = new ArrayList<>();
            MusicManager.getInstance().requestCurrentDeviceUserInfo("SN-1", "device-token-1", new UserInfoCallback() {
                @Override public void onLoginResult(boolean isLogined) { logins.add(isLogined); }
                @Override public void onUserInfoReceived(QQUserInfoBean bean) { }
            });
            for (int i = 0; i < 200 && logins.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals("[true]", logins.toString());
        }
    }

    @Test
    public void withoutADeviceTokenTheAuthorizationIsNotLoggedIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MusicLoginManager.getInstance().qqLogin(activity, listener);
        awaitSteps(2);
        assertEquals("[authorizationSuccess 0, loginBaiduFail 0]", steps.toString());
    }
}
