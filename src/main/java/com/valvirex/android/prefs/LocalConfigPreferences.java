/*
 * Reads and writes per-user settings, some of them also per-camera, in one private
 * SharedPreferences file named after the app package. Keys that use userId() are rebuilt on every
 * call from ServerUris.getCurrentUserId(). After the current user changes, the same getters
 * therefore see that user's values, while entries of earlier users stay in the file. init creates
 * one shared instance and getInstance returns it, but the public constructor can also make
 * separate instances over the same file.
 */
package com.valvirex.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.valvirex.vulture.config.ServerUris;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Per-user settings. Most keys start with the id of the user logged in at the time, and per-camera
 * keys also carry cmrId. With userId 5, the net mode key is "5_save_net_mode".
 */
public class LocalConfigPreferences {

    /**
     * java.util.logging logger, used by the two net-mode methods.
     */
    private static final Logger LOG = Logger.getLogger("LocalConfigPreference");
    /**
     * Shared Gson token for Map<String, Object>, built from the MapTypeToken subclass so the
     * generic arguments are kept at runtime.
     */
    public static final TypeToken<Map<String, Object>> MAP_TYPE = new MapTypeToken();
    private SharedPreferences preferences;
    private final String netModeKey =  "_save_net_mode";
    private final String netModeNotifyKey =  "_save_net_mode_notify";
    private final String observerModeKey =  "_save_observer_mode";
    private final String recordingModeKey =  "_save_recording_mode";
    private final String familyGuideCounterKey = "_add_family_guide_counter";
    private final String faceUnlockRecognizeTypeKey = "_face_unlock_recognize_type";
    private final String protectedShoppingKey = "_protected_shopping";
    private final String xiaoyuLiveRedtipKey = "_xiaoyu_live_redtip_visibility";
    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static LocalConfigPreferences instance;
    private final String localConfigPrefsSuffix = "_local_config_prefrences";

    private long userId() {
        return ServerUris.getCurrentUserId();
    }

    public LocalConfigPreferences(Context context) {
        this.preferences = context.getSharedPreferences(
                context.getPackageName().concat(localConfigPrefsSuffix),
                Context.MODE_PRIVATE);
    }

    /**
     * Only a call that finds instance null creates it; later calls, even with another context,
     * leave it unchanged.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (LocalConfigPreferences.class) {
                if (instance == null) {
                    instance = new LocalConfigPreferences(context);
                }
            }
        }
    }

    public static LocalConfigPreferences getInstance() {
        return instance;
    }

    /**
     * Yields userId_cmrId_suffix, so user 5, camera 12 and suffix "alarm" give "5_12_alarm". A
     * suffix that already starts with "_" gives a double underscore and will not match keys built
     * by the other per-camera methods.
     */
    private String buildKey(long cmrId, String keySuffix) {
        return userId() + "_" + cmrId + "_" + keySuffix;
    }

    public boolean isSaveNetMode(){
        // Defaults to true when the current user has no stored value.
        boolean isSaveNetMode = preferences.getBoolean(userId()+netModeKey, true);
        LOG.info("=userId==is==>"+userId()+netModeKey+isSaveNetMode);
        return isSaveNetMode;
    }
    public boolean isSaveNetModeNotify(){
        return preferences.getBoolean(userId()+netModeNotifyKey, true);
    }

    public void setSaveNetModeNotify(boolean netMode){
        preferences.edit().putBoolean(userId()+netModeNotifyKey, netMode).apply();
    }

    public void setSaveNetMode(boolean netMode){
        LOG.info("=userId==get==>"+userId()+netModeKey+netMode);
        preferences.edit().putBoolean(userId()+netModeKey, netMode).apply();
    }

    public int getRecordingMode(){
        // Returns 2 until the current user stores a value.
        return preferences.getInt(userId()+recordingModeKey, 2);
    }

    public void setRecordingMode(int type){
        preferences.edit().putInt(userId()+recordingModeKey, type).apply();
    }

    public int getObserverMode(){
        // Returns 1 until the current user stores a value.
        return preferences.getInt(userId()+observerModeKey, 1);
    }

    public void setObserverMode(int type){
        preferences.edit().putInt(userId()+observerModeKey, type).apply();
    }

    public boolean isKeyEnabled(long cmrId, String keySuffix){
        // Defaults to false, so a camera key that was never set reads as disabled.
        Boolean isEnabled = preferences.getBoolean(buildKey(cmrId, keySuffix), false);
        return (isEnabled != null) ? isEnabled : false;
    }

    public int getFamilyGuideCounter(){
        return  preferences.getInt(userId() + familyGuideCounterKey, 0);
    }

    public String getProtectedShopping(long cmrId) {
        // Returns null when unset, unlike getFaceUnlockRecognizeType, which returns ""; user 5 and
        // camera 12 read "5_12_protected_shopping".
        return preferences.getString(userId() + "_" + cmrId + protectedShoppingKey, null);
    }
    public String getFaceUnlockRecognizeType(long cmrId) {
        return preferences.getString(userId() + "_" + cmrId + faceUnlockRecognizeTypeKey, "");
    }
    /**
     * The userId parameter, not the logged-in user's id, forms this key.
     */
    public boolean isXiaoyuLiveRedtipVisible(long userId){
        return  preferences.getBoolean(userId + xiaoyuLiveRedtipKey, false);
    }
    public void setFamilyGuideCounter(int counter){
        preferences.edit().putInt(userId() + familyGuideCounterKey, counter).apply();
    }

    public void setProtectedShopping(long cmrId, String visible) {
        // Passing null removes the key, after which the getter returns null again.
        preferences.edit().putString(userId() + "_" + cmrId + protectedShoppingKey, visible).apply();
    }
    public void setFaceUnlockRecognizeType(long cmrId, String type) {
        preferences.edit().putString(userId() + "_" + cmrId + faceUnlockRecognizeTypeKey, type).apply();
    }
    /**
     * Keyed by the given id, so reading the value back needs the same id passed to
     * isXiaoyuLiveRedtipVisible.
     */
    public void setXiaoyuLiveRedtipVisible(long userId, boolean visible){
        preferences.edit().putBoolean(userId + xiaoyuLiveRedtipKey, visible).apply();
    }



}
