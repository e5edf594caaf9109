/*
 * Stores a single on/off switch in a private SharedPreferences file. The switch reads as off until
 * it has been set.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:百度对接工具类
 */
public class BaiduDuerSkillStoreUtil {
    public static final String SP_BAIDU_DUER_SKILL_STORE_APP_SWITCH = "sp_baidu_duer_skill_store";
    //开关isOpen信息 默认为false
    public static final String KEY_BAIDU_DUER_SKILL_STORE_APP_SWITCH = "key_baidu_duer_skill_store_app_switch";
    private Context mContext;

    private BaiduDuerSkillStoreUtil(Context context) {
        mContext = context;
    }

    public static BaiduDuerSkillStoreUtil getInstance(Context context) {
        // Returns a fresh wrapper on each call, bound to the application context, so no Activity
        // is held.
        return new BaiduDuerSkillStoreUtil(context.getApplicationContext());
    }

    public boolean getBaiduDuerSkillStoreAppSwitch() {
        SharedPreferences preferences = mContext.getSharedPreferences(SP_BAIDU_DUER_SKILL_STORE_APP_SWITCH, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_BAIDU_DUER_SKILL_STORE_APP_SWITCH, false);
    }

    public void updateBaiduDuerSkillStoreAppSwitch(boolean isOpen) {
        // Skips the write when the stored value already matches, so repeated calls with the same
        // value cost only a read.
        if(isOpen == getBaiduDuerSkillStoreAppSwitch()) {
            return;
        }
        SharedPreferences.Editor sp = mContext.getSharedPreferences(SP_BAIDU_DUER_SKILL_STORE_APP_SWITCH, Context.MODE_PRIVATE).edit();
        sp.putBoolean(KEY_BAIDU_DUER_SKILL_STORE_APP_SWITCH, isOpen);
        // commit writes synchronously on the calling thread before returning.
        sp.commit();
    }
}
