package com.valvirex.vulture.activity.common;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.valvirex.vulture.view.VoiceWebViewListener;

final class CommonWebViewClient implements VoiceWebViewListener {

	/**
	 * Stays true until a page finishes while activity.webView is non-null, so the page's resume
	 * script runs at most once per client.
	 */
	boolean firstLoad;

	final CommonWebViewActvity activity;

	CommonWebViewClient(CommonWebViewActvity activity) {
		this.activity = activity;
		firstLoad = true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.webView != null) {
			if (firstLoad) { // 仅首次加载时调用。
				firstLoad = false;
				activity.webView.runResumeScript();
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("shouldOver", "WebViewActivity: " + url);
		return true;
	}
}
