/*
 * Loads a JSON array from the bundled asset "js_call_na.json" and keeps it in a single shared
 * instance. getJsConfig reads the asset through readAsset, which opens it and passes the stream to
 * readStream to be collected into one string. The array is parsed from that string and stored in
 * jsonCache.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class ConfigLoader {
    private static volatile ConfigLoader instance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * sure only one instance is ever created, even when threads race.
     */
    public static ConfigLoader getInstance() {
        if (null == instance) {
            synchronized (ConfigLoader.class) {
                if (null == instance) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }


    private JSONArray jsonCache;


    /**
     * An empty asset string leaves the cache as it was, and any read or parse error is printed,
     * not thrown, so the caller may receive null.
     */
    public JSONArray getJsConfig(Context context) {

        if (jsonCache == null || jsonCache.length() > 0) {
            String assetJson;
            try {
                assetJson = readAsset(context, "js_call_na.json");
                if (!TextUtils.isEmpty(assetJson)) {
                    jsonCache = new JSONArray(assetJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return jsonCache;
    }

    public String readAsset(Context context, String tempFile) throws Exception {
        AssetManager assets = context.getResources().getAssets();

        InputStream is = null;
        try {
            is = assets.open(tempFile);
            String str = readStream(is);
            // Null is mapped to "", so callers can test for emptiness without a null check.
            return str == null ? "" : str;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }


    /**
     * Lines are joined with no separator, so line breaks are dropped; JSON text survives this.
     * Decoding uses the platform's default charset.
     */
    private String readStream(InputStream is) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
}
