/*
 * Holds the log folder and file names set by init, plus fixed system log paths and the name
 * markers used to sort files. The two checks look through crashFolder for crash files or pending
 * uploads. crashFolder is set only by init, so these checks need init to run first, or they
 * dereference a null folder.
 */
package android.log;

import android.os.Environment;

import java.io.File;

public class LogSettings {

    public static final String CRASH_BACKUP_FILE = "crashbackup.log";
    public static final String CRASH_FLAG = "crash_";

    public static final String DUCATI_LOG_FILE = "/data/log/ducati/ducati.log";
    public static final String KERNEL_LOG_FILE = "/data/log/kernel/kernel.log";

    public static final String LOGCAT_FULL_LOG_FILE = "/data/log/logcat_full.log";

    public static final String NEMO_PREFIX = "nemo_";

    /**
     * The platform line separator, read once when the class loads.
     */
    public static final String NEW_LINE = System.getProperty("line.separator");

    public static final String PENDING_LOG = "log_upload_";

    public static final String STR_SYS_LOG_FOLDER = "/data/log/";

    /**
     * Public and static, so any code can read it or point it somewhere else after init.
     */
    public static File crashFolder;

    private static String fileName;

    private static String logcatFileName;
    private static String folderName;
    private static String zipName;

    public static String getFileName() {
        return fileName;
    }

    public static String getFolderName() {
        return folderName;
    }

    public static String getLogcatFileName() {
        return logcatFileName;
    }

    public static String getZipName() {
        return zipName;
    }

    public static boolean hasCrashFiles() {
        // A missing folder, or a path that is a plain file, counts as having nothing to report.
        if (!crashFolder.exists() || !crashFolder.isDirectory()) {
            return false;
        }
        // listFiles returns null on an I/O error, and that also counts as none.
        File[] files = crashFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                // The prefix check leaves out the app's own crash files; for example,
                // "crash_1.log" counts, but "nemo_crash_1.log" does not.
                if (file.getName().contains(CRASH_FLAG) && !file.getName().startsWith(NEMO_PREFIX)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public static boolean hasPendingLog() {
        if (!crashFolder.exists() || !crashFolder.isDirectory()) {
            return false;
        }
        File[] files = crashFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Any name containing the marker counts, wherever it appears in the name.
                if (file.getName().contains(PENDING_LOG)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public static void init(String folderName, String fileName, String logcatFileName, String zipName) {
        LogSettings.folderName = folderName;
        LogSettings.fileName = fileName;
        LogSettings.logcatFileName = logcatFileName;
        LogSettings.zipName = zipName;
        // The folder name is passed as the public-directory type, so it resolves to a folder
        // directly under external storage.
        crashFolder = Environment.getExternalStoragePublicDirectory(getFolderName());
    }
}
