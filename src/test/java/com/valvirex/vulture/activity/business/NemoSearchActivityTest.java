package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.personaldeatail.SearchNotFoundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.StandIns;

/**
 * A device number typed with spaces into the add-member search is looked up as the number without
 * them; the restore prompt's button that adds a new device adds the searched one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class NemoSearchActivityTest {
    @Test
    public void aDeviceNumberTypedWithSpacesOpensThatDevice() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = openAddMemberSearch();
            host.type("text_search_phone", "600 123");
            host.enter("text_search_phone");
            NewUser.waitUntil(host, () -> host.current() instanceof OperationDetailActivity
                    && host.describe().contains("#contact_phone \"Device number：600123\""));
        } finally {
            Host.forgetLogin();
        }
    }

    @Test
    public void theRestorePromptsNewDeviceButtonAddsTheSearchedDevice() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = openAddMemberSearch();
            host.type("text_search_phone", "600456");
            host.enter("text_search_phone");
            NewUser.waitUntil(host, () -> host.current() instanceof SearchNotFoundActivity);
            host.back();
            NewUser.waitUntil(host, () -> host.current() instanceof NemoSearchActivity);
            ArrayList<UserDevice> earlier = new ArrayList<>();
            earlier.add(new UserDevice());
            ((NemoSearchActivity) host.current()).onMessage(Message.obtain(null,
                    Msg.Business.BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE, 200, 0, earlier));
            assertTrue(host.tap("Do not restore"));
            NewUser.waitUntil(host, () -> {
                try {
                    return StaticValueHolder.getValue().getDeviceList().size() == 2;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            Host.forgetLogin();
        }
    }

    /** Logs a new user in with device 600123 bound and opens the add-member search. */
    private static Host openAddMemberSearch() throws Exception {
        Host host = new Host();
        NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
        host.tap("ll_tab_family");
        NewUser.waitUntil(host, () -> host.describe().contains("\"All members\""));
        host.tap("All members");
        NewUser.waitUntil(host, () -> host.current() instanceof NemoMemberActivity
                && host.describe().contains("#nemo_member_add"));
        host.tap("nemo_member_add");
        assertEquals(NemoSearchActivity.class, host.current().getClass());
        return host;
    }
}
