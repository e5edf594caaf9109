/*
 * Receives page-load milestones and URL events, each with the affected URL.
 */
package com.valvirex.vulture.view.bridgeWebView;

public interface PageStateListener {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(String url);

    void onOpenUrl(String url);

    void onUrlChanged(String url);
}
