/*
 * Loads java.util.logging settings from a raw resource and holds helpers for running logcat as a
 * child process. initializeLogging reads the configuration and logs the app version from
 * getVersion. queryLogcat runs "ps logcat", drops the header line and passes the rest to
 * parseLogCatIds, whose ids hasMyLogcat matches against this process's uid. startWriteLog launches
 * logcat with a command line built by buildCmd, writing rotating files into a public external
 * folder.
 */
package android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.log.LogSettings;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class LogUtils {

    private LogUtils() {
        // no constructor
    }

    private static final String PS_CMD = "ps logcat";
    private static final String LOGCAT_CMD = "logcat";

    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static final String LOG_LEVEL = "E";
    public static final String FORMAT = "threadtime";
    /**
     * Each space-separated entry is a tag:level filter; the final *:S silences every tag not
     * listed.
     */
    public static final String FLITER = "NEMO_UI:EWebSocketParser:E DEBUG:I AndroidRuntime:E *:S";
    private static final String FILE_COUNT = "8";
    private static final String FILE_SIZE = "10240";

    private static final Logger LOGGER = Logger.getLogger(LogUtils.class.getName());

    public static void initializeLogging(Context context) {
        // Lets classes named in the configuration be resolved through this class's loader.
        Thread.currentThread().setContextClassLoader(LogUtils.class.getClassLoader());
        int rawId = ResourceIds.getRawId("logging");
        InputStream configFileStream = context.getResources().openRawResource(rawId);
        try {
            LogManager.getLogManager().readConfiguration(configFileStream);
            LOGGER.info("Main service configure logging succcessfully!");
            LOGGER.info("My version is " + LogUtils.getVersion(context));
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Can't initalize java.util.logging", ex);
        } catch (Throwable ignored) {
            // any other failure is swallowed; the stream is still closed below
        } finally {
            try {
                if (configFileStream != null) {
                    configFileStream.close();
                }
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Can't close inputstream used to read logging configuration");
            }
        }
    }

    public static void clearAllLogs() {
    }

    public static void startLogging() {
    }

    /**
     * Returns "" when context is null or the package cannot be found.
     */
    private static String getVersion(Context context) {
        String ver = "";
        if (context != null) {
            try {
                ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ver;
    }

    private static boolean hasMyLogcat(String[] logcatIds) {
        // application uids start at 10000
        int uid = Math.abs(android.os.Process.myUid() - 10000);
        boolean result = false;
        for (String id : logcatIds) {
            if (id.contains(String.valueOf(uid))) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static void startWriteLog() {
        File externalDir = Environment.getExternalStoragePublicDirectory(LogSettings.getFolderName());
        // A failed mkdirs is only logged; logcat is still started with a path inside the missing
        // folder.
        if (!externalDir.exists()) {
            if (!externalDir.mkdirs()) {
                LOGGER.severe("cannot create log folder.");
            }
        }
        File logcatFile = new File(externalDir, LogSettings.getLogcatFileName());
        try {
            // Runtime.exec splits this single string on whitespace, so each filter in FLITER
            // becomes its own logcat argument.
            Runtime.getRuntime().exec(buildCmd(LOGCAT_CMD, "-v", FORMAT, "-f", logcatFile.getAbsolutePath(), "-r",
                    FILE_SIZE, "-n", FILE_COUNT, "-s", FLITER));
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "start logcat error: ", e);
        }
    }

    private static String[] parseLogCatIds(List<String> cmds) {
        String[] result;
        if (cmds.size() == 0) {
            result = EMPTY_STRING_ARRAY;
        } else {
            Pattern patten = Pattern.compile("\\s+");
            List<String> resultList = new ArrayList<>(cmds.size());
            for (String line : cmds) {
                // Only the first whitespace-separated token of each line is kept; a line that
                // begins with whitespace yields an empty id.
                String[] keyValuePair = patten.split(line);
                String id = keyValuePair[0];
                resultList.add(id);
            }
            result = resultList.toArray(new String[] {});
        }
        return result;
    }

    /**
     * Never returns null: a failed exec or no output both give the shared empty array.
     */
    private static String[] queryLogcat() {
        BufferedReader reader = null;
        String[] result = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(PS_CMD);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Query logcat error: ", e);
        }
        if (process != null) {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String cmdLine = null;
            List<String> resultList = new ArrayList<>();
            try {
                // skip header
                reader.readLine();
                while ((cmdLine = reader.readLine()) != null) {
                    resultList.add(cmdLine);
                }
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "parse command line error: ", e);
            } finally {
                // The process is destroyed and the reader closed even when reading fails, keeping
                // whatever lines were collected up to that point.
                process.destroy();
                try {
                    reader.close();
                } catch (IOException ignored) {
                } // ignored
            }
            if (resultList.size() == 0) {
                result = EMPTY_STRING_ARRAY;
            } else {
                result = parseLogCatIds(resultList);
            }
        } else {
            result = EMPTY_STRING_ARRAY;
        }
        return result;
    }

    /**
     * build cmd, format is : command param param...
     *
     * @param command command
     * @param params parameters.
     * @return the command line.
     */
    private static String buildCmd(String command, String... params) {
        // For example, buildCmd("logcat", "-v", "threadtime") gives "logcat -v threadtime".
        StringBuilder builder = new StringBuilder();
        builder.append(command);
        for (String p : params) {
            builder.append(' ').append(p);
        }
        return builder.toString();
    }

}
