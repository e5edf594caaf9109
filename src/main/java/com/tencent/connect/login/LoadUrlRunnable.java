/*
 * Runnable that, when run, loads the owner's stored url into the owner's WebView, both reached
 * through the WebLoginHolder.
 */
package com.tencent.connect.login;

class LoadUrlRunnable implements Runnable {
    final /* synthetic */ WebLoginHolder holder;

    LoadUrlRunnable(WebLoginHolder loginholder) {
        this.holder = loginholder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.owner.webView.loadUrl(this.holder.owner.url);
    }
}
