/*
 * Translates a URL or tel: link raised by a web page into a BridgeRequest that names a native
 * action, and relays page pause and resume events to a CallbackNode. parseUrl is static and uses
 * only its text argument. It picks an action from the scheme, then the host, then the action query
 * parameter, and copies selected query parameters into the request's url or data. Instances hold
 * only the CallbackNode; release clears its callbacks and drops it, after which onPause and
 * onResume do nothing.
 */
package com.valvirex.vulture.view.bridgeWebView.urlrouter;

import android.net.Uri;
import android.text.TextUtils;

import com.valvirex.vulture.view.bridgeWebView.BridgeRequest;
import com.valvirex.vulture.view.bridgeWebView.jsapi.CallbackNode;

import org.json.JSONObject;

public class BridgeUrlHandler {

    private static final String XIAODU_HOST = "xiaodu.baidu.com";
    private static final String BAIDU_HOST = "baidu.com";
    private static final String BAIDU_DOMAIN_SUFFIX  = ".baidu.com";
    private static final String XIAODU_DOMAIN_SUFFIX = ".xiaodu.baidu.com";
    private static final String FILE_SCHEME = "file";

    /**
     * Set by the constructor and nulled only by release; every instance method checks it for null
     * first.
     */
    private CallbackNode bridge;

    private int maxRetry = 3;

    public BridgeUrlHandler(CallbackNode bridge) {
        this.bridge = bridge;
    }

    /**
     * Clears the node's callbacks before dropping the reference; a second call sees null and does
     * nothing.
     */
    public void release(){
        if (bridge != null) {
            bridge.clearCallbacks();
            bridge = null;
        }
    }

    public static BridgeRequest parseUrl(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            }

            // Phone links are caught by prefix before any URI parsing, so their request carries
            // the raw text as data and gets no callbackId.
            if (text.startsWith("tel:")) {

                BridgeRequest req = new BridgeRequest();
                req.setAction("ext_call_tel");
                req.setData(text);

                return req;
            }

            Uri uri = Uri.parse(text);
            if (uri == null) {
                return null;
            }

            BridgeRequest req = new BridgeRequest();
            // The full original text becomes the callback id of every parsed request, whichever
            // branch is taken later.
            req.setCallbackId(text);

            String scheme = uri.getScheme();

            String host = uri.getHost();
            // A missing parameter comes back as null. On an opaque URI such as mailto:x,
            // getQueryParameter throws, which lands in the catch and returns null; tel: links are
            // opaque too, and the earlier prefix check keeps them away from these calls.
            String action = uri.getQueryParameter("action");
            String callback = uri.getQueryParameter("callback");
            String on = uri.getQueryParameter("on");

