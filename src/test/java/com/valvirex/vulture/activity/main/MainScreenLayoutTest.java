package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.NotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The main screen of a stored login, on a phone's 720x1280 screen: the family page and the tab bar
 * get their room under the title bar, and the chat box opens the notification list, whose title bar
 * slides in as frames are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenLayoutTest {
    private Host host;
    private Main2Activity main;

    @Before
    public void openMainScreen() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only when the test lets time pass: the page animates without end
        Application app = RuntimeEnvironment.getApplication();
        host = new Host();
        new KitchenLogin(); // the device list of the service holds the device
        ((MobileApplication) app).initApp();
        host.settle();
        main = (Main2Activity) host.open(Main2Activity.class.getName());
        host.waitFor(3000); // the device list loads and the device's page is added
        host.waitFor(500); // a layout pass
    }

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void familyPageAndTabBarShowUnderTheTitleBar() {
        View titleBar = main.findViewById(R.id.main_titlebar);
        View page = ((ViewGroup) main.findViewById(R.id.main_pager)).getChildAt(0);
        View tabBar = main.findViewById(R.id.ll_tab);
        int screen = main.getWindow().getDecorView().getHeight();

        assertTrue(page instanceof FamilyPageFragment);
        assertTrue(titleBar.getHeight() > 0 && titleBar.getHeight() < screen / 4);
        assertTrue(page.getHeight() > screen / 2);
        assertTrue(tabBar.getHeight() > 0);
        assertTrue(tabBar.getBottom() <= screen);
    }

    @Test
    public void chatBoxOpensTheNotificationList() {
        View page = ((ViewGroup) main.findViewById(R.id.main_pager)).getChildAt(0);
        assertTrue(host.tap("main_chatbox_icon"));
        host.waitFor(500); // the chat box folds its bubble away while the list opens
        host.waitFor(500);

        Activity list = host.current();
        assertEquals(NotificationActivity.class, list.getClass());
        assertTrue(list.findViewById(R.id.listview).getHeight() > 0);
        assertEquals("the title bar has slid in", null, list.findViewById(R.id.titlebar_container).getAnimation());
        assertTrue(page.findViewById(R.id.main_chatbox_icon).getHeight() > 0);
    }
}
