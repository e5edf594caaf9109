package com.youzan.mobile.growinganalytics;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.sequences.SequencesKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(mv = {1, 1, 7}, d1 = "\0\u001c\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u000e\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0001\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u0001H\u0002\u001a\u0014\u0010\b\u001a\u00020\u0003*\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u0001H\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"BACKUP_DIR_NAME",
        "", "cleanBackup", "", "prefsName", "backupUserPrefs", "", "Landroid/content/SharedPreferences;",
        "writePrefsBy", "growing_analytics_release"}, k = 2, bv = {1, 0, 2})
public final class PrefsBackup {
    private static final String BACKUP_DIR_NAME = "yz_ana_bkp";

    private static final void writeBackup(@NotNull SharedPreferences prefs, String prefsName) throws IOException, JSONException {
        DefaultANRListener listener = DefaultANRListener.INSTANCE;
        BackupStore store = new BackupStore(BACKUP_DIR_NAME);
        Map<String, ?> map = prefs.getAll();
        JSONArray kvArray = new JSONArray();
        for (Map.Entry entry : map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                kvArray.put(listener.buildKvObject(key, "Int", value.toString()));
            } else if (value instanceof String) {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                kvArray.put(listener.buildKvObject(key, "String", (String) value));
            } else if (value instanceof Long) {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                kvArray.put(listener.buildKvObject(key, "Long", value.toString()));
            } else if (value instanceof Boolean) {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                kvArray.put(listener.buildKvObject(key, "Boolean", Intrinsics.areEqual(value, Boolean.valueOf(true)) ? "true" : "false"));
            } else if (value instanceof Float) {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                kvArray.put(listener.buildKvObject(key, "Float", value.toString()));
            }
        }
        String jsonArray = kvArray.toString();
        Intrinsics.checkExpressionValueIsNotNull(jsonArray, "data");
        String md5 = BitmapDecoder.md5(jsonArray);
        JSONObject kvObj = new JSONObject();
        kvObj.put("md5", md5);
        kvObj.put("timestamp", System.currentTimeMillis());
        kvObj.put("data", kvArray);
        String jsonObject = kvObj.toString();
        Intrinsics.checkExpressionValueIsNotNull(jsonObject, "kvObj.toString()");
        store.write(prefsName, jsonObject);
    }

    public static final void backupUserPrefs(@NotNull SharedPreferences prefs, @NotNull String prefsName) throws IOException, JSONException {
        writeBackup(prefs, prefsName);
    }

    private static final boolean restorePrefs(@NotNull SharedPreferences prefs, String prefsName) throws IOException, JSONException {
        String bkpInfo = new BackupStore(BACKUP_DIR_NAME).read(prefsName);
        if (bkpInfo == null) {
            return false;
        }
        JSONArray jsonArray = new JSONObject(bkpInfo).getJSONArray("data");
        SharedPreferences.Editor editor = prefs.edit();
        Iterator it = SequencesKt.map(CollectionsKt.asSequence(new IntRange(0, jsonArray.length() - 1)), new JsonObjectAtFunction(jsonArray)).iterator();
        while (it.hasNext()) {
            JSONObject kvObj = (JSONObject) it.next();
            Object typeStr = kvObj.get("type");
            if (Intrinsics.areEqual(typeStr, "Int")) {
                editor.putInt(kvObj.getString("key"), kvObj.getInt("data"));
            } else if (Intrinsics.areEqual(typeStr, "String")) {
                editor.putString(kvObj.getString("key"), kvObj.getString("data"));
            } else if (Intrinsics.areEqual(typeStr, "Long")) {
                editor.putLong(kvObj.getString("key"), kvObj.getLong("data"));
            } else if (Intrinsics.areEqual(typeStr, "Boolean")) {
                editor.putBoolean(kvObj.getString("key"), kvObj.getBoolean("data"));
            } else if (Intrinsics.areEqual(typeStr, "Float")) {
                editor.putFloat(kvObj.getString("key"), Float.parseFloat(kvObj.getString("data")));
            }
        }
        editor.apply();
        return true;
    }

    public static final boolean cleanBackup(@NotNull String prefsName) {
        Intrinsics.checkParameterIsNotNull(prefsName, "prefsName");
        return new BackupStore(BACKUP_DIR_NAME).delete(prefsName);
    }

    public static final boolean writePrefsBy(@NotNull SharedPreferences prefs, @NotNull String prefsName) throws IOException, JSONException {
        return restorePrefs(prefs, prefsName);
    }
}
