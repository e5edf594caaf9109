package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.business.album.AlbumUploadTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIns;

/** A problem report with a gallery picture: the picture is uploaded first and the report carries its id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A log handler that keeps each message that it is given in sent. */
    private static Handler collectingInto(List<String> sent) {
        return new Handler() {
            @Override public void publish(LogRecord record) { sent.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
    }

    /**
     * A new user binds 600123; then the REST log goes to log (after the app's start, which resets the
     * logging), the pictures go into the gallery, and Problem feedback's picture chooser opens.
     */
    private static void openChooser(Host host, Handler log, String... pictures) throws Exception {
        NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
        Logger.getLogger("RestApiAccessor").addHandler(log);
        for (String picture : pictures) {
            host.picture(picture);
        }
        host.tap("main_titlebar_menu");
        host.tap("action_problem_feedback");
        host.tap("feedback_sel_pic_btn");
        host.tap("Allow");
    }

    /** sun.png and lake.png, sun an hour older than lake. */
    private File[] sunAndLake() throws Exception {
        File sun = new File(AlbumUploadTest.picture(folder, "sun.png"));
        File lake = new File(AlbumUploadTest.picture(folder, "lake.png"));
        sun.setLastModified(lake.lastModified() - 3600 * 1000);
        return new File[]{sun, lake};
    }

    /** The bytes of the file that the server stand-in keeps under that id. */
    private static byte[] keptOnServer(String id) throws IOException {
        try (InputStream in = new URL("https://server.example/api/rest/v3/files/" + id).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aFeedbackWithAPictureIsSentWithThePicturesId() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler log = collectingInto(sent);
        Logger restLog = Logger.getLogger("RestApiAccessor");
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            openChooser(host, log, AlbumUploadTest.picture(folder, "screen.png"));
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

    /**
     * Two pictures of different file dates (the chooser hands them over newest first), the row that
     * shows the older one deleted: the server stand-in receives the kept picture's bytes.
     */
    @Test
    public void theKeptPictureIsSentNotTheDeletedOne() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler log = collectingInto(sent);
        Logger restLog = Logger.getLogger("RestApiAccessor");
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            File[] pictures = sunAndLake();
            File sun = pictures[0];
            File lake = pictures[1];
            openChooser(host, log, sun.getPath(), lake.getPath());
            AlbumUploadTest.chooseEveryPicture(host);
            ViewGroup rows = host.current().findViewById(R.id.feedback_sel_pic_ll);
            for (int i = 0; i < rows.getChildCount(); i++) { // a finger on the delete of the row that shows sun
                ImageView img = rows.getChildAt(i).findViewById(R.id.img);
                if (img != null && ((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(sun.getPath()))) {
                    rows.getChildAt(i).findViewById(R.id.del).performClick();
                }
            }
            host.type("FeedbackEditText", "The call drops");
            host.tap("send_feedback_bt");
            Pattern ids = Pattern.compile("sendFeedbackAppProblem:.*\"screenshotIds\":\\[\"(\\d+)\"\\].*");
            NewUser.waitUntil(host, () -> sent.stream().anyMatch(m -> ids.matcher(m).matches()));
            Matcher id = ids.matcher(sent.stream().filter(m -> ids.matcher(m).matches()).findFirst().get());
            id.matches();
            assertArrayEquals(Files.readAllBytes(lake.toPath()), keptOnServer(id.group(1)));
        } finally {
            restLog.removeHandler(log);
            Host.forgetLogin();
        }
    }

    /** One picture added, then another in a second step (the newest, first in the chooser): the server stand-in receives both. */
    @Test
    public void picturesAddedInTwoStepsAreBothSent() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        Handler log = collectingInto(sent);
        Logger restLog = Logger.getLogger("RestApiAccessor");
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            File[] pictures = sunAndLake();
            File sun = pictures[0];
            File lake = pictures[1];
            openChooser(host, log, sun.getPath());
            AlbumUploadTest.chooseEveryPicture(host);
            host.picture(lake.getPath());
            host.tap("feedback_sel_pic_btn");
            NewUser.waitUntil(host, () -> host.describe().contains("#item_checked_checkbox"));
            host.tap("item_checked_checkbox");
            host.tap("activity_photo_choose_send_button");
            host.type("FeedbackEditText", "The call drops");
            host.tap("send_feedback_bt");
            NewUser.waitUntil(host, () -> sent.stream().anyMatch(m -> m.startsWith("sendFeedbackAppProblem:")));
            String feedback = sent.stream().filter(m -> m.startsWith("sendFeedbackAppProblem:")).findFirst().get();
            Matcher ids = Pattern.compile(".*\"screenshotIds\":\\[\"(\\d+)\",\"(\\d+)\"\\].*").matcher(feedback);
            assertTrue(feedback, ids.matches());
            assertArrayEquals(Files.readAllBytes(sun.toPath()), keptOnServer(ids.group(1)));
            assertArrayEquals(Files.readAllBytes(lake.toPath()), keptOnServer(ids.group(2)));
        } finally {
            restLog.removeHandler(log);
            Host.forgetLogin();
        }
    }
}
