package com.valvirex.vulture.activity.account_upgrade;

import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.valvirex.android.rest.model.StatEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Completing the upgrade logs in to the upgraded account with the stored credential. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAccountSuccessActivityTest {
    private final List<String> stats = new CopyOnWriteArrayList<>();

    @Subscribe(thread = EventThread.TRAMPOLINE)
    public void onStat(StatEvent event) {
        stats.add(event.getKey());
    }

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void completeAsksForTheUpgradedAccountLogin() throws Exception {
        Host host = UpgradeLoginActivityTest.startToGuide();
        host.open(UpgradeAccountSuccessActivity.class.getName());
        RxBus.get().register(this);
        try {
            assertTrue(host.tap("id_complete_btn"));
            // the unreachable server fails the upgraded-account login, which reports it
            for (int i = 0; i < 100 && !stats.contains("UPGRADE_APP_LOGIN_FAILED"); i++) {
                Thread.sleep(100);
                host.waitFor(100);
            }
            assertTrue(stats.toString(), stats.contains("UPGRADE_APP_LOGIN_FAILED"));
            host.waitFor(100);
            assertTrue("the failure is shown", host.describe().contains("dialog:"));
        } finally {
            RxBus.get().unregister(this);
        }
    }
}
