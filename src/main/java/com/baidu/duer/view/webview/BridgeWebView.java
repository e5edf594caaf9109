package com.baidu.duer.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView with a message bridge to its page. The page posts a JSON array of {@link Message}s to
 * {@code window.DuerJsBridge.postMessages(json)}; native code answers and calls the page's
 * handlers through {@code WebViewJavascriptBridge._handleMessageFromNative(json)}.
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class BridgeWebView extends NestedWebView implements WebViewJavascriptBridge {

    public static final String JS_INTERFACE_NAME = "DuerJsBridge";
    private static final String JS_DISPATCH = "WebViewJavascriptBridge._handleMessageFromNative";

    /**
     * What a url-loading hook decides: load it here (FALSE), the hook handled it (TRUE), or no
     * decision (UNKNOW, the default handling goes on).
     */
    public enum LoadingWebStatus {
        STATUS_FALSE,
        STATUS_TRUE,
        STATUS_UNKNOW
    }

    /** Handles one call from the page. */
    public interface BridgeHandler {
        void handler(String data, CallBackFunction function);
    }

    private final Map<String, BridgeHandler> handlers = new ConcurrentHashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            handlers.remove(handlerName);
        }
    }

    /**
     * Calls the page's handler with data; the page's reply reaches callback.
     */
    public void callHandler(String handlerName, Object data, CallBackFunction callback) {
        Message message = new Message();
        message.setHandlerName(handlerName);
        message.setData(data);
        if (callback != null) {
            String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        sendToPage(message);
    }

    /**
     * Handles a JSON array of messages from the page: replies to earlier native calls, or calls of
     * registered handlers.
     */
    public void handleMessagesFromPage(String json) {
        List<Message> messages;
        try {
            messages = Message.fromJsonArray(new JSONArray(json));
        } catch (JSONException e) {
            return;
        }
        for (Message message : messages) {
            String responseId = message.getResponseId();
            if (responseId != null) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.getResponseData());
                }
                continue;
            }
            final String callbackId = message.getCallbackId();
            CallBackFunction responseFunction = new CallBackFunction() {
                @Override
                public void onCallBack(Object data) {
                    if (callbackId != null) {
                        Message response = new Message();
                        response.setResponseId(callbackId);
                        response.setResponseData(data);
                        sendToPage(response);
                    }
                }
            };
            BridgeHandler handler = message.getHandlerName() == null ? null : handlers.get(message.getHandlerName());
            if (handler != null) {
                Object data = message.getData();
                handler.handler(data == null ? null : data.toString(), responseFunction);
            } else {
                responseFunction.onCallBack(null);
            }
        }
    }

    private void sendToPage(Message message) {
        String json = message.toJson();
        if (json == null) {
            return;
        }
        final String script = "javascript:" + JS_DISPATCH + "(" + JSONObject.quote(json) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    private class JsReceiver {
        @JavascriptInterface
        public void postMessages(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessagesFromPage(json);
                }
            });
        }
    }
}
