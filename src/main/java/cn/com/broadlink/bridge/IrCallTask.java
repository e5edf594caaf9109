package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.ResultCallback;

/**
 * Pool task of requestIrCall (the web page's familyManagement): runs the family call on a worker
 * thread and passes the JSON string, which may be null, to the callback.
 */
class IrCallTask implements Runnable {

    private String method;
    private String params;
    private ResultCallback callback;

    final SdkBridge bridge;

    public IrCallTask(SdkBridge sb, String method, String params, ResultCallback callback) {
        this.bridge = sb;
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = bridge.invokeFamilyMethod(method, params);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
