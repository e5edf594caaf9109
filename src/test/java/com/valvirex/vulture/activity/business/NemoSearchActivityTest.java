package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A device number typed with spaces into the add-member search is looked up as the number without them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class NemoSearchActivityTest {
    @Test
    public void aDeviceNumberTypedWithSpacesOpensThatDevice() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("ll_tab_family");
            NewUser.waitUntil(host, () -> host.describe().contains("\"All members\""));
            host.tap("All members");
            NewUser.waitUntil(host, () -> host.current() instanceof NemoMemberActivity
                    && host.describe().contains("#nemo_member_add"));
            host.tap("nemo_member_add");
            assertEquals(NemoSearchActivity.class, host.current().getClass());
            host.type("text_search_phone", "600 123");
            host.enter("text_search_phone");
            NewUser.waitUntil(host, () -> host.current() instanceof OperationDetailActivity
                    && host.describe().contains("#contact_phone \"Device number：600123\""));
        } finally {
            Host.forgetLogin();
        }
    }
}
