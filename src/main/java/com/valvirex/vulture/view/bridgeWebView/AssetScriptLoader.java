/*
 * Loads a JSON array of handler entries from a bundled asset through one process-wide instance.
 * getHandlers calls readAsset, which opens the asset through the context's AssetManager and passes
 * the stream to readStream. The parsed array is kept in the shared handlers field.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class AssetScriptLoader {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AssetScriptLoader instance;

    private JSONArray handlers;

    public static  AssetScriptLoader getInstance(){
        if (instance == null) {
            synchronized (AssetScriptLoader.class) {
                if (instance == null) {
                    instance = new AssetScriptLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Joins lines with no separator, so line breaks in the asset are dropped; JSON parsing is
     * unaffected because whitespace between tokens carries no meaning. The reader is closed even
     * when reading throws.
     */
    private String readStream(InputStream inputStream) throws Exception {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try{
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine())!=null){
                builder.append(line);
            }
        }finally {
            if (reader!=null){
                reader.close();
            }
        }
        return builder.toString();
    }

    public JSONArray getHandlers(Context context){
        // A read or parse failure is printed, and the previous value, which may be null, is
        // returned. An empty asset leaves handlers unchanged.
        if (handlers == null || handlers.length() > 0) {
            try{
                String content = readAsset(context,"js_call_na.json");
                if (!TextUtils.isEmpty(content)) {
                    handlers = new JSONArray(content);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return handlers;
    }



    public String readAsset(Context context,String assetName) throws Exception{
        InputStream inputStream = null;
        AssetManager assetManager = context.getResources().getAssets();
        String content = null;
        try{
            inputStream = assetManager.open(assetName);
            content = readStream(inputStream);
        }finally {
            if (inputStream != null){
                inputStream.close();
            }
        }
        // readStream never yields null and any failure propagates, so callers always get a
        // non-null string.
        return content == null ? "" : content;
    }


}
