/*
 * Handles WebView browser-chrome events. JavaScript alert and confirm calls are answered at once
 * and no dialog is shown. Page progress, title changes and file-chooser requests go to an optional
 * WebChromeListener passed to the constructor. Each forwarding method checks for a null listener
 * first, so null is allowed and gives the default behavior.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BridgeWebChromeClient extends WebChromeClient {
    /**
     * May be null. Progress and title events are then dropped, and the file chooser uses the
     * default behavior.
     */
    private WebChromeListener listener;
    public BridgeWebChromeClient(WebChromeListener webChromeListener){
        this.listener = webChromeListener;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean onJsAlert(WebView view, String url,String message, JsResult result) {
        // Confirming first lets the page's script go on as if the user dismissed the alert. No
        // dialog is ever displayed.
        result.confirm();
        Context context = view.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;//we think the alert is shown if we're on a finishing activity
            }
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url,String message, final JsResult result) {


        Context context = view.getContext();
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                result.cancel();
                return true;
            }
        }
        // Both branches cancel, so a page's confirm() call always resolves to false.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgressChanged(view,newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (listener != null){
            // The listener's return value tells WebView whether it took over filePathCallback.
            // Returning true means the listener must invoke that callback itself.
            return listener.onShowFileChooser(webView,filePathCallback,fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
