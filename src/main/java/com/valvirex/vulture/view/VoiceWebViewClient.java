/*
 * Connects page load events to the owning VoiceWebView's views and listener. onPageStarted clears
 * loadError and onReceivedError sets it, so onPageFinished knows whether the load that just ended
 * failed. It then shows either the page with a fade-in or the offline message. URL loading
 * decisions go to the owner's listener first.
 */
package com.valvirex.vulture.view;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.eldeza.xiaodu.R;

/**
 * application web view client
 */

final class VoiceWebViewClient extends WebViewClient {

    final VoiceWebView owner;

    boolean loadError;

    VoiceWebViewClient(VoiceWebView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The spinner is hidden whichever way the load ended.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.GONE);
        }
        if (loadError) {
            if (owner.webView != null) {
                // INVISIBLE keeps the web view's space in the layout while the offline message
                // shows over it.
                owner.webView.setVisibility(View.INVISIBLE);
            }
            if (owner.offlineLayout != null) {
                owner.offlineLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if(owner.webView !=null){
                Animation anim = AnimationUtils.loadAnimation(view.getContext(),R.anim.acitivty_alpha_in);
                owner.webView.setVisibility(View.VISIBLE);
                owner.webView.startAnimation(anim);
            }
            if (owner.offlineLayout != null) {
                owner.offlineLayout.setVisibility(View.GONE);
            }
        }
        if (owner.listener != null) {
            owner.listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadError = false;
        if (owner.listener != null) {
            owner.listener.onPageStarted(view, url, favicon);
        }
        try{
            // Each step is null-checked before asking whether the network is active. These calls
            // can throw RemoteException, which is only printed.
            if((StaticValueHolder.getValue()!=null)&&(StaticValueHolder.getValue().getNetworkState()!=null)&&(!StaticValueHolder.getValue().getNetworkState().isActive())){
                AlertUtil.showNoNetworkToast();
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("mVoiceTabView","onReceivedError: 错误提示");
        loadError = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * The base implementation passes the request URL on to the String overload below, so the
     * listener is still consulted on this path.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.e("mVoiceTabView","shouldOverrideUrlLoading: alal");
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("mVoiceTabView","shouldOverrideUrlLoading: alal");
        if (owner.listener != null) {
            Log.e("mVoiceTabView","shouldOverrideUrlLoading: ------------------"+(owner.listener!=null));
            // A true answer from the listener stops the web view from loading the URL itself.
            if (owner.listener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        Log.e("mVoiceTabView","shouldOverrideUrlLoading: "+(owner.listener!=null?true:false));

        return super.shouldOverrideUrlLoading(view, url);
    }
}
