/*
 * Handles taps on a BaseStoreWebActivity's back icon the same way as its onBackPressed: go back in
 * web history if possible, otherwise finish.
 */
package com.valvirex.vulture.activity.base;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final BaseStoreWebActivity activity;

    BackClickListener(BaseStoreWebActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.webView != null && activity.webView.canGoBack()){
            activity.webView.getWebView().goBack();
        } else {
            activity.finish();
        }
    }

}
