/*
 * Hosts a web page that drives Broadlink device pairing and control through a JavaScript bridge.
 * onWebViewCreated registers each bridge name and loads the page URL from the fragment arguments.
 * jsHandler then routes each call by name to a private method. Local methods (SSID, location, nav
 * bar, page finish) answer at once. The SDK methods parse an {"action", "params"} JSON request,
 * forward it to the SdkBridge singleton, and return the SDK's result string to the page through
 * the shared main-thread handler.
 */
package com.baidu.duer.smartmate.extension.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.bridge.SdkBridge;
import cn.com.broadlink.pairing.callback.ErrorCallback;
import cn.com.broadlink.pairing.callback.MessageCallback;
import cn.com.broadlink.pairing.callback.ResultCallback;

import com.baidu.duer.smartmate.web.ui.WebViewFragment;
import com.baidu.duer.view.webview.BridgeWebView;
import com.baidu.duer.view.webview.CallBackFunction;

import org.json.JSONObject;

public class BroadlinkWebFragment extends WebViewFragment {

    /**
     * Bound to the main looper, so every asynchronous SDK result is handed back to the page on the
     * UI thread, whatever thread the SDK calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reads the left, center and right fields, then acknowledges with status 0. If params is not
     * valid JSON, the exception is swallowed and the page gets no callback.
     */
    private void setNavBar(String params, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params);
            String left = json.optString("left");
            String center = json.optString("center");
            String right = json.optString("right");

