/*
 * Pool task queued by SdkBridge.requestProductCall. On a worker thread it runs invokeProductMethod
 * with the stored method and params and passes the returned JSON string to the callback when one
 * is present.
 */
package cn.com.broadlink.bridge;

import cn.com.broadlink.pairing.callback.ResultCallback;

class ProductCallTask implements Runnable {
	
	private String method;
	private String params;
	private ResultCallback callback;
	
	final SdkBridge bridge;
	
	public ProductCallTask(SdkBridge sb, String method, String params, ResultCallback callback) {
		this.bridge = sb;
		this.method = method;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		String result = bridge.invokeProductMethod(method, params);
		if (callback != null) {
			callback.onResult(result);
		}
	}

}
