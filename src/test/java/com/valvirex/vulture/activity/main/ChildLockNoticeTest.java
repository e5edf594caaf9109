package com.valvirex.vulture.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.business.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A device's child lock, told to its circle, is unlocked from its row in the chat box list: the device unlocks and tells so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class ChildLockNoticeTest {

    @Test
    public void lockedDeviceIsUnlockedFromItsRowInTheChatBoxList() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("ll_tab_family");
            NewUser.waitUntil(host, () -> standIns.push().heardFromApp());
            host.quiet();
            assertTrue(standIns.notice("600123", "KIDS_GUARD", "{\"screenStatus\":1}")); // the device's part: its child lock turned on
            NewUser.waitUntil(host, () -> host.describe().contains("#main_chatbox_message_text \"Child lock"));
            assertTrue(host.tap("main_chatbox_icon")); // the list, which puts the bubble away
            NewUser.waitUntil(host, () -> host.current() instanceof NotificationActivity
                    && host.current().findViewById(R.id.chatbot_tv) != null); // the notice's row, with its button
            TextView unlock = (TextView) host.current().findViewById(R.id.chatbot_tv);
            assertEquals("Unlock", unlock.getText().toString());
            assertTrue(((View) unlock.getParent()).performClick());
            NewUser.waitUntil(host, () -> host.describe().contains("#main_chatbox_message_text \"Unlocked\"")); // told by the device
        } finally {
            Host.forgetLogin();
        }
    }
}
