package com.valvirex.vulture.activity.account_upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upgrade guide asks for agreement first; agreeing in its dialog, with no login yet, leads to the login. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeGuideActivityTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void upgradeWithoutAgreementAsksThenLeadsToLogin() throws Exception {
        Host host = UpgradeLoginActivityTest.startToGuide();
        host.open(UpgradeGuideActivity.class.getName());
        assertTrue(host.tap("id_upgrade_now"));
        assertEquals(UpgradeGuideActivity.class, host.current().getClass());
        assertTrue("the agreement dialog shows", host.describe().contains("dialog:"));
        assertTrue(host.tap("id_agree"));
        assertEquals(UpgradeLoginActivity.class, host.current().getClass());
    }
}
