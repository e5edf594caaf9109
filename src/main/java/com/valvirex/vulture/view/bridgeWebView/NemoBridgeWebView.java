/*
 * Builds a RelativeLayout that stacks an InterceptBridgeWebView, a hidden no-network message and a
 * hidden progress spinner, and acts as the native handler for a fixed list of named calls from
 * page script. Each call arrives in handle, which drops it unless the host of the current page
 * passes the allow-list. dispatchHandler then maps the name to an action: loading a URL, clearing
 * history, forwarding text to the PageStateListener, replying with user info, finishing the
 * activity or bringing up the home activity. The host must forward onActivityResult, onPause and
 * onResume, and must call destroy.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.StaticValueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A layout which uses {@link InterceptBridgeWebView} for its UI.
 */

public class NemoBridgeWebView extends RelativeLayout implements BridgeMessageHandler {
    //for android 5.0 upload
    private ValueCallback<Uri[]> uploadArrayCallback;
    /**
     * Single-Uri counterpart of uploadArrayCallback. onActivityResult answers each of the two once
     * for its request code and then clears it.
     */
    private ValueCallback uploadCallback;
    public final static int REQUEST_FILE_CHOOSER = 1005;
    public final static int REQUEST_FILE_CHOOSER_ARRAY = 1006;
    private Logger logger = Logger.getLogger("NemoBridgeWebView");
    InterceptBridgeWebView webView;
    private LinearLayout noNetworkLayout;
    private String deviceId;
    private ProgressBar progressBar;
    private PageStateListener eventListener;

    private ArrayList<String> allowedHosts = new ArrayList<>();

    public NemoBridgeWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NemoBridgeWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NemoBridgeWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads eventId and eventName, then copies each attribute into a string map; optString turns
     * {"attributes":{"n":3}} into n -> "3". Empty data, a missing or empty attributes object, or
     * invalid JSON returns early.
     */
    private void reportEvent(String data) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String eventId = jsonObject.optString("eventId");
            String eventName = jsonObject.optString("eventName");
            JSONObject obj = jsonObject.optJSONObject("attributes");
            if (obj == null || obj.length() <= 0) return;
            Map<String, String> params = new HashMap<String, String>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = obj.optString(key);
                params.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast requires the view's context to be an Activity; otherwise it throws
     * ClassCastException, which dispatchHandler catches and logs.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Replies with getCommonParams serialized as a JSON object string. With no callback nothing is
     * computed, and a failure is logged with no reply sent.
     */
    private void sendUserInfo(ResponseCallback callback) {
        if (null == callback) return;
        try {
            Map<String, String> params = getCommonParams();
            callback.onResponse(new JSONObject(params).toString());
        } catch (Exception e) {
            logger.warning("sendUserInfo failed: " + e);
        }


    }

    /**
     * webView must exist before registerDefaultHandlers, because registerHandler goes through it.
     * Children are added bottom to top, so the spinner draws over the no-network layout, which
     * draws over the page.
     */
    private void init(Context context) {
        webView = createWebView(context);
        String userAgent = webView.getSettings().getUserAgentString();

        // The sdk token is added only if the agent has no "sdk" anywhere, while the FromApp token
        // is always appended.
        if (!userAgent.contains("sdk")) {
            userAgent += " sdk/0.7.0";
        }
        userAgent += " FromApp/XiaoDuEldeZaApp";
        webView.getSettings().setUserAgentString(userAgent);

        registerDefaultHandlers();
        addAllowedHost("baidu.com");
        addView(webView);
        noNetworkLayout = createNoNetworkLayout(context);
        addView(noNetworkLayout);
        progressBar = createProgressBar(context);
        addView(progressBar);
    }

