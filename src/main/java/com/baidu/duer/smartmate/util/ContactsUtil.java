/*
 * Helpers for cached contact data: building a cache file path on external or internal storage,
 * saving an object as Base64 text in preferences, and deleting a file. saveContacts does not use
 * the cache path; it stores the Java-serialized object under the preference key held in
 * userInfoKey.
 */
package com.baidu.duer.smartmate.util;

import android.content.Context;
import android.os.Environment;

import com.baidu.duer.libcore.module.storage.PerfrenceHelper;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.duerlink.utils.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;

public class ContactsUtil {
    private static String cacheFileName = "/contactsxiaodu.dat";
    public static String getCachePath(Context context) {
        // External Documents storage is used when it is mounted or not removable. If
        // getExternalFilesDir returns null there, or neither condition holds, the app's internal
        // files directory is used instead, and either way the path ends with cacheFileName.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) != null) {
                return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath().toString() + cacheFileName;
            }
        }
        return context.getFilesDir().getPath().toString() + cacheFileName;
    }

    public static void saveContacts(Object object, Context context) {

        if (context == null) {
            return;
        }
        // A non-null object must be Serializable; otherwise writeObject throws, the exception is
        // only printed, and the stored value stays unchanged. A null object stores an empty string
        // instead.
        if (object != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                String str = Base64Utils.encode(byteArrayOutputStream.toByteArray());
                PerfrenceHelper.putString(context, userInfoKey, str);
                objectOutputStream.close();
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PerfrenceHelper.putString(context, userInfoKey, "");
        }
    }

    private static String userInfoKey = "mine_user_info";

    /**
     * Deletes only a regular file; a missing path or a directory is left alone, and the result of
     * delete is not checked.
     */
    public static void deleteCacheFile(String filepath) {
        ConsoleLogger.printDebugInfo(ContactsUtil.class, "删除本地缓存的联系人数据");
        File file = new File(filepath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }
}
