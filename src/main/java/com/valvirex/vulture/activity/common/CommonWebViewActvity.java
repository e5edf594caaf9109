/*
 * Shows a page in a VoiceWebView under a title bar. start builds the intent carrying the title and
 * the URL, and onCreate reads both back.
 */
package com.valvirex.vulture.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.view.VoiceWebView;
import com.eldeza.xiaodu.R;

public class CommonWebViewActvity extends BaseActivity {
    public static final String EXTRA_WEB_TITLE = "WEB_TITLE_KEY";
    public static final String EXTRA_WEB_URL = "WEB_URL_KEY";
    VoiceWebView webView;
    private TextView titleView;
    private String title;
    private String url;

    /**
     * Launcher that puts pTitle under EXTRA_WEB_TITLE and pUrl under EXTRA_WEB_URL, then starts
     * the screen from the given activity.
     */
    public static void start(Activity activity, String pTitle, String pUrl) {
        Intent i = new Intent(activity, CommonWebViewActvity.class);
        i.putExtra(EXTRA_WEB_TITLE, pTitle);
        i.putExtra(EXTRA_WEB_URL, pUrl);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        webView = (VoiceWebView) findViewById(R.id.id_webview);
        titleView = (TextView) findViewById(R.id.web_title);
        webView.setListener(new CommonWebViewClient(this));
        Intent i = getIntent();
        title = i.getStringExtra(EXTRA_WEB_TITLE);
        // A missing title becomes empty text rather than null.
        title = title == null ? "" : title;
        titleView.setText(title);
        // The web view is set invisible before the URL read below is handed to it.
        webView.setVisibility(View.INVISIBLE);
        url = i.getStringExtra(EXTRA_WEB_URL);
        webView.setUrl(url);
    }

}
