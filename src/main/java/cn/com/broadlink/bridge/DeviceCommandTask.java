/*
 * Runnable queued by SdkBridge.requestDeviceCommand onto the bridge's pool. On a worker thread it
 * passes its stored method, params, parent and context to invokeDeviceCommand, then hands the
 * resulting JSON string, which may be null, to the callback if one was given.
 */
package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.ResultCallback;

class DeviceCommandTask implements Runnable {

    private String method;
    private String params;
    private String parent;
    private String context;
    private ResultCallback callback;

    final SdkBridge bridge;

    public DeviceCommandTask(SdkBridge sb, String method, String params,
                             String parent, String context, ResultCallback callback) {
        this.bridge = sb;
        this.method = method;
        this.params = params;
        this.parent = parent;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result = bridge.invokeDeviceCommand(method, params, parent,
                context);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
