package android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.log.LogSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadLogUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File log(String name, long modified) throws IOException {
        File f = new File(LogSettings.crashFolder, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(name.getBytes());
        out.close();
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void lastTwoLogsAndTheNewestCrashGoIntoTheZip() throws Exception {
        LogSettings.init("logs", "vulture_logcat.log", "vulture_logcat.log", "vulture.zip");
        LogSettings.crashFolder = folder.getRoot();
        log("a.log", 1_000_000L);
        log("app_crash_1.txt", 2_000_000L);
        log("b.log", 5_000_000L);
        log("c.log", 6_000_000L);

        UploadLogUtil util = new UploadLogUtil(null, null, "http://127.0.0.1:9/upload", UploadLogType.UploadTypeLog);
        assertEquals("succeed", util.zip(2));

        Set<String> names = new HashSet<>();
        ZipFile zip = new ZipFile(new File(folder.getRoot(), "vulture.zip"));
        for (ZipEntry e : java.util.Collections.list(zip.entries())) {
            names.add(e.getName().replace("/", ""));
        }
        zip.close();
        assertEquals(3, names.size());
        assertTrue(names.contains("c.log"));
        assertTrue(names.contains("b.log"));
        assertTrue(names.contains("app_crash_1.txt"));
        assertEquals("app_crash_1.txt", util.CrashFile.getName());
    }

    @Test
    public void anEmptyLogFolderIsReportedNotZipped() {
        LogSettings.crashFolder = folder.getRoot();
        UploadLogUtil util = new UploadLogUtil(null, null, "http://127.0.0.1:9/upload", UploadLogType.UploadTypeLog);
        assertEquals("no log files", util.zip(2));
        assertEquals("no zip file", util.upload("x"));
    }
}