            // Status 0 is the success reply every local handler in this class sends.
            callback.onCallBack("{\"status\":0}");
        } catch (Exception e) {
        }
    }

    /**
     * Replies with {"ssid":...,"status":0} only while the Wi-Fi network reports connected.
     * Otherwise it replies with null so the page can tell there is no Wi-Fi.
     */
    private void getSsid(String params, CallBackFunction callback) {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni.isConnected()) {
                WifiManager manager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = manager.getConnectionInfo();
                // Stays empty when WifiInfo is null, so the reply still carries an ssid key.
                String ssid = "";
                if (wifiInfo != null) {
                    // strip the surrounding quotes
                    ssid = wifiInfo.getSSID();
                    // For example, a raw SSID of "\"HomeNet\"" becomes "HomeNet". The first and
                    // last characters are dropped whatever they are.
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                JSONObject json = new JSONObject();
                json.put("ssid", ssid);
                json.put("status", 0);
                callback.onCallBack(json.toString());
            } else {
                callback.onCallBack(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignores params and always answers with the same fixed location string and status 0.
     */
    private void getLocation(String params, CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("location", "中国");
            json.put("status", 0);
            callback.onCallBack(json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Finishes the hosting activity when the fragment is attached. It still sends the success
     * reply afterwards, so the page is answered even when there is no activity.
     */
    private void finishCurrentPage(String params, CallBackFunction callback) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            callback.onCallBack("{\"status\":0}");
        } catch (Exception e) {
        }
    }

    /**
     * Only acknowledges with status 0. Nothing is unbound on the native side.
     */
    private void unbind(String params, CallBackFunction callback) {
        callback.onCallBack("{\"status\":0}");
    }

    /**
     * The raw params string goes to the SDK unparsed. The SDK's return value is passed straight
     * back as the reply, synchronously on the calling thread.
     */
    private void initSdk(String params, CallBackFunction callback) {
        String ret = SdkBridge.getInstance().initSdk(getContext(), params);
        callback.onCallBack(ret);
    }

    /**
     * Releases the SdkBridge singleton. Later SDK calls from the page need a fresh sdkInit first.
     */
    private void destroySdk(String params, CallBackFunction callback) {
        SdkBridge.getInstance().release();
        callback.onCallBack("{\"status\":0}");
    }

    /**
     * Expects JSON such as {"action":"login","params":"{...}"}. A missing key becomes an empty
     * string through optString. The reply arrives asynchronously through requestListCall.
     */
    private void accountManagement(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params);
            String action = json.optString("action");
            String data = json.optString("params");
            SdkBridge.getInstance().requestListCall(action, data, new ResultCallback() {

                @Override
                public void onResult(String result) {
                    // Posting keeps the page callback on the main thread, even if the SDK answers
                    // from a worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same request shape as accountManagement, but forwarded to requestIrCall.
     */
    private void familyManagement(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params);
            String action = json.optString("action");
            String data = json.optString("params");
            SdkBridge.getInstance().requestIrCall(action, data, new ResultCallback() {

                @Override
                public void onResult(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same request shape, forwarded to requestProductCall. The result is posted back on the main
     * thread.
     */
    private void productManagement(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params.toString());
            String action = json.optString("action");
            String data = json.optString("params");
            SdkBridge.getInstance().requestProductCall(action, data, new ResultCallback() {

                @Override
                public void onResult(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Bridge name "iRService" lands here and is forwarded to requestFamilyCall with the parsed
     * action and params.
     */
    private void irService(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params.toString());
            String action = json.optString("action");
            String data = json.optString("params");
            SdkBridge.getInstance().requestFamilyCall(action, data, new ResultCallback() {
                @Override
                public void onResult(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Network-configuration requests go to handleNetConfig. That method takes a MessageCallback
     * rather than a ResultCallback, but each result is relayed the same way.
     */
    private void deviceConfig(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params);
            String action = json.optString("action");
            String data = json.optString("params");
            SdkBridge.getInstance().handleNetConfig(action, data, new MessageCallback() {
                @Override
                public void onResult(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Beyond action and params, reads endPointInfo and subEndPointInfo. These name the target
     * device and sub-device. They are passed to the SDK in the order action, endPoint,
     * subEndPoint, data.
     */
    private void deviceControl(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params);
            String action = json.optString("action");
            String data = json.optString("params");
            String endPointInfo = json.optString("endPointInfo");
            String subEndPointInfo = json.optString("subEndPointInfo");
            SdkBridge.getInstance().requestDeviceCommand(action, endPointInfo, subEndPointInfo, data, new ResultCallback() {

                @Override
                public void onResult(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Like deviceControl, but takes only endPointInfo. The SDK answers through an ErrorCallback
     * whose result is relayed to the page.
     */
    private void subDeviceManagement(String params, final CallBackFunction callback) {
        try {
            JSONObject json = new JSONObject(params);
            String action = json.optString("action");
            String data = json.optString("params");
            String endPointInfo = json.optString("endPointInfo");
            SdkBridge.getInstance().handleSubDevice(action, endPointInfo, data, new ErrorCallback() {
                @Override
                public void onResult(String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallBack(result);
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Always true, so back presses are routed to goBack instead of closing the fragment.
     */
    @Override
    public boolean canGoBack() {
        return true;
    }

    /**
     * Does not use WebView history. The page decides whether to navigate back or call
     * finishCurrentPage.
     */
    @Override
    public void goBack() {
        // let the page handle back navigation through a 'goBack' DOM event
        getWebView().loadUrl("javascript:var evObj = document.createEvent('HTMLEvents');" +
                "evObj.initEvent('goBack', false, false);" +
                "document.dispatchEvent(evObj)");
    }

    @Override
    protected boolean isUrlLegal(String url) {
        if (url == null) {
            return false;
        } else if (url.equals(
                "file:///android_asset/web/error.html")) {
            return true;
        } else {
            String host = Uri.parse(url).getHost();
            return host != null
                    && (host.equals("baidu.com") || host.endsWith(".baidu.com")
                    || host.equals("ibroadlink.com") || host.endsWith(".ibroadlink.com"));
        }
    }

    /**
     * The base handler runs first for every call. After that, data is matched exactly and
     * case-sensitively against the names registered in onWebViewCreated. An unknown name gets no
     * reply from this class.
     */
    @Override
    protected void jsHandler(String data, String text, CallBackFunction callBackFunction) {
        super.jsHandler(data, text, callBackFunction);
        if ("setNavBar".equals(data)) {
            setNavBar(text, callBackFunction);
        } else if ("getSSID".equals(data)) {
            getSsid(text, callBackFunction);
        } else if ("getLocation".equals(data)) {
            getLocation(text, callBackFunction);
        } else if ("finishCurrentPage".equals(data)) {
            finishCurrentPage(text, callBackFunction);
        } else if ("unbind".equals(data)) {
            unbind(text, callBackFunction);
        } else if ("sdkInit".equals(data)) {
            initSdk(text, callBackFunction);
        } else if ("sdkDestroy".equals(data)) {
            destroySdk(text, callBackFunction);
        } else if ("accountManagement".equals(data)) {
            accountManagement(text, callBackFunction);
        } else if ("familyManagement".equals(data)) {
            familyManagement(text, callBackFunction);
        } else if ("productManagement".equals(data)) {
            productManagement(text, callBackFunction);
        } else if ("iRService".equals(data)) {
            irService(text, callBackFunction);
        } else if ("deviceConfig".equals(data)) {
            deviceConfig(text, callBackFunction);
        } else if ("deviceControl".equals(data)) {
            deviceControl(text, callBackFunction);
        } else if ("subDeviceManagement".equals(data)) {
            subDeviceManagement(text, callBackFunction);
        }
    }

    /**
     * Each name must be registered here to reach jsHandler. A name added to jsHandler but not
     * registered is never delivered.
     */
    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        registerHandler("setNavBar");
        registerHandler("getSSID");
        registerHandler("getLocation");
        registerHandler("finishCurrentPage");
        registerHandler("unbind");
        registerHandler("sdkInit");
        registerHandler("sdkDestroy");
        registerHandler("accountManagement");
        registerHandler("familyManagement");
        registerHandler("productManagement");
        registerHandler("iRService");
        registerHandler("deviceConfig");
        registerHandler("deviceControl");
        registerHandler("subDeviceManagement");
        // Without arguments, or without an "extra-url" entry, nothing is loaded from here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString("extra-url");
            loadUrl(url);
        }
    }
}
