/*
 * Adapter for the basic SDK. Each override calls the base behaviour first and then adds web-side
 * work: debug also toggles WebParameter debugging, sync also hands the token to WebUtil, and
 * logout also clears ProgressListener state.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;

import com.youzan.androidsdk.YouzanSDKAdapter;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.tool.ProgressListener;
import com.youzan.androidsdk.basic.tool.WebParameter;

public class YouzanBasicSDKAdapter extends YouzanSDKAdapter {

    @Override
    public void init(Context context, String clientId) {
        // Adds nothing beyond the base init.
        super.init(context, clientId);
    }

    @Override
    public void isDebug(boolean isDebug) {
        super.isDebug(isDebug);
        WebParameter.webOpenDebug(isDebug);
    }

    @Override
    public void sync(Context context, YouzanToken token) {
        super.sync(context, token);
        WebUtil.sync(context, token);
    }

    @Override
    public void userLogout(Context context) {
        super.userLogout(context);
        ProgressListener.clear(context);
    }

}
