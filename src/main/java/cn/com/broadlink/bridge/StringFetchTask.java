/*
 * Runnable that calls SdkBridge.invokeControllerMethod with the stored name and value on whichever
 * thread executes it. It then passes the returned string to the callback; with a null callback the
 * result is discarded.
 */
package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.ResultCallback;

class StringFetchTask implements Runnable {
    private String name;
    private String value;
    private ResultCallback callback;
    final SdkBridge sdkBridge;

    public StringFetchTask(SdkBridge sdkBridge, String name, String value, ResultCallback callback) {
        this.sdkBridge = sdkBridge;
        this.name = name;
        this.value = value;
        this.callback = callback;
    }

    public void run() {
        String result = this.sdkBridge.invokeControllerMethod(this.name, this.value);
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
