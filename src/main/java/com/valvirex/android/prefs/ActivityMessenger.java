package com.valvirex.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Version and prompt state kept across runs, in the "VulturePreferences" file: the version code and
 * revision last run, whether the app was just upgraded, whether the version check ran, and the
 * new-version, prompt and PSTN-icon flags that the badges follow.
 */
public class ActivityMessenger {

    private static final String LAST_VERSION_CODE = "last_version_code";
    private static final String LAST_REVISION = "last_revision";
    private static final String APP_UPGRADED = "app_upgraded";
    private static final String VERSION_CHECKED = "version_checked";
    private static final String HAS_NEW_VERSION = "has_new_version";
    private static final String HAS_PROMPT = "has_prompt";
    private static final String HAS_NEW_PSTN_ICON = "has_new_pstn_icon";

    private SharedPreferences preferences;

    public ActivityMessenger(Context context) {
        preferences = context.getSharedPreferences("VulturePreferences", Context.MODE_PRIVATE);
    }

    /**
     * 0 until a version has been stored.
     */
    public int getLastVersionCode() {
        return preferences.getInt(LAST_VERSION_CODE, 0);
    }

    public void setLastVersionCode(int versionCode) {
        preferences.edit().putInt(LAST_VERSION_CODE, versionCode).apply();
    }

    public int getLastRevision() {
        return preferences.getInt(LAST_REVISION, 0);
    }

    public void setLastRevision(int revision) {
        preferences.edit().putInt(LAST_REVISION, revision).apply();
    }

    public void setAppUpgraded(boolean upgraded) {
        preferences.edit().putBoolean(APP_UPGRADED, upgraded).apply();
    }

    /**
     * True once the version check has run since it was last cleared.
     */
    public boolean isReady() {
        return preferences.getBoolean(VERSION_CHECKED, false);
    }

    public void setVersionChecked(boolean checked) {
        preferences.edit().putBoolean(VERSION_CHECKED, checked).apply();
    }

    public boolean hasNewVersion() {
        return preferences.getBoolean(HAS_NEW_VERSION, false);
    }

    public void setHasNewVersion(boolean hasNew) {
        preferences.edit().putBoolean(HAS_NEW_VERSION, hasNew).apply();
    }

    public boolean hasPrompt() {
        return preferences.getBoolean(HAS_PROMPT, false);
    }

    public boolean hasNewPstnIcon() {
        return preferences.getBoolean(HAS_NEW_PSTN_ICON, false);
    }

    public void setHasNewPstnIcon(boolean hasNew) {
        preferences.edit().putBoolean(HAS_NEW_PSTN_ICON, hasNew).apply();
    }
}
