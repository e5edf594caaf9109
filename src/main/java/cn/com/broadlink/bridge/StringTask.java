package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.ResultCallback;

class StringTask implements Runnable {
    private String name;
    private String value;
    private ResultCallback callback;
    final SdkBridge sdkBridge;

    public StringTask(SdkBridge sdkBridge, String name, String value, ResultCallback callback) {
        this.sdkBridge = sdkBridge;
        this.name = name;
        this.value = value;
        this.callback = callback;
    }

    /**
     * Runs the IR call on whatever thread executes this task (requestFamilyCall, which the web page's
     * iRService reaches). A null callback means the result is
     * dropped.
     */
    public void run() {
        String result = this.sdkBridge.invokeIrMethod(this.name, this.value);
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
