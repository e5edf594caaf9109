/*
 * Sets up a shared logger that writes to the Android log and, when a log directory is found, to a
 * file under the app's cache; it then offers one print method per level. init calls initFileDir
 * first, because the file printer is built only if logFilePath has been set. Android output goes
 * through DuAndroidPrinter, which the static closeLogs flag silences. Each print method tags its
 * line with the caller's simple class name.
 */
package com.baidu.duer.libcore.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.duer.logging.LogConfig;
import com.duer.logging.LogConfigBuilder;
import com.duer.logging.Logger;
import com.duer.logging.formatter.border.DefaultBorderFormatter;
import com.duer.logging.formatter.message.json.DefaultJsonFormatter;
import com.duer.logging.formatter.message.throwable.DefaultThrowableFormatter;
import com.duer.logging.formatter.message.xml.DefaultXmlFormatter;
import com.duer.logging.formatter.thread.DefaultThreadFormatter;
import com.duer.logging.printer.AndroidPrinter;
import com.duer.logging.printer.file.FilePrinter;
import com.duer.logging.printer.file.FilePrinterBuilder;
import com.duer.logging.printer.file.backup.FileSizeBackupStrategy;
import com.duer.logging.printer.file.naming.ShapeType;
import com.duer.logging.printer.flattener.DefaultFlattener;

import java.io.File;

public class ConsoleLogger {
    private static final String TAG = "ConsoleLogger";

    private static String logFilePath = null;
    private static final String LogFileName = "logs";
    /**
     * Mutes only the Android log output of DuAndroidPrinter; it does not gate the file printer.
     */
    private static boolean closeLogs = false;

    public static void closeAllLogs(boolean isClose) {
        closeLogs = isClose;
    }

    public static void init(Context context) {
        initFileDir(context);
        LogConfig formatStrategy = new LogConfigBuilder()
                .tag(TAG)
                .enableThreadInfo()
                .enableBorder()
                .xmlFormatter(new DefaultXmlFormatter())
                .jsonFormatter(new DefaultJsonFormatter())
                .throwableFormatter(new DefaultThrowableFormatter())
                .threadFormatter(new DefaultThreadFormatter())
                .borderFormatter(new DefaultBorderFormatter())
                .build();
        // Stays null when initFileDir found no directory, which leaves only the Android printer.
        FilePrinter config = null;
        // 只有日志目录可用时才写文件
        if (logFilePath != null) {
            config = new FilePrinterBuilder(logFilePath)
                    .shapeType(new ShapeType())
                    .backupStrategy(new FileSizeBackupStrategy(1024 * 1024L))
                    .flattener(new DefaultFlattener())
                    .build();
        }
        if (config == null) {
            Logger.init(Log.VERBOSE, formatStrategy, new DuAndroidPrinter());
        } else {
            Logger.init(Log.VERBOSE, formatStrategy, new DuAndroidPrinter(), config);
        }
    }
    private static void initFileDir(Context context) {
        Storage storage = new Storage(context);
        // Without a valid SD card the internal cache directory is used; with one, the external
        // cache directory is used.
        if (!storage.isValidSDCard()) {
            String logPath = context.getCacheDir().getAbsolutePath();
            // Avoids a doubled separator, so "/cache" and "/cache/" both give "/cache/logs".
            if (!logPath.endsWith(File.separator)) {
                logFilePath = logPath + File.separator + LogFileName;
            } else {
                logFilePath = logPath + LogFileName;
            }
        } else {
            String logPath = storage.getExtCacheDir(context);
            if (TextUtils.isEmpty(logPath)) {
                // An empty external path leaves logFilePath unchanged, which is null on a first
                // call, so no file printer is built.
                return;
            }
            if (!logPath.endsWith(File.separator)) {
                logFilePath = logPath + File.separator + LogFileName;
            } else {
                logFilePath = logPath + LogFileName;
            }
        }
    }
    public static void printDebugInfo(Class<?> cls, String msg) {
        // A null message is dropped; a null class falls back to the ConsoleLogger tag, and
        // otherwise the caller's simple class name is the tag.
        if (msg != null) {
            if (cls == null) {
                Logger.tag(TAG).debug(msg);
            } else {
                Logger.tag(cls.getSimpleName()).debug(msg);
            }
        }
    }

    public static void printErrorInfo(Class<?> cls, String msg) {
        if (msg != null) {
            if (cls == null) {
                Logger.tag(TAG).error(msg);
            } else {
                Logger.tag(cls.getSimpleName()).error(msg);
            }
        }
    }

    public static void printException(Class<?> cls, String msg, Throwable throwable) {
        // Here only the throwable is required, and msg may be null.
        if (throwable != null) {
            if (cls == null) {
                Logger.tag(TAG).exception(msg, throwable);
            } else {
                Logger.tag(cls.getSimpleName()).exception(msg, throwable);
            }
        }
    }

    public static void printException(Class<?> cls, Throwable throwable) {
        // Logs the throwable with an empty message.
        printException(cls, "", throwable);
    }

    public static void printInfo(Class<?> cls, String msg) {
        if (msg != null) {
            if (cls == null) {
                Logger.tag(TAG).info(msg);
            } else {
                Logger.tag(cls.getSimpleName()).info(msg);
            }
        }
    }

    public static void printVerboseInfo(Class<?> cls, String msg) {
        if (msg != null) {
            if (cls == null) {
                Logger.tag(TAG).verbose(msg);
            } else {
                Logger.tag(cls.getSimpleName()).verbose(msg);
            }
        }
    }

    public static void printWarningInfo(Class<?> cls, String msg) {
        if (msg != null) {
            if (cls == null) {
                Logger.tag(TAG).warn(msg);
            } else {
                Logger.tag(cls.getSimpleName()).warn(msg);
            }
        }
    }

    protected static class DuAndroidPrinter extends AndroidPrinter {

        @Override
        public void println(int priority, String tag, String message) {
            // The flag is checked on every printed line, so closeAllLogs takes effect at once,
            // even after init.
            if (!closeLogs) super.println(priority, tag, message);
        }
    }
}
