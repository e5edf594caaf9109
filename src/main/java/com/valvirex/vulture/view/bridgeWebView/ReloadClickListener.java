/*
 * Click handler that reloads the stored url into the NemoBridgeWebView's inner webView, and does
 * nothing until both are set.
 */
package com.valvirex.vulture.view.bridgeWebView;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final NemoBridgeWebView webView;

    ReloadClickListener(NemoBridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (this.webView.url != null && this.webView.webView != null) this.webView.webView.loadUrl(this.webView.url);
    }
}
