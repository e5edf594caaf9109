package com.valvirex.vulture.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Opens the system file chooser when a page of the VoiceWebView asks for a file; the choice comes
 * back through VoiceWebView.handleActivityResult with REQUEST_FILE_CHOOSER_LOLLIPOP.
 */
final class VoiceWebChromeClient extends WebChromeClient {
    final VoiceWebView owner;

    VoiceWebChromeClient(VoiceWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still open is answered with nothing, so its page does not wait forever.
        if (owner.uploadMessageArray != null) {
            owner.uploadMessageArray.onReceiveValue(null);
        }
        owner.uploadMessageArray = filePathCallback;
        owner.getActivity().startActivityForResult(fileChooserParams.createIntent(),
                VoiceWebView.REQUEST_FILE_CHOOSER_LOLLIPOP);
        return true;
    }
}
