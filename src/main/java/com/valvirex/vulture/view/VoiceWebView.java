/*
 * Hosts a web page with an offline message and a loading spinner stacked over it in one
 * RelativeLayout. VoiceWebViewClient reads these package-visible views to switch between the page
 * and the offline message when a load ends, and forwards page events to the listener. The hosting
 * activity passes file chooser results into handleActivityResult. destroyWebView tears everything
 * down, after which the methods that touch the web view do nothing because they check it for null.
 */
package com.valvirex.vulture.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 语音应用页
 */

public class VoiceWebView extends RelativeLayout {
    /**
     * These request codes let handleActivityResult tell a single-Uri chooser result from a
     * Uri-array one.
     */
    public static final int REQUEST_FILE_CHOOSER=1005;
    public static final int REQUEST_FILE_CHOOSER_LOLLIPOP=1006;
    BaseWebView webView;
    LinearLayout offlineLayout;
    ProgressBar progressBar;

    /**
     * Pending file chooser callbacks. Each is cleared after handleActivityResult answers it, so a
     * repeated result for the same request is ignored.
     */
    ValueCallback uploadMessage;
    ValueCallback<Uri[]> uploadMessageArray;

    public String url;

    VoiceWebViewListener listener;

    public VoiceWebView(@android.support.annotation.NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VoiceWebView(@android.support.annotation.NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VoiceWebView(@android.support.annotation.NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Works only when the view was created with an Activity as its context; any other context
     * makes the cast fail.
     */
    final Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Order matters: later children draw on top, so the offline layout and the spinner appear over
     * the web view.
     */
    private void initViews(Context context) {
        webView = createWebView(context);
        addView(webView);

        offlineLayout = createOfflineLayout(context);
        addView(offlineLayout);

        progressBar = createProgressBar(context);
        addView(progressBar);
    }

    private LinearLayout createOfflineLayout(Context context) {
        LinearLayout offlineLayout = new LinearLayout(context);
        offlineLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        offlineLayout.setLayoutParams(params);

        int textColor = Color.parseColor("#A9A9A9");

        TextView noNetworkText = new TextView(context);
        noNetworkText.setTextSize(16.25f);
        noNetworkText.setText(" 当前没有无线网络");
        noNetworkText.setTextColor(textColor);
        offlineLayout.addView(noNetworkText);

        TextView retryLaterText = new TextView(context);
        retryLaterText.setGravity(Gravity.CENTER);
        retryLaterText.setTextSize(16.25f);
        retryLaterText.setText("请稍后再试");
        retryLaterText.setTextColor(textColor);
        offlineLayout.addView(retryLaterText);

        // Tapping the offline message runs VoiceWebViewLoadUrlListener with this view. The message
        // starts hidden until a failed load shows it.
        offlineLayout.setOnClickListener(new VoiceWebViewLoadUrlListener(this));
        offlineLayout.setVisibility(GONE);
        return offlineLayout;
    }

    private ProgressBar createProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    /**
     * The settings turn on JavaScript and DOM storage, skip the cache on each load, and fit pages
     * to the screen width with wide viewport and overview mode. On Lollipop and later, where the
     * runtime check guards the call, mixed content is allowed in compatibility mode.
     */
    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private BaseWebView createWebView(Context context) {
        BaseWebView webView = new BaseWebView(context);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Log.e("mVoiceTabView","initWebView ----------");
        // Both clients keep a reference to this view and read its fields directly.
        webView.setWebChromeClient(new VoiceWebChromeClient(this));
        webView.setWebViewClient(new VoiceWebViewClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        return webView;
    }

    public BaseWebView getWebView() {
        return webView;
    }

    public void runResumeScript(){
        if(webView!=null){
            // The typeof guard leaves pages that do not define onResumeEvent alone, instead of
            // raising a script error.
            webView.loadUrl("javascript:if(typeof onResumeEvent != 'undefined'){document.dispatchEvent(onResumeEvent)}");
        }
    }

    public void setUrl(String url) {
       // The URL is stored even after the web view is destroyed, but it is loaded only while the
       // web view exists.
       this.url= url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the spinner and hides any offline message; VoiceWebViewClient hides the spinner again
     * when the page finishes.
     */
    public void showLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (offlineLayout != null) {
            offlineLayout.setVisibility(GONE);
        }
    }

    /**
     * RESULT_OK delivers the choice; any other result code answers the pending callback with
     * null. Each callback is answered at most once and then cleared.
     */
    public void handleActivityResult(int requestCode,int resultCode,Intent data){
        if(requestCode==REQUEST_FILE_CHOOSER){
            if(uploadMessage==null){
                return;
            }
            // A missing Intent also answers null, even with RESULT_OK.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }else if(requestCode==REQUEST_FILE_CHOOSER_LOLLIPOP){
            if(uploadMessageArray==null){
                return;
            }
            // parseResult turns the result code and Intent into the Uri array for the page, or
            // null when nothing was chosen.
            uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode,data));
            uploadMessageArray=null;
        }
    }

    public void destroyWebView(){

        // The web view is detached first. Its JavaScript is then turned off, its content cleared,
        // loading stopped and both clients removed, so no further callbacks reach this view before
        // destroy. The reference is dropped last.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        // With these set to null, showLoading and later calls skip them.
        progressBar = null;
        if (offlineLayout != null) {
            offlineLayout.removeAllViews();
            offlineLayout = null;
        }
        listener = null;
        removeAllViews();
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            // resumeTimers resumes JavaScript timers for every web view in the process, not just
            // this one.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void setListener(VoiceWebViewListener listener) {
        this.listener = listener;
    }
}
