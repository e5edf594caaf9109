/*
 * On click, loads the stored url into the inner web view. It does nothing while either the url or
 * the inner view is null.
 */
package com.valvirex.vulture.view;

import android.view.View;

final class VoiceWebViewLoadUrlListener implements View.OnClickListener
{
    final VoiceWebView webView;

    VoiceWebViewLoadUrlListener( VoiceWebView webView )
    {
        this.webView = webView;
    }

    @Override
    public void onClick( View view )
    {
        if( webView.url != null && webView.webView != null )
            webView.webView.loadUrl( webView.url );
    }
}
