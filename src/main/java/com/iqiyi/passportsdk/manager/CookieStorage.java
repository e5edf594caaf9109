/*
 * Static helpers that save, read and delete one cookie value at the path from
 * FileUtils2.getCookieDir. Storage and encryption are delegated to the security center Utils.
 * Reads and deletes first check that the file exists.
 */
package com.iqiyi.passportsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.seccenter.Utils;

import com.iqiyi.passportsdk.util.FileUtils2;

/**
 * Keeps the auth cookie in the cookie file through the security center utilities.
 */
public class CookieStorage {
    protected static void saveData(Context context, String cookie) {
        // A null context or an empty cookie is ignored, which leaves any earlier file in place.
        if (context != null && !TextUtils.isEmpty(cookie))
            Utils.saveData(context, FileUtils2.getCookieDir(), cookie);
    }

    protected static void clearData() {
        if (hasData())
            FileUtils2.deleteFile(FileUtils2.getCookieDir());
    }

    protected static boolean hasData() {
        return FileUtils2.isFileExists(FileUtils2.getCookieDir());
    }

    protected static String encryptData(Context context, String data) {
        return Utils.encryptData(context, data);
    }

    protected static String fetchData(Context context) {
        // Returns an empty string rather than null when no file exists, and does not call Utils in
        // that case.
        if (!hasData()) {
            return "";
        }
        return Utils.fetchData(context, FileUtils2.getCookieDir());
    }
}
