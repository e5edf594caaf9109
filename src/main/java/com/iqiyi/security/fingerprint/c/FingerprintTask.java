package com.iqiyi.security.fingerprint.c;

import android.content.Context;
import android.os.AsyncTask;

import com.iqiyi.security.fingerprint.b.FingerprintPrefs;
import com.iqiyi.security.fingerprint.callback.FingerprintCallback;
import com.iqiyi.security.fingerprint.report.FingerprintReporter;

import java.security.MessageDigest;

/**
 * Makes a new device fingerprint off the main thread: a SHA-256 digest of the install id and the
 * device attributes, stored with an expiry time. The callbacks get the result on the main thread.
 */
public class FingerprintTask extends AsyncTask<FingerprintCallback, Void, String> {
    static final long VALID_MS = 7L * 24 * 60 * 60 * 1000;

    private final Context context;
    private FingerprintCallback[] callbacks;
    private String error;

    public FingerprintTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(FingerprintCallback... callbacks) {
        this.callbacks = callbacks;
        try {
            DeviceInfoCollector collector = new DeviceInfoCollector(context);
            String source = collector.getMsgId() + "|" + collector.getPackageName() + "|" + collector.getBrand()
                    + "|" + collector.getManufacturer() + "|" + collector.getModel() + "|" + collector.getBoard()
                    + "|" + collector.getHardware() + "|" + collector.getDevice() + "|" + collector.getProduct();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                fingerprint.append(String.format("%02x", b & 0xFF));
            }
            long now = System.currentTimeMillis();
            FingerprintPrefs.setDfp(context, fingerprint.toString());
            FingerprintPrefs.setStoreTime(context, now);
            FingerprintPrefs.setExpTime(context, now + VALID_MS);
            return fingerprint.toString();
        } catch (Exception e) {
            error = e.toString();
            FingerprintReporter.reportException(context, "FingerprintTask: " + error);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String fingerprint) {
        if (callbacks == null) {
            return;
        }
        for (FingerprintCallback callback : callbacks) {
            if (callback == null) continue;
            if (fingerprint != null) {
                callback.onSuccess(fingerprint);
            } else {
                callback.onFailed(error);
            }
        }
    }
}
