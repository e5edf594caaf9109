package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.business.album.AlbumUploadTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import standin.StandIns;

/** A problem report with a gallery picture: the picture is uploaded first and the report carries its id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFeedbackWithAPictureIsSentWithThePicturesId() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler log = new Handler() {
            @Override public void publish(LogRecord record) { sent.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger restLog = Logger.getLogger("RestApiAccessor");
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            restLog.addHandler(log); // after the app's start, which resets the logging
            host.picture(AlbumUploadTest.picture(folder, "screen.png"));
            host.tap("main_titlebar_menu");
            host.tap("action_problem_feedback");
            host.tap("feedback_sel_pic_btn");
            host.tap("Allow");
            NewUser.waitUntil(host, () -> host.describe().contains("#item_checked_checkbox"));
            host.tap("item_checked_checkbox");
            host.tap("activity_photo_choose_send_button");
            host.type("FeedbackEditText", "The call drops");
            host.tap("send_feedback_bt");
            NewUser.waitUntil(host, () -> sent.stream().anyMatch(m -> m.startsWith("sendFeedbackAppProblem:")
                    && m.matches(".*\"screenshotIds\":\\[\"\\d+\"\\].*")));
        } finally {
            restLog.removeHandler(log);
            Host.forgetLogin();
        }
    }
}
