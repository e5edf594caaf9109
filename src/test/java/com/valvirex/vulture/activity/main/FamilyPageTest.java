package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.business.DatabaseAccessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** A device chosen on the main screen gets its page, and each tab of the page shows its own content only. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPageTest {
    private Host host;

    /** Logs in with one device, opens the main screen and chooses the device there. */
    private FamilyPageFragment openPage() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only when the test lets time pass: the page animates without end
        Application app = RuntimeEnvironment.getApplication();
        host = new Host();
        ((MobileApplication) app).initApp();
        host.settle();
        UserProfile user = new UserProfile();
        user.setId(7L);
        UserDevice device = new UserDevice();
        device.setId(8L);
        device.setDisplayName("Kitchen");
        device.setUserProfileID(7L);
        device.setNemoVersion(new NemoVersion());
        LoginResponse login = new LoginResponse();
        login.setId(1L);
        login.setUserProfile(user);
        login.setUserDevice(device);
        DatabaseAccessor accessor = new DatabaseAccessor();
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);

        Main2Activity main = (Main2Activity) host.open(Main2Activity.class.getName());
        host.waitFor(3000); // the device list loads (the service here knows no devices)
        main.onDeviceSelected(device);
        host.waitFor(1000); // the page's posted work and a layout pass run
        FamilyPageFragment page = (FamilyPageFragment) ((ViewGroup) main.findViewById(R.id.main_pager)).getChildAt(0);
        assertEquals(device, page.getUserDevice());
        return page;
    }

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void eachTabShowsOnlyItsContent() throws Exception {
        FamilyPageFragment page = openPage();

        page.setCurrentTab(FamilyPageFragment.TAB_FAMILY);
        host.waitFor(100);
        assertTrue(shown(page, R.id.family_members_view));
        assertTrue(shown(page, R.id.scroll_talk_btn));
        assertFalse(shown(page, R.id.vip_tab_webview));
        assertFalse(shown(page, R.id.setting_recyclerview));

        page.setCurrentTab(FamilyPageFragment.TAB_VIP);
        host.waitFor(100);
        assertTrue(shown(page, R.id.vip_tab_webview));
        assertFalse(shown(page, R.id.family_members_view));

        page.setCurrentTab(FamilyPageFragment.TAB_SETTING);
        host.waitFor(100);
        assertTrue(shown(page, R.id.setting_recyclerview));
        assertFalse(shown(page, R.id.family_gallery_view));
        assertFalse(shown(page, R.id.vip_tab_webview));
    }

    @Test
    public void theTitleShowsTheNameOfEachDeviceChosen() throws Exception {
        openPage();
        Main2Activity main = (Main2Activity) host.current();
        TextView title = (TextView) main.findViewById(R.id.main_titlebar_device_name);
        assertEquals("Kitchen", title.getText().toString());
        UserDevice hall = new UserDevice();
        hall.setId(9L);
        hall.setDisplayName("Hall");
        hall.setUserProfileID(7L);
        hall.setNemoVersion(new NemoVersion());
        main.onDeviceSelected(hall);
        host.waitFor(1000);
        assertEquals("Hall", title.getText().toString());
    }

    /** Whether the view and each of its parents up to the page are visible (the main screen shows its empty state here, no device being known to the service). */
    private static boolean shown(FamilyPageFragment page, int id) {
        for (View view = page.findViewById(id); view != page; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
