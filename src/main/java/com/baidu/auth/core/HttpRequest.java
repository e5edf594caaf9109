/*
 * Runs one POST request off the calling thread and hands the reply to a callback as a JSON object
 * string that always has a status field. startRequest copies the parameters, stores the callback
 * and starts a thread running HttpsPostTask, which posts params and then calls deliverResponse.
 */
package com.baidu.auth.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class HttpRequest {
	HashMap<String, String> params = null;
	Context context;

	private ResponseCallback<String> callback = null;

	protected HttpRequest(Context paramContext) {
		this.context = paramContext;
	}

	private HashMap<String, String> copyParams(
			HashMap<String, String> paramHashMap) {
		HashMap localHashMap = new HashMap();
		Iterator localIterator = paramHashMap.keySet().iterator();
		while (true) {
			if (!localIterator.hasNext())
				return localHashMap;
			String str = localIterator.next().toString();
			localHashMap.put(str, paramHashMap.get(str));
		}
	}

	final void deliverResponse(String paramString) {
		JSONObject localJSONObject;
		try {
			// A reply that is null or not valid JSON ends in the catch below, producing an object
			// that holds only status -1.
			if (paramString == null)
				paramString = "";
			localJSONObject = new JSONObject(paramString);
			// A parsed reply without a status gets -1 added, e.g. {"a":1} becomes
			// {"a":1,"status":-1}.
			if (!localJSONObject.has("status"))
				localJSONObject.put("status", -1);
		} catch (JSONException localJSONException) {
			localJSONObject = new JSONObject();
			try {
				localJSONObject.put("status", -1);
			} catch (JSONException localJSONException1) {
				localJSONException1.printStackTrace();
			}
		}
		if (this.callback != null) {
			ResponseCallback<String> localResponseCallback = this.callback;
			if (localJSONObject == null) {
				localJSONObject = new JSONObject();
			}
			localResponseCallback.onResponse(localJSONObject.toString());
		}
	}

	protected void startRequest(HashMap<String, String> paramHashMap,
			ResponseCallback<String> paramResponseCallback) {
		// The post thread reads this private copy, so later changes to the caller's map do not
		// reach the request.
		this.params = copyParams(paramHashMap);
		this.callback = paramResponseCallback;
		new Thread(new HttpsPostTask(this)).start();
	}
}
