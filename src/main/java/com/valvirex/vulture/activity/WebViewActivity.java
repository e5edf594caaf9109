package com.valvirex.vulture.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.rest.model.WebpageModel;
import com.valvirex.vulture.utils.VoiceDataUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

/**
 * The page a voice answer asks to open (VoiceDataUtils.KEY_EVENT_MODEL, for the device in
 * KEY_USER_DEVICE). Links the page opens go through VoiceDataUtils.JsonProcessing, which loads
 * web pages here and, on the close-page link, returns to the main screen and finishes this one
 * over RxBus ("webviewactivity_finish").
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private UserDevice device;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebpageModel model = (WebpageModel) getIntent().getSerializableExtra(VoiceDataUtils.KEY_EVENT_MODEL);
        device = (UserDevice) getIntent().getSerializableExtra(VoiceDataUtils.KEY_USER_DEVICE);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.iv_back_view).setOnClickListener(close);
        findViewById(R.id.back_view).setOnClickListener(close);
        // Nothing here shares a page (WebPageActivity shows this image for a shareType page only).
        findViewById(R.id.web_share_image).setVisibility(View.INVISIBLE);
        final TextView titleView = (TextView) findViewById(R.id.web_title);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return VoiceDataUtils.JsonProcessing(WebViewActivity.this, device, view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                titleView.setText(view.getTitle());
            }
        });
        RxBus.get().register(this);
        // A model without a page opens an empty screen.
        if (model != null && model.param != null) {
            webView.loadUrl(model.param.getUrl());
        }
    }

    @Subscribe(tags = {@Tag("webviewactivity_finish")}, thread = EventThread.MAIN_THREAD)
    public void onRxWebViewFinish(String msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
