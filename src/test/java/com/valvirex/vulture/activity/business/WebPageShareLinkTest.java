package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A help page's share link: its thumbnail is downloaded (into a folder that nothing made before), then the share menu shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's phone
public class WebPageShareLinkTest {

    @Test
    public void aShareLinkShowsTheShareMenu() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.tap("main_titlebar_menu");
            host.tap("action_item_addnemo");
            host.tap("scan_view_button");
            host.tap("search_input_text"); // How do I find the device number?: a help page
            assertTrue(host.describe(), host.current() instanceof WebPageActivity);

            // the thumbnail: an address that the server stand-in answers (the help page itself)
            host.link("valvirex-share://?shareTitle=My%20device&shareDescription=Find%20its%20number"
                    + "&shareUrl=https%3A%2F%2Fservice.example%2Ffaq&shareThumbnail=https%3A%2F%2Fservice.example%2Ffaq");
            NewUser.waitUntil(host, () -> host.describe().contains("#share_to_weixin_friend")
                    && host.describe().contains("#context_menu_cancel")); // its last row inside the window too
        } finally {
            Host.forgetLogin();
        }
    }
}
