package com.valvirex.vulture.activity.account_upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** After the upgrade, Complete's Baidu login is the upgraded account, which holds its device (the device guide shows). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAccountActivityTest {

    @Test
    public void theBaiduLoginAfterTheUpgradeHoldsTheUpgradedAccount() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000029", "secret1", "600456");
            long id = StaticValueHolder.getValue().getLastLogin().getUserProfile().getId();
            host.open(UpgradeGuideActivity.class.getName());
            host.tap("id_cb_agree");
            host.tap("id_upgrade_now");
            NewUser.waitUntil(host, () -> host.current() instanceof UpgradeAccountActivity);
            NewUser.waitUntil(host, () -> ((UpgradeAccountActivity) host.current()).duerRegisterDone);
            host.tap("id_upgrade");
            NewUser.waitUntil(host, () -> host.current() instanceof UpgradeAccountSuccessActivity);
            host.tap("id_complete_btn");
            NewUser.waitUntil(host, () -> !(host.current() instanceof UpgradeAccountSuccessActivity));
            assertTrue(host.describe(), host.current() instanceof UpgradeDeviceGuideActivity);
            assertEquals(id, StaticValueHolder.getValue().getLastLogin().getUserProfile().getId());
        } finally {
            Host.forgetLogin();
        }
    }
}
