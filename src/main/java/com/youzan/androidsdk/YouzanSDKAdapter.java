/*
 * Base adapter whose init sets the ready flag and sets up UserAgent and Preference. sync saves the
 * token and userLogout clears it through Token.
 */
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdk.account.Token;
import com.youzan.androidsdk.tool.Preference;
import com.youzan.androidsdk.tool.UserAgent;

public class YouzanSDKAdapter {

    /**
     * Nothing resets this flag, so isReady stays true after userLogout.
     */
    private boolean initialized = false;

    public void init(Context context, String clientId) {
        initialized = true;
        UserAgent.setupUA(context, clientId, true);
        Preference.instance().init(context);
    }

    public void isDebug(boolean isDebug) {
        YouzanLog.isDebug(isDebug);
    }

    public boolean isReady() {
        return initialized;
    }

    public void sync(Context context, YouzanToken token) {
        Token.save(token);
    }

    public void userLogout(Context context) {
        Token.clear(context);
    }
}
