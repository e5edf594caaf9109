/*
 * Shared preference key names; as interface fields they are implicitly public, static and final
 * string constants.
 */
package com.valvirex.android.utils;

public interface PreferenceKeys {
    /** 安全密钥 */
    String KEY_SECURITY = "securityKey";
    String KEY_SCROLL_HELPER_PICTURE = "scrollhelperpicture";
    String KEY_UPLOAD_PROFILE_PICTURE = "uploadprofilepicture";
    String KEY_NEW_FEATURE = "newfeature";
    String KEY_XIAOYU_TAB_USER_GUIDE = "xiaoyu_tab_user_guide";
    String KEY_SHOWN_NEMO_DIALOG_BADGE = "shownemodialbadge";

    String KEY_USER_DB_CREATED_BEFORE_LOGIN = "isUserDbCreatedBeforeLogin";
}
