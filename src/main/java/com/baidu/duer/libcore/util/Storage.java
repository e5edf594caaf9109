package com.baidu.duer.libcore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Tells whether external storage can be written and where the app's external cache is.
 */
public class Storage {

    private final Context context;

    public Storage(Context context) {
        this.context = context;
    }

    public boolean isValidSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null;
    }

    /**
     * The external cache folder, or null when there is none.
     */
    public String getExtCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
