package com.valvirex.vulture.activity.account_upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.login.CountryCodeActivity;
import com.valvirex.vulture.activity.login.ForgetPwdActivity;
import com.valvirex.vulture.activity.login.LaunchUserGuideActivity;

import com.baidu.sapi2.SapiAccountManager;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.Main2Activity;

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

import standin.StandIns;

/** From the first start through the guide to the phone login, its country code and a login try. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeLoginActivityTest {

    private static String text(Host host, int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** Agrees to the privacy terms and waits for the start to reach the guide. */
    static Host startToGuide() throws Exception {
        Host host = new Host();
        host.launch();
        host.tap("agreeBtn");
        for (int i = 0; i < 100 && !(host.current() instanceof LaunchUserGuideActivity); i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        assertEquals(LaunchUserGuideActivity.class, host.current().getClass());
        return host;
    }

    /** Swipes through the guide to its last page, where its start button shows, and leaves it there. */
    private static void startFromLastPage(Host host) {
        for (int i = 0; i < 10 && !host.current().findViewById(R.id.iv_start).isShown(); i++) {
            host.swipe("left");
        }
        assertTrue(host.tap("iv_start"));
    }

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void guideLeadsToPhoneLoginWithCountryCode() throws Exception {
        Host host = startToGuide();
        View start = host.current().findViewById(R.id.iv_start);
        assertFalse("start shows only on the last guide page", start.isShown());
        android.support.v4.view.ViewPager pager = host.current().findViewById(R.id.user_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertTrue(start.isShown());
        host.tap("iv_start");
        assertEquals(UpgradeLoginActivity.class, host.current().getClass());
        assertEquals("+86", text(host, R.id.area_code));

        host.tap("area_code");
        assertEquals(CountryCodeActivity.class, host.current().getClass());
        assertTrue(host.tap("Hong Kong")); // its row in the list
        assertEquals(UpgradeLoginActivity.class, host.current().getClass());
        assertEquals("+852", text(host, R.id.area_code));
    }

    @Test
    public void loginWithoutServerEndsTheProgress() throws Exception {
        Host host = startToGuide();
        startFromLastPage(host);
        host.type("email", "5550100");
        host.type("password", "secret");
        host.tap("tv_sign_in");
        // the unreachable server's failure comes back to the screen, which hands the form back
        String signIn = host.current().getString(R.string.action_sign_in);
        for (int i = 0; i < 100 && !signIn.equals(text(host, R.id.tv_sign_in)); i++) {
            Thread.sleep(100);
            host.waitFor(100);
        }
        assertEquals(signIn, text(host, R.id.tv_sign_in));
        assertTrue(host.current().findViewById(R.id.email).isEnabled());
    }

    @Test
    public void loginAgainstTheServerStandInReachesTheMainScreenWithThatPhone() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = startToGuide();
            startFromLastPage(host);
            host.type("email", "13800000000");
            host.type("password", "secret1");
            host.tap("tv_sign_in");
            for (int i = 0; i < 100 && !(host.current() instanceof Main2Activity); i++) {
                Thread.sleep(100);
                host.waitFor(100);
            }
            assertEquals(Main2Activity.class, host.current().getClass());
            assertEquals("+86-13800000000", StaticValueHolder.getValue().getLastLogin().getUserProfile().getCellPhone());
        }
    }

    @Test
    public void baiduLoginSendsTheNewSessionsBdussToTheLoginAndReachesTheMainScreen() throws Exception {
        List<String> logins = new CopyOnWriteArrayList<>();
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { logins.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        try (StandIns standIns = StandIns.start()) {
            Host host = startToGuide();
            Logger restLog = Logger.getLogger("RestApiAccessor"); // after the app's start, which resets the logging
            restLog.addHandler(log);
            try {
                startFromLastPage(host);
                assertTrue(host.tap("id_baidu_login_btn"));
                String bduss = SapiAccountManager.getInstance().getSession().bduss;
                for (int i = 0; i < 100 && !(host.current() instanceof Main2Activity); i++) {
                    Thread.sleep(50);
                    host.waitFor(100);
                }
                assertTrue(logins.toString(), logins.stream().anyMatch(m -> m.contains("duerLogin") && m.contains(bduss)));
                assertEquals(Main2Activity.class, host.current().getClass());
            } finally {
                restLog.removeHandler(log);
                SapiAccountManager.getInstance().logout();
            }
        }
    }

    @Test
    public void aNewerVersionInTheServersDataIsOffered() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 4958; // an older build
            Host host = startToGuide();
            startFromLastPage(host); // the login screen checks the version
            NewUser.waitUntil(host, () -> host.describe().contains("New version 1.18.4-4959 is available"));
        } finally {
            Host.forgetLogin();
        }
    }

    @Test
    public void forgottenPasswordTakesATypedNumber() throws Exception {
        Host host = startToGuide();
        startFromLastPage(host);
        host.type("email", "5550100");
        host.tap("forget_pwd_button");
        assertEquals(ForgetPwdActivity.class, host.current().getClass());
        assertEquals("+86", text(host, R.id.text_area_code));
        assertEquals("China", text(host, R.id.text_area_name));
        assertTrue("the number can be typed", host.current().findViewById(R.id.text_phone_number) instanceof EditText);
        assertEquals("5550100", text(host, R.id.text_phone_number));
        host.tap("area_layout");
        assertEquals(CountryCodeActivity.class, host.current().getClass());
    }

    @Test
    public void lastLoginsNumberWithAOneDigitCountryCodeIsPrefilledWhole() throws Exception {
        Host host = new Host();
        UserProfile user = new UserProfile();
        user.setId(1L);
        user.setCellPhone("+1-5550100");
        Host.storeLogin(user, new UserDevice()); // as an earlier run left it
        host.open(UpgradeLoginActivity.class.getName());
        NewUser.waitUntil(host, () -> !text(host, R.id.email).isEmpty());
        assertEquals("5550100", text(host, R.id.email));
    }
}
