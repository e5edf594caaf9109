package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.business.utils.PhoneContactUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A device's address-book member is removed from its member page, and stays removed when the page loads anew. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class NemoMemberActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void memberRemovedFromADeviceLeavesItsList() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.contact("Ann Lee", "13900000000");
            host.contact("Bob Stone", "13700000000");
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
            host.tap("ll_tab_family");
            String all = app.getString(R.string.nemo_member_all);
            NewUser.waitUntil(host, () -> host.describe().contains(all));
            host.tap(all);
            host.tap("nemo_member_add");
            NewUser.waitUntil(host, () -> host.describe().contains("#name \"Bob Stone\""));
            String added = "#btn_add_number \"" + app.getString(R.string.added) + "\"";
            host.tap(app.getString(R.string.add_)); // Ann's
            NewUser.waitUntil(host, () -> host.describe().contains(added));
            host.tap(app.getString(R.string.add_)); // Bob's
            NewUser.waitUntil(host, () -> host.describe().indexOf(added) != host.describe().lastIndexOf(added));
            host.back();
            NewUser.waitUntil(host, () -> host.swipe("up") && host.describe().contains("#member_name_text \"Bob Stone\""));

            assertTrue(host.tap("nemo_member_del"));
            assertTrue(host.tap("Ann Lee"));
            assertTrue(host.tap("nemo_member_trash_rl"));
            NewUser.waitUntil(host, () -> !host.describe().contains("\"Ann Lee\""));

            host.back(); // the page anew, from the server's list
            host.tap(all);
            NewUser.waitUntil(host, () -> host.swipe("up") && host.describe().contains("#member_name_text \"Bob Stone\""));
            assertFalse(host.describe().contains("\"Ann Lee\""));
        } finally {
            PhoneContactUtil.userPhoneContact.clear(); // the app's cache, which ends with its process
            Host.forgetLogin();
        }
    }
}