    private LinearLayout createNoNetworkLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(params);
        int color = Color.parseColor("#A9A9A9");
        TextView title = new TextView(context);
        title.setTextSize(16.25f);
        title.setText(" 当前没有无线网络");
        title.setTextColor(color);
        linearLayout.addView(title);
        TextView info = new TextView(context);
        info.setGravity(Gravity.CENTER);
        info.setTextSize(16.25f);
        info.setText("请稍后再试");
        info.setTextColor(color);
        linearLayout.addView(info);
        linearLayout.setOnClickListener(new ReloadClickListener(NemoBridgeWebView.this));
        linearLayout.setVisibility(GONE);
        return linearLayout;
    }

    private ProgressBar createProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    private InterceptBridgeWebView createWebView(Context context) {
        InterceptBridgeWebView interceptBridgeWebView = new InterceptBridgeWebView(context);
        interceptBridgeWebView.setVerticalScrollBarEnabled(false);
        interceptBridgeWebView.setHorizontalFadingEdgeEnabled(false);

        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        interceptBridgeWebView.setLayoutParams(params);
        return interceptBridgeWebView;
    }

    /**
     * Matches case-insensitively, either the whole host or a dot-prefixed suffix, so an entry and
     * its subdomains pass. For entry example.com the suffix is .example.com (12 chars):
     * a.example.com (13 chars) compares from offset 1 and passes, while badexample.com compares
     * from offset 2 against "dexample.com" and fails. A host shorter than the suffix gives a
     * negative offset, which regionMatches rejects.
     */
    private boolean isAllowedHost(String url) {
        if (url == null) return false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        for (String allow: allowedHosts) {
            if (allow == null || allow.isEmpty()) continue;
            if (host.equalsIgnoreCase(allow)) return true;
            String suffix = allow.startsWith(".") ? allow : "." + allow;
            if (host.regionMatches(true, host.length() - suffix.length(), suffix, 0, suffix.length())) return true;
        }
        return false;
    }

    /**
     * Every name is routed to this object's handle. A branch in dispatchHandler can run only if
     * its name is also registered here or through registerHandler.
     */
    private void registerDefaultHandlers() {
        registerHandler("openWebView");
        registerHandler("getUserInfo");
        registerHandler("clearWebHistory");
        registerHandler("openurl");
        registerHandler("reload");
        registerHandler("sendCommand");
        registerHandler("updateMax");
        registerHandler("sendData");
        registerHandler("callLogin");

        registerHandler("closeWebView");
        registerHandler("goBackHome");

        registerHandler("h5BaiduMobState");
    }


    /**
     * The url field is updated even when webView is null, so it records the last requested URL
     * rather than the page on screen.
     */
    public void loadUrl(String url) {
        this.url = url;
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    /**
     * A null payload becomes "{}" so that it passes dispatchHandler's empty check. The host test
     * uses the page the web view currently shows. A call made while that page is outside the
     * allow-list is dropped, and its callback is never answered.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handle(String handlerName, Object data, ResponseCallback callback) {
        if (null == data) {
            data = "{}";
        }
        String url = webView.getUrl();
        if (!isAllowedHost(url)) {
            return;
        }
        dispatchHandler(handlerName, data.toString(), callback);
    }

    /**
     * Subclasses may register more names, and all of them arrive in handle. It needs webView, so
     * it cannot run after destroy.
     */
    protected void registerHandler(String handlerName) {
        webView.registerHandler(handlerName, this);
    }

    public void setWebChromeCallback(WebChromeListener callback) {
        webView.setJsCallback(callback);
    }

    public void setEventListener(PageStateListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public InterceptBridgeWebView getWebView() {
        return webView;
    }

    public void refresh() {
        if (null != webView) {
            webView.sendNamed("refreshUI", null, null);
        }
    }

    public boolean canGoBack() {
        return webView != null ? webView.canGoBack() : false;
    }

    public void addAllowedHost(String host) {
        allowedHosts.add(host);
    }
    public void addAllowedHosts(ArrayList<String> allowedHosts) {
        this.allowedHosts.addAll(allowedHosts);
    }

    /**
     * CUID comes from the device serial of the last login. It stays empty when there is no login
     * or when the lookup throws RemoteException. device_id is added only when setDeviceId supplied
     * a non-empty value.
     */
    protected Map<String, String> getCommonParams() {
        String deviceSN = "";
        try {
            LoginResponse loginResponse = StaticValueHolder.getValue().getLastLogin();
            if (null != loginResponse) {
                deviceSN = loginResponse.getUserDevice().getDeviceSN();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("CUID", deviceSN);
        params.put("device_type","app");
        params.put("app_os", "android");
        params.put("client_id_selected", "YOUR_CLIENT_ID");
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id",deviceId);
        }
        return params;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public String url;


    /**
     * Empty data does nothing, and an unknown name falls through every branch. Any exception an
     * action throws is logged rather than rethrown, and the callback is then not answered.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void dispatchHandler(String handlerName, String data, ResponseCallback callback) {
        boolean isEmpty = data.isEmpty();
        try {
            if (!isEmpty) {
                if ("clearWebHistory".equals(handlerName)) {
                    if(webView != null){
                        webView.clearHistory();
                    }
                } else if ("openWebView".equals(handlerName)) {
                    // A PageStateListener, when set, receives the payload instead of this view
                    // loading it. Without one, the JSON "url" field is loaded here.
                    if (null != eventListener) {
                        eventListener.onUrlChanged(data);
                    } else {
                        loadUrlFromJson(data);
                    }
                } else if ("openurl".equals(handlerName)) {
                    if (null != eventListener) {
                        eventListener.onOpenUrl(data);
                    } else {
                        loadUrlFromJson(data);
                    }
                } else if ("getUserInfo".equals(handlerName)) {
                    sendUserInfo(callback);
                } else if ("reload".equals(handlerName)) {
                    // no native action
                } else if ("sendCommand".equals(handlerName)) {
                    // sendCommand, updateMax and sendData pass their raw payload to the listener's
                    // onPageStarted, onReceivedError and onPageFinished, and do nothing when no
                    // listener is set.
                    if (null != eventListener) {
                        eventListener.onPageStarted(data);
                    }
                } else if ("updateMax".equals(handlerName)) {
                    if (null != eventListener) {
                        eventListener.onReceivedError(data);
                    }
                } else if ("sendData".equals(handlerName)) {
                    if (null != eventListener) {
                        eventListener.onPageFinished(data);
                    }
                } else if ("callLogin".equals(handlerName)) {
                    // no native action
                } else if ("closeWebView".equals(handlerName)) {
                    getActivity().finish();
                } else if ("goBackHome".equals(handlerName)) {
                    Intent HomeIntent = new Intent(getContext(), Main2Activity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. SINGLE_TOP
                    // reuses an instance already on top of its task instead of creating another.
                    HomeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(HomeIntent);
                }
                else if ("h5BaiduMobState".equals(handlerName)){
                    reportEvent(data);
                }
            }
        } catch (Exception e) {
            logger.warning("dispatchHandler " + handlerName + " failed: " + e);
        }
    }

    public void showProgress() {
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (null != noNetworkLayout) {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled chooser leaves its callback pending. Each callback
     * is cleared after one delivery. A missing intent gives the single callback a null Uri, while
     * the array path lets FileChooserParams.parseResult read the intent.
     */
    public void onActivityResult(int request, int resultCode, Intent data) {
        if (request == REQUEST_FILE_CHOOSER && resultCode == Activity.RESULT_OK) {
           if (uploadCallback == null) return;
            Uri result = data == null ? null : data.getData();
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        } else if (request == REQUEST_FILE_CHOOSER_ARRAY && resultCode == Activity.RESULT_OK) {
            if (uploadArrayCallback == null) return;
            uploadArrayCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadArrayCallback = null;
        }

    }

    /**
     * Detaches the web view from its parent and drops both clients before destroying it. After
     * this, the null-checked methods do nothing, while handle, registerHandler and
     * setWebChromeCallback dereference webView and must not be called.
     */
    public void destroy() {
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        progressBar = null;
        if (noNetworkLayout != null) {
            noNetworkLayout.removeAllViews();
            noNetworkLayout = null;
        }
        removeAllViews();
    }


    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * resumeTimers resumes JavaScript timers for every WebView in the process, not only this one.
     */
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * For {"url":"u"} it loads u. A missing key does nothing, and invalid JSON is logged. Unlike
     * loadUrl, it leaves the url field unchanged.
     */
    protected void loadUrlFromJson(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("url")) {
                String url = json.getString("url");
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            logger.warning("loadUrlFromJson failed: " + e);
        }

    }
}
