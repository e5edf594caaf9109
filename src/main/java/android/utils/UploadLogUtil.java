package android.utils;

import android.content.Context;
import android.log.LogSettings;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.valvirex.json.ZipCompressor;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Packs the app's log folder (LogSettings.crashFolder) into LogSettings.getZipName() and posts
 * the archive to the log server. Zipping and sending run on one background thread; the finish
 * callbacks run on the main thread. An upload asked for off Wi-Fi waits in the zip until
 * startSendCommands is called again with sending allowed.
 */
public class UploadLogUtil {

    private static final Logger LOGGER = Logger.getLogger(UploadLogUtil.class.getName());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final String SUCCEED = "succeed";
    private static final int TIMEOUT_MS = 30000;

    /**
     * Where the last uploaded crash log is kept.
     */
    public static final String CRASH_BACKUP = new File(logFolder(), LogSettings.CRASH_BACKUP_FILE).getPath();

    /**
     * Set while an upload the server asked for is pending.
     */
    public static boolean UploadFromNconsole = false;

    final Context mContext;
    final ResultCallback callback;
    final String uploadUrl;
    final UploadLogType type;
    final File zipFile;
    File CrashFile;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public UploadLogUtil(Context context, ResultCallback callback, String uploadUrl, UploadLogType type) {
        this.mContext = context;
        this.callback = callback;
        this.uploadUrl = uploadUrl;
        this.type = type;
        String zipName = LogSettings.getZipName() != null ? LogSettings.getZipName() : "logs.zip";
        this.zipFile = new File(logFolder(), zipName);
    }

    public static boolean isUploadfromNconsole() {
        return UploadFromNconsole;
    }

    public static void SetUploadfromNconsole(boolean fromNconsole) {
        UploadFromNconsole = fromNconsole;
    }

    /**
     * Zips every log file and sends the archive under the given name.
     */
    public void startZipUploadLogs(String name) {
        startZip(name, Boolean.TRUE, Integer.MAX_VALUE);
    }

    /**
     * Zips the two newest log files (and the newest crash log) and sends them when send is true.
     */
    public void startZipLast2Logs(String name, Boolean send) {
        startZip(name, send, 2);
    }

    /**
     * Sends the zip made before; with send false it stays for a later call.
     */
    public void startSendCommands(final String name, boolean notify, Boolean send) {
        if (send == null || !send) {
            return;
        }
        final UploadLogFinishCallback finish = new UploadLogFinishCallback(this, notify);
        cancelled = false;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                post(finish, upload(name));
            }
        });
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void startZip(final String name, Boolean send, final int newest) {
        final ZipFinishCallback finish = new ZipFinishCallback(this, name, send);
        cancelled = false;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                post(finish, zip(newest));
            }
        });
    }

    private void post(final TaskCallBack callBack, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFinished(result);
            }
        });
    }

    /**
     * @return "succeed" or what went wrong
     */
    String zip(int newest) {
        File[] all = logFolder().listFiles();
        if (all == null) {
            return "no log folder";
        }
        List<File> logs = new ArrayList<File>();
        CrashFile = null;
        for (File f : all) {
            if (!f.isFile() || f.equals(zipFile) || f.getPath().equals(CRASH_BACKUP)) {
                continue;
            }
            if (f.getName().contains(LogSettings.CRASH_FLAG)
                    && (CrashFile == null || f.lastModified() > CrashFile.lastModified())) {
                CrashFile = f;
            }
            logs.add(f);
        }
        Collections.sort(logs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<File> chosen = new ArrayList<File>(logs.subList(0, Math.min(newest, logs.size())));
        if (CrashFile != null && !chosen.contains(CrashFile)) {
            chosen.add(CrashFile);
        }
        if (chosen.isEmpty()) {
            return "no log files";
        }
        ZipCompressor compressor = null;
        try {
            zipFile.delete();
            zipFile.createNewFile();
            compressor = new ZipCompressor(zipFile);
            for (File f : chosen) {
                compressor.add(f);
            }
            return SUCCEED;
        } catch (IOException | RuntimeException e) {
            LOGGER.log(Level.WARNING, "zip logs failed", e);
            return String.valueOf(e.getMessage());
        } finally {
            if (compressor != null) {
                compressor.close();
            }
        }
    }

    /**
     * Posts the zip as the request body; the name goes in the query.
     *
     * @return "succeed" or what went wrong
     */
    String upload(String name) {
        if (!zipFile.exists()) {
            return "no zip file";
        }
        try {
            String sep = uploadUrl.contains("?") ? "&" : "?";
            HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl + sep + "name="
                    + ConvertUtils.urlEncode(name, "")).openConnection();
            connection = c;
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/zip");
            c.setFixedLengthStreamingMode(zipFile.length());
            OutputStream out = c.getOutputStream();
            try {
                new ProgressFileEntity(zipFile, "application/zip", null).writeTo(out);
            } finally {
                out.close();
            }
            int code = c.getResponseCode();
            c.disconnect();
            return code == HttpURLConnection.HTTP_OK ? SUCCEED : "HTTP " + code;
        } catch (IOException | RuntimeException e) {
            LOGGER.log(Level.WARNING, "upload logs failed", e);
            return cancelled ? "cancelled" : String.valueOf(e.getMessage());
        } finally {
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
            connection = null;
        }
    }

    private static File logFolder() {
        return LogSettings.crashFolder != null ? LogSettings.crashFolder : Environment.getExternalStorageDirectory();
    }
}
