/*
 * Registers the three event names webReady, returnShareData and getUserInfo for the bridge named
 * androidJS.
 */
package com.youzan.androidsdk.basic.web.bridge;

public final class AndroidJsBridge extends BaseJsBridge {

    @Override
    protected void registerEvents() {
        registerMethod("webReady");
        registerMethod("returnShareData");
        registerMethod("getUserInfo");
    }

    @Override
    protected String getBridgeName() {
        return "androidJS";
    }
}