            // Host branches are tried first. If a host matches but its inner action checks all
            // fail, control leaves the chain and the method returns null without reaching the
            // action-only branches further down.
            if ("xiaoduapp".equals(scheme)) {

                if ("getStaticInfo".equals(host)) {

                    req.setAction("getClientInfo");
                    req.setUrl(callback);

                    return req;
                } else if ("getNetStatus".equals(host)) {
                    req.setAction("getNetwork");
                    req.setUrl(callback);

                    return req;
                } else if ("nativeTTS".equals(host)) {

                    if ("ttsPlay".equals(action)) {

                        // Only the query text is forwarded. If it is absent, JSONObject.put with a
                        // null value removes the key, so data is an empty object.
                        String query = uri.getQueryParameter("query");

                        JSONObject json = new JSONObject();
                        json.put("query", query);

                        req.setAction("startTTS");
                        req.setData(json);

                        return req;
                    } else if ("ttsStop".equals(action)) {

                        req.setAction("stopTTS");

                        return req;
                    }

                } else if ("nativeVoice".equals(host)) {

                    if ("callVoiceTouchReco".equals(action)) {

                        req.setAction("startListen");

                        return req;
                    } else if ("stopVoiceRecognition".equals(action)) {

                        req.setAction("endListen");

                        return req;
                    } else if ("cancelVoiceRecognition".equals(action)) {

                        req.setAction("stopListen");

                        return req;
                    } else if ("callVoiceRecognition".equals(action)) {

                        req.setAction("startListenAutoEnd");

                        return req;
                    }

                } else if ("sendMessage".equals(host)) {

                    req.setAction("sendMsgToChat");
                    // Data here is the parsed Uri itself rather than a JSON object, so the
                    // receiver reads the parameters from it.
                    req.setData(uri);

                    return req;

                } else if (XIAODU_HOST.equals(host)) {

                    // The host above is compared by exact equality, so a subdomain of it does not
                    // reach these actions and continues down the chain instead.
                    if ("backToChatView".equals(action)) {

                        req.setAction("closeWebviewToChat");

                        return req;
                    } else if ("back".equals(action)) {

                        req.setAction("closeWebview");

                        return req;
                    } else if ("backToLogin".equals(action)) {

                        req.setAction("login");

                        return req;
                    } else if ("pay".equals(action)) {

                        req.setAction("openpay");
                        req.setUrl(callback);

                        return req;
                    }

                } else if ("openapp".equals(host)) {

                    req.setAction("openapp");

                    // The four parameters are copied as given; any that are missing are left out
                    // of the JSON by the null put.
                    String iosScheme = uri.getQueryParameter("ios_scheme");
                    String appStore = uri.getQueryParameter("appstore_url");
                    String androidPackage = uri.getQueryParameter("android_package");
                    String androidUrl = uri.getQueryParameter("android_url");

                    JSONObject json = new JSONObject();
                    json.put("ios_scheme", iosScheme);
                    json.put("appstore_url", appStore);
                    json.put("android_package", androidPackage);
                    json.put("android_url", androidUrl);

                    req.setData(json);

                    return req;
                } else if ("flashlight".equals(host)) {

                    // The flashlight host and the three system-setting hosts share one shape: the
                    // on parameter, read before the branches, is the only payload.
                    req.setAction("flashlight");

                    JSONObject json = new JSONObject();
                    json.put("on", on);
                    req.setData(json);

                    return req;
                } else if ("opensystemsetting-bluetooth".equals(host)) {

                    req.setAction("opensystemsettingBluetooth");

                    JSONObject json = new JSONObject();
                    json.put("on", on);
                    req.setData(json);

                    return req;
                } else if ("opensystemsetting-wifi".equals(host)) {

                    req.setAction("opensystemsettingWifi");

                    JSONObject json = new JSONObject();
                    json.put("on", on);
                    req.setData(json);

                    return req;
                } else if ("opensystemsetting-general".equals(host)) {

                    req.setAction("opensystemsettingGeneral");

                    JSONObject json = new JSONObject();
                    json.put("on", on);
                    req.setData(json);

                    return req;
                } else if ("phone".equals(host)) {

                    req.setAction("phone");

                    // Contact fields are forwarded unchecked; nothing here requires a number, so a
                    // request with only a name or pinyin can be produced.
                    String number = uri.getQueryParameter("number");
                    String py = uri.getQueryParameter("pinyin");
                    String name = uri.getQueryParameter("name");

                    JSONObject json = new JSONObject();
                    json.put("number", number);
                    json.put("pinyin", py);
                    json.put("name", name);

                    req.setData(json);

                    return req;
                } else if ("sms".equals(host)) {
                    req.setAction("sms");

                    String number = uri.getQueryParameter("number");
                    String py = uri.getQueryParameter("pinyin");
                    String name = uri.getQueryParameter("name");
                    String content = uri.getQueryParameter("content");

                    JSONObject json = new JSONObject();
                    json.put("number", number);
                    json.put("pinyin", py);
                    json.put("name", name);
                    json.put("content", content);

                    req.setData(json);

                    return req;
                } else if ("contacts".equals(host)) {

                    req.setAction("contacts");

                    return req;
                } else if ("opensystemmemo".equals(host)) {
                    req.setAction("opensystemmemo");

                    return req;
                } else if ("usercenter".equals(host)) {
                    if ("userinfo".equals(action)) {
                        req.setAction("openUserInfo");

                        return req;
                    } else if ("order".equals(action)) {
                        req.setAction("openOrder");

                        return req;
                    } else if ("help".equals(action)) {
                        req.setAction("openHelp");

                        return req;
                    } else if ("qianbao".equals(action)) {
                        req.setAction("openQianbao");

                        return req;
                    } else if ("setting".equals(action)) {
                        req.setAction("openSettings");

                        return req;
                    }
                } else if ("opennewweb".equals(host) && "opennewurl".equals(action)) {
                    // Reached only when the action is also opennewurl. With any other action the
                    // combined condition is false and the chain moves on, so the same host can
                    // still match an action-only branch such as isLogin.
                    req.setAction("openurl");

                    String openurl = uri.getQueryParameter("url");

                    JSONObject json = new JSONObject();
                    json.put("url", openurl);

                    req.setData(json);

                    return req;
                } else if ("opensubscribe".equals(host) && "opennewurl".equals(action)) {
                    req.setAction("openDiscoveryCenter");

                    return req;
                } else if ("isLogin".equals(action)) {
                    // From here on, branches key on the action alone and apply to any host not
                    // claimed above. Each callback-style action reads its callback from its own
                    // parameter name rather than from callback.
                    String callbak = uri.getQueryParameter("isLoginCallBack");

                    req.setAction("isLogin");
                    req.setUrl(callbak);

                    return req;
                } else if ("getLocation".equals(action)) {
                    String callbak = uri.getQueryParameter("getLocationCallBack");

                    req.setAction("getLocation");
                    req.setUrl(callbak);

                    return req;
                } else if ("backToDiscovery".equals(action)) {
                    req.setAction("openDiscoveryCenter");

                    return req;
                } else if ("gotowebview".equals(action)) {
                    // An empty or missing gotourl skips this return, and the method ends with
                    // null.
                    String url = uri.getQueryParameter("gotourl");
                    if (!TextUtils.isEmpty(url)) {
                        req.setAction("openurl");

                        JSONObject json = new JSONObject();
                        json.put("url", url);
                        req.setData(json);

                        return req;
                    }
                } else if ("showloading".equals(action)) {
                    req.setAction("showloading");
                    return req;
                } else if ("hideloading".equals(action)) {
                    req.setAction("hideloading");
                    return req;
                } else if ("servicname".equals(action)) {
                    // The action must be spelled exactly servicname, and its callback comes from
                    // the getServiceName parameter.
                    String callbak = uri.getQueryParameter("getServiceName");

                    req.setAction("serviceName");
                    req.setUrl(callbak);

                    return req;
                }

            } else if ("baidushare".equals(scheme)) {

                req.setAction("share");

                String optionsStr = uri.getQueryParameter("options");
                // Malformed options JSON throws JSONException, which the catch turns into null.
                // optString turns absent fields into empty strings, so unlike the null puts
                // elsewhere every key is present.
                JSONObject options = new JSONObject(optionsStr);

                String shareTitle = options.optString("shareTitle");
                String shareDes = options.optString("shareDes");
                String linkUrl = options.optString("linkUrl");
                String imageUrl = options.optString("imageUrl");
                String type = options.optString("type");

                JSONObject json = new JSONObject();
                // Keys are renamed on the way: shareTitle becomes title, shareDes becomes content,
                // imageUrl becomes img, and linkUrl becomes url.
                json.put("title", shareTitle);
                json.put("content", shareDes);
                json.put("img", imageUrl);
                json.put("url", linkUrl);
                json.put("type", type);

                req.setData(json);

                return req;
            } else if ("bnsdk".equals(scheme) || "compxiaodu".equals(scheme)) {
                req.setAction("openurl");

                JSONObject json = new JSONObject();
                // The whole original text, not a query parameter, is passed as sdk_url.
                json.put("sdk_url", text);

                req.setData(json);

                return req;
            } else if (text.startsWith("https://")
                    || text.startsWith("http://")
                    || text.startsWith("content")
                    || text.startsWith("yy://")) {
                return null;
            } else {
                // Any other hierarchical URI with an unlisted scheme, or text with no scheme at
                // all, is passed on whole as data.
                req.setAction("ext_open_intent");
                req.setData(text);

                return req;
            }
        } catch (Exception ex) {
            // Any failure, including JSON errors and query reads on opaque URIs, is only printed;
            // control then falls to the final null.
            ex.printStackTrace();
        }

        // Also reached by custom-scheme inputs that matched no branch.
        return null;
    }

    public void onPause() {
        if (bridge != null) {
            // The parent is cleared before the event is dispatched; onResume does the same with
            // its own event name.
            bridge.setParent(null);
            bridge.dispatch("webview_onpause");
        }
    }

    public void onResume() {
        if (bridge != null) {
            bridge.setParent(null);
            bridge.dispatch("webview_onresume");
        }
    }

}
