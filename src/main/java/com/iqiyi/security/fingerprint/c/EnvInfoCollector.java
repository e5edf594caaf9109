package com.iqiyi.security.fingerprint.c;

import android.content.Context;

import com.iqiyi.security.fingerprint.b.FingerprintPrefs;
import com.iqiyi.security.fingerprint.b.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the stored device fingerprint and keeps small values twice: as a prefs entry and as a
 * backup file in the app's files folder, so that either can restore the other.
 */
public class EnvInfoCollector {
    private final Context context;

    public EnvInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * The stored fingerprint while it has not expired, else null.
     */
    public String getFingerprint() {
        String dfp = FingerprintPrefs.getDfp(context);
        if (dfp == null || System.currentTimeMillis() >= FingerprintPrefs.getExpTime(context)) {
            return null;
        }
        return dfp;
    }

    public String readEntry(String section, String key) {
        return PrefsHelper.getString3(context, section + "_" + key, null);
    }

    public void writeEntry(String section, String key, String value) {
        PrefsHelper.putString3(context, section + "_" + key, value);
    }

    public String readBackup(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            String value = new String(bytes, 0, read, "UTF-8");
            return value.isEmpty() ? null : value;
        }
    }

    public void writeBackup(String name, String value) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(value.getBytes("UTF-8"));
        }
    }
}
