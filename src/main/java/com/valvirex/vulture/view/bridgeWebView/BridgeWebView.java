/*
 * Hosts pages in a WebView that trades JSON messages with a JavaScript bridge script in the page.
 * Outgoing traffic goes through sendMessage, which wraps data in a BridgeMessage and stores any
 * ResponseCallback under a generated id. queueOrDispatch then either queues the message or injects
 * it as a _handleMessageFromNative call. Replies come back through handleResponseFromJs, which
 * finds that callback, fires it and removes it. Page requests arrive as named events in onEvent,
 * which routes them to the handle methods; handleIsLogin and handleGetNetwork answer both through
 * the request's callback and by injecting a call to the request's action function.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valvirex.vulture.view.bridgeWebView.jsapi.CallbackNode;
import com.valvirex.vulture.view.bridgeWebView.jsapi.EventCallback;
import com.valvirex.vulture.view.bridgeWebView.util.NetworkUtils;
import com.valvirex.vulture.view.bridgeWebView.util.ScriptInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The WebView also acts as the BridgeResponder that sends replies and the EventCallback that
 * receives named page requests. Every constructor ends in initSettings, which runs after the field
 * initializers, so the maps and lists below already exist when the default handlers are
 * registered.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements BridgeResponder, EventCallback {

    Logger   logger = Logger.getLogger("BridgeWebView");
    private final String bridgeScriptName = "WebViewJavascriptBridge.js";

    /**
     * Pending native-side callbacks, keyed by the id sent with a message or taken from a script
     * URL; each entry is removed once its reply has been delivered.
     */
    Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Handler objects keyed by handler name; a second registration under the same name replaces
     * the first.
     */
    Map<String, BridgeMessageHandler> handlers = new HashMap<>();
    BridgeMessageHandler defaultHandler = new DefaultBridgeHandler();
    /**
     * While this list is non-null, queueOrDispatch appends outgoing messages here instead of
     * injecting them.
     */
    List<BridgeMessage> pendingMessages = new ArrayList<>();
    /**
     * Counter that makes callback ids unique within this view; it is incremented before use, so
     * the first id carries 1.
     */
    long callbackId = 0;
    WebViewEventListener listener = null;
    WebChromeListener jsCallback;
    String defaultMessage = "";
    private BridgeWebViewClient webViewClient;
    /**
     * Set only by loadUrlOnce, to the URL it started loading.
     */
    private String loadedUrl = "";
    private String startupTag = "";
    private String startupParams = "";

    private String pendingAction = null;

    boolean enabled = true;

    boolean debugEnabled = false;
    boolean loggingEnabled = false;

    /**
     * Guards loadUrlOnce; once it is true, further loadUrlOnce calls do nothing.
     */
    private boolean loading = false;

    public BridgeWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }


    final void onDefaultHandle(BridgeRequest request) {
    }

    /**
     * Resolves the permission level for the request's handler name from the asset handler list,
     * then passes the request on. For example, with entries {"name":"copy","permission":1} and
     * {"name":"share"}, a "copy" request gets 1 and a "share" request keeps 3. The loop does not
     * stop at a match, so the last matching entry wins, and a match without "permission" keeps the
     * level found so far. Entries that fail to parse are printed and skipped.
     */
    final void checkPermissionAndDispatch(BridgeRequest request) {
        if (request != null) {
            // permission level 3 unless the handler list gives one for this name
            int type = 3;
            String callName = request.getHandlerName();
            JSONArray outline = AssetScriptLoader.getInstance().getHandlers(getContext());
            if (outline != null && outline.length() > 0) {
                int length = outline.length();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject json = outline.getJSONObject(i);
                        if (json != null) {
                            String calledName = json.optString("name");
                            if (!TextUtils.isEmpty(calledName) && calledName.equals(callName)) {
                                type = json.optInt("permission", type);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            request.setType(type);
            request.setHandlerName(getUrl());
            onDefaultHandle(request);
        }
    }

    public void setDefaultHandler(BridgeMessageHandler handler) {
        this.defaultHandler = handler;
    }

    public void setJsCallback(WebChromeListener callback) {
        this.jsCallback = callback;
    }

    public void setListener(WebViewEventListener listener) {
        this.listener = listener;
    }


    /**
     * Enables cookie storage and writes it out at once. Below Lollipop, CookieSyncManager must be
     * created before CookieManager is used and is synced by hand; newer versions use flush
     * instead.
     */
    private void enableCookies(Context context) {
        //cookie manager setting
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }


    private void handleHttpRequest(BridgeRequest requestInfo) {
    }

    /**
     * Reads title, content, img, url and type from a JSONObject payload, and falls back to the
     * page title when "title" is missing or empty. It only runs when the view's context is an
     * Activity.
     */
    private void handleShare(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                Object content = requestInfo.getData();
                if (content instanceof JSONObject) {
                    JSONObject data = (JSONObject) content;
                    String title = data.optString("title");
                    if (TextUtils.isEmpty(title)) {
                        title = getTitle();
                    }
                    String desc = data.optString("content");
                    String share_img = data.optString("img");
                    String share_url = data.optString("url");
                    String type = data.optString("type");

                    if (!TextUtils.isEmpty(type)) {
                        if ("image".equals(type)) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAlert(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
    }


    /**
     * Copies the payload's "text" value to the clipboard as plain text labelled "bridgetxt", then
     * answers the callback with 1. A missing "text" key copies an empty string, because optString
     * returns "" for absent keys. Non-object payloads get no answer.
     */
    private void handleCopy(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            Object data = requestInfo.getData();
            ResponseCallback callback = requestInfo.getCallback();
            if (data instanceof JSONObject) {
                String pastContent = ((JSONObject) data).optString("text");
                android.content.ClipboardManager cbm = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("bridgetxt", pastContent);
                cbm.setPrimaryClip(clipData);
                if (callback != null) {
                    callback.onResponse(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleStopTts() {
    }

    private void handleStartTts(BridgeRequest requestInfo) {
    }

    private void handleEndListen() {
    }

    private void handleStopListen() {
    }

    /**
     * Answers the callback with {"is_login":1}. When the request carries an action name, it also
     * injects "name(true);" so a page that passed a function name rather than a callback is told
     * too.
     */
    private void handleIsLogin(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            ResponseCallback callback = requestInfo.getCallback();
            JSONObject data = new JSONObject();
            data.put("is_login", 1);
            if (callback != null) {
                callback.onResponse(data);
            }
            String method = requestInfo.getAction();
            if (!TextUtils.isEmpty(method)) {
                ScriptInjector.inject(this, method + "(true);");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCallTel(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            if (getContext() instanceof Activity) {
                Object object = requestInfo.getData();
                if (object instanceof String) {
                    String phone = (String) object;
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the payload string as an ACTION_VIEW URI, and only when the context is an Activity
     * that can start it. Failures such as no app handling the URI are caught and printed.
     */
    private void handleOpenIntent(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                Object object = requestInfo.getData();
                if (object instanceof String) {
                    String url = (String) object;
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSendMsgToChat(BridgeRequest requestInfo) {
    }

    /**
     * Serializes the message and injects it as an argument to the page bridge's
     * _handleMessageFromNative. Injection happens only on the main thread; calls from other
     * threads inject nothing.
     */
    final void dispatchMessageToJs(BridgeMessage message) {
        String messageJSON = message.toJson();
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

            ScriptInjector.inject(BridgeWebView.this,
                    String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);", messageJSON));
        }
    }

    /**
     * Builds the outgoing message and adds a callback id only when a callback is given. The id
     * joins the counter and the thread's CPU time in milliseconds: the third callback sent at 120
     * ms becomes "JAVA_CB_3_120". A null data or empty handler name leaves that field unset.
     */
    private void sendMessage(String handlerName, Object data, ResponseCallback callback) {
        BridgeMessage message = new BridgeMessage();

        if (data != null) {
            message.setData(data);
        }
        if (callback != null) {
            this.callbackId += 1;
            String callbackId = String.format("JAVA_CB_%s", ((this.callbackId) + "_" + SystemClock.currentThreadTimeMillis()));
            if (responseCallbacks != null) {
                this.responseCallbacks.put(callbackId, callback);
            }
            message.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }

        this.queueOrDispatch(message);
    }

    final void queueOrDispatch(BridgeMessage message) {
        // held back while the pending list exists, otherwise sent to the page directly
        if (pendingMessages != null) {
            pendingMessages.add(message);
        } else {
            dispatchMessageToJs(message);
        }
    }

    /**
     * Answers with {"status": network type name} from NetworkUtils. When an action name is
     * present, it also injects "name('type')", reading the type a second time for that call.
     */
    private void handleGetNetwork(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            ResponseCallback callback = requestInfo.getCallback();
            JSONObject data = new JSONObject();
            data.put("status", NetworkUtils.getNetworkTypeName(getContext()));
            if (callback != null) {
                callback.onResponse(data);
            }
            String method = requestInfo.getAction();
            if (!TextUtils.isEmpty(method)) {
                ScriptInjector.inject(this,
                        method + "('" + NetworkUtils.getNetworkTypeName(getContext()) + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with a JSON array of every registered handler name, in HashMap iteration order,
     * which is not stable. No reply is sent when there is no callback, no handler or no string
     * key.
     */
    private void handleGetSupportMethods(BridgeRequest requestInfo) {
        if (requestInfo == null) {
            return;
        }
        try {
            ResponseCallback callback = requestInfo.getCallback();
            if (callback != null && handlers != null && handlers.size() > 0) {
                JSONArray data = new JSONArray();
                for (Map.Entry<String, BridgeMessageHandler> entry : handlers.entrySet()) {
                    if (entry != null) {
                        Object key = entry.getKey();
                        if (key instanceof String) {
                            data.put(key);
                        }
                    }
                }
                if (data.length() > 0) {
                    callback.onResponse(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers a page reply to the callback registered under its response id. The reply data is
     * parsed with JSONTokener.nextValue, so it may arrive as a JSONObject, JSONArray, String,
     * number or Boolean. Unparsable or empty data reaches the callback as null. The callback is
     * removed after it fires, so each id is answered at most once, and an unknown id is ignored.
     */
    final void handleResponseFromJs(String messageJSON) {

        String responseId = ScriptInjector.getResponseId(messageJSON);
        if (responseCallbacks != null && responseCallbacks.size() != 0) {
            ResponseCallback responseCallback = responseCallbacks.get(responseId);
            String responseData = ScriptInjector.getResponseData(messageJSON);
            if (responseCallback != null) {
                Object responseObj = null;
                try {
                    if (!TextUtils.isEmpty(responseData)) {
                        JSONTokener tokener = new JSONTokener(responseData);
                        responseObj = tokener.nextValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                responseCallback.onResponse(responseObj);
                if (responseCallbacks != null && responseCallbacks.size() > 0) {
                    responseCallbacks.remove(responseId);
                }
            }
        } else {
            return;
        }
    }

    @SuppressLint("NewApi")
    private void initSettings(Context context) {
        // Handlers are registered first, so they are in the map before any page can load.
        this.registerDefaultHandlers();
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat, removes the JavaScript interface registered under this name so pages
            // cannot reach it.
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Remote debugging of the page is switched on only when the app is built as debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = getSettings();
        try {
            webSettings.setAllowFileAccess(false);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDatabaseEnabled(true);
            webSettings.setGeolocationDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
            webSettings.setGeolocationEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            String userAgent = webSettings.getUserAgentString();
            int version = Build.VERSION.SDK_INT;
            // API 21 added setMixedContentMode; compatibility mode lets secure pages load some
            // insecure subresources.
            if (version >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            enableCookies(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clients are installed last and after the settings, and the created
        // BridgeWebViewClient is kept so getWebViewClient can return it.
        webViewClient = new BridgeWebViewClient(this);
        setWebViewClient(webViewClient);
        setWebChromeClient(new BridgeWebChromeClient(new BridgeChromeClient(this)));
    }

    private void handleGetLocation(BridgeRequest requestInfo) {
    }

    @Override
    public void respond(Object data) {
        respondWithCallback(data, null);
    }

    @Override
    public void respondWithCallback(Object data, ResponseCallback callback) {
        sendMessage(null, data, callback);
    }

    /**
     * Sends data to the page handler registered under method, with an optional callback for its
     * reply.
     */
    public void sendNamed(String method, Object data, ResponseCallback callback) {
        sendMessage(method, data, callback);
    }

    /**
     * Registers a HandlerCaller for each asset handler-list entry with a non-empty name. A
     * duplicate name keeps the later entry, and a bad entry is printed and skipped.
     */
    private void registerDefaultHandlers() {
        JSONArray outline =
                AssetScriptLoader.getInstance().getHandlers(getContext());
        if (outline != null && outline.length() > 0) {
            int length = outline.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject json = outline.optJSONObject(i);
                    if (json != null) {
                        String calledName = json.optString("name");
                        if (!TextUtils.isEmpty(calledName)) {
                            registerHandler(calledName, new HandlerCaller(this, calledName, json));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onEvent(String eventName, CallbackNode data) {
        try {
            Context context = getContext();
            BridgeRequest request = data.getParent();
            if (eventName.equals("webview_onresume")) {
                onNativeEvent("onResume", null, null);
            } else if (eventName.equals("webview_onpause")) {
                onNativeEvent("onPause", null, null);
            } else if (eventName.equals("getSupportMethods")) {
                handleGetSupportMethods(request);
            } else if (eventName.equals("httprequest")) {
                handleHttpRequest(request);
            } else if (eventName.equals("getNetwork")) {
                handleGetNetwork(request);
            } else if (eventName.equals("getClientInfo")) {
            } else if (eventName.equals("copy")) {
                handleCopy(request);
            } else if (eventName.equals("startTTS")) {
                handleStartTts(request);
            } else if (eventName.equals("stopTTS")) {
                handleStopTts();
            } else if (eventName.equals("startListen")) {
            } else if (eventName.equals("endListen")) {
                handleEndListen();
            } else if (eventName.equals("stopListen")) {
                handleStopListen();
            } else if (eventName.equals("startListenAutoEnd")) {
            } else if (eventName.equals("login")) {
            } else if (eventName.equals("logout")) {
            } else if (eventName.equals("ext_open_intent")) {
                handleOpenIntent(request);
            } else if (eventName.equals("ext_call_tel")) {
                handleCallTel(request);
            } else if (eventName.equals("share")) {
                handleShare(request);
            } else if (eventName.equals("alert")) {
                handleAlert(request);
            } else if (eventName.equals("debugMenu")) {
            } else if (eventName.equals("isLogin")) {
                handleIsLogin(request);
            } else if (eventName.equals("getLocation")) {
                handleGetLocation(request);
            } else if (eventName.equals("showloading")) {
            } else if (eventName.equals("hideloading")) {
            } else if (eventName.equals("openDiscoveryCenter")) {
            } else if (eventName.equals("openOrder")) {
            } else if (eventName.equals("openUserCenter")) {
            } else if (eventName.equals("openReminderCenter")) {
            } else if (eventName.equals("openHelp")) {
            } else if (eventName.equals("sendMsgToChat")) {
                handleSendMsgToChat(request);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A null handler is ignored, so an existing registration under that name stays.
     */
    public void registerHandler(String handlerName, BridgeMessageHandler handler) {
        if (handler != null) {
            this.handlers.put(handlerName, handler);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.handlers != null) {
            this.handlers.clear();
        }
        this.handlers = null;
        if (this.responseCallbacks != null) {
            this.responseCallbacks.clear();
        }
        this.listener = null;
    }

    public void onNativeEvent(String method, Object data, ResponseCallback callback) {
    }

    @Override
    public BridgeWebViewClient getWebViewClient() {
        return webViewClient;
    }

    /**
     * Asks the page bridge for its queued messages and routes the result to a ResponseDispatcher.
     * This only happens on the main thread.
     */
    public void fetchQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadJsWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();", new ResponseDispatcher(this));
        }
    }

    public Map<String, BridgeMessageHandler> getHandlers() {
        return handlers;
    }

    public String getLoadedUrl() {
        return loadedUrl;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    /**
     * Loads the script URL, then stores the callback under the id that ScriptInjector extracts
     * from that URL, so handleResponseFromJs can find it when the page replies.
     */
    public void loadJsWithCallback(String url, ResponseCallback callback) {
        this.loadUrl(url);
        if (responseCallbacks != null) {
            this.responseCallbacks.put(ScriptInjector.extractCallbackId(url), callback);
        }
    }

    public void loadJs(String url) {
        this.loadUrl(url);
    }


    /**
     * Synchronized together with the loading flag, so concurrent callers start only one load;
     * later calls are ignored.
     */
    public synchronized void loadUrlOnce(String url) {
        try {
            if (!loading) {
                loading = true;
                loadedUrl = url;
                loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
