/*
 * Resolves the app's cache directory and the external storage root once, when the class loads, and
 * offers small path helpers. Because CACHE_DIR is computed during static initialization,
 * PassportFacade's app context has to be available before this class is first touched.
 */
package com.iqiyi.passportsdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.passportsdk.manager.PassportFacade;

import java.io.File;

public class FileUtils2 {
    private static final String CACHE_DIR = resolveCacheDir();
    private static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Prefers the external cache directory and falls back to the internal one when
     * getExternalCacheDir returns null, as it does when external storage is unavailable.
     */
    private static String resolveCacheDir() {
        Context context = PassportFacade.INSTANCE.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getCacheDir() {
        return CACHE_DIR;
    }

    public static String getStorageDir() {
        return STORAGE_DIR;
    }

    /**
     * True only for an existing regular file. Directories and null or empty paths give false.
     */
    public static boolean isFileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isFile()) {
                return file.exists();
            }
        }
        return false;
    }

    private static final String COOKIE_DIR_NAME = "EncodedCookies";

    public static String getCookieDir() {
        return getCacheDir() + File.separator + COOKIE_DIR_NAME;
    }

    /**
     * Quietly returns for empty paths, directories and missing files. The result of delete and any
     * exception are not reported to the caller.
     */
    public static void deleteFile(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.isFile()) {
                return;
            }
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
