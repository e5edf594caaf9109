/*
 * Process-wide eager singleton that holds at most one share listener between sending a share and
 * receiving its result.
 */
package com.valvirex.android.thirdparty.webchat;

public class ShareCallbackHolder {

    private static ShareCallbackHolder INSTANCE = new ShareCallbackHolder();

    private ShareResultListener listener;

    private ShareCallbackHolder(){}

    public static ShareCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void setListener(ShareResultListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener once and then drops it, so a repeated response is ignored; with no
     * listener set, nothing happens.
     */
    public void notifyResult(boolean success) {
        if (listener != null) {
            listener.onResult(success);
            listener = null;
        }
    }

}
