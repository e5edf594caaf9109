package com.valvirex.vulture.activity.account_upgrade;

import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import standin.StandIns;

/** After the register, Upgrade transfers the register's user to the logged-in one and shows the success screen. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAccountActivityTest {

    @Test
    public void upgradeTransfersToTheLoggedInUser() throws Exception {
        List<String> lines = new CopyOnWriteArrayList<>();
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { lines.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger controlerLog = Logger.getLogger("UpgradeDuerControler");
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000029", "secret1", "600129");
            controlerLog.addHandler(log); // after the app's start, which resets the logging
            long id = StaticValueHolder.getValue().getLastLogin().getUserProfile().getId();
            host.open(UpgradeAccountActivity.class.getName());
            NewUser.waitUntil(host, () -> lines.stream().anyMatch(m -> m.startsWith("duerRegister onDone")));
            host.waitFor(100);
            host.tap("id_upgrade");
            NewUser.waitUntil(host, () -> host.current() instanceof UpgradeAccountSuccessActivity);
            assertTrue(lines.toString(), lines.contains("duerTransfer srcUid: " + id + " targetUid: " + id));
        } finally {
            controlerLog.removeHandler(log);
            Host.forgetLogin();
        }
    }
}
