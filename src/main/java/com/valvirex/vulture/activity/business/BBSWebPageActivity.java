/*
 * Shows a web page whose URL, optional POST body and title come from the intent, in a WebView with
 * JavaScript on and the app version appended to the user agent. A loading dialog stays up until a
 * page finishes. When the page loads a resource whose URL carries send_log=yes, the activity zips
 * recent logs for upload under a title taken from that URL. The back key and the close handler
 * walk the WebView history before finishing.
 */
package com.valvirex.vulture.activity.business;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.log.L;
import android.os.Bundle;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

import java.net.URLDecoder;

public class BBSWebPageActivity extends BaseActivity {

    public static final String KEY_URL = "bbs.key.url";
    public static final String KEY_DATA = "bbs.key.data";
    public static final String KEY_TITLE = "bbs.key.title";

    private WebView webview;
    private ProgressDialog progressBar;


    /**
     * Takes a View so it can serve as a click handler; goes back one page when possible, otherwise
     * closes the screen.
     */
    public void closeBBSPage(View view) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_bbs_webpage);
        webview = (WebView) findViewById(R.id.bbs_webview);

        String url = getIntent().getStringExtra(KEY_URL);
        byte[] data = getIntent().getByteArrayExtra(KEY_DATA);
        String title = getIntent().getStringExtra(KEY_TITLE);

        // A missing URL ends the screen at once, before any view setup.
        if (url == null) {
            finish();
            return;
        }

        TextView titleTextView = (TextView) findViewById(R.id.bbs_title);
        // Sets the title only when it differs, ignoring case, from the text already shown.
        if (title != null && (titleTextView.getText() == null || !title.equalsIgnoreCase(titleTextView.getText().toString()))) {
            titleTextView.setText(title);
        }
        WebSettings ws = webview.getSettings();
        // 打开js支持
        ws.setJavaScriptEnabled(true);
        String userAgent = ws.getUserAgentString();
        L.i("current user agent:"+userAgent);
        // The site sees " valvirex/" and the app's version name after the stock agent string.
        ws.setUserAgentString(userAgent+" valvirex/" + VersionUtil.getVersionName(this));
        L.i("current user agent new :"+ws.getUserAgentString());
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Not indeterminate and cancelable, so the user can dismiss it before the page finishes.
        progressBar = ProgressDialog.show(this, getString(R.string.webview_loading_title), getString(R.string.webview_loading_content), false, true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {

                // indexOf greater than 0 means the marker counts only when it appears after the
                // first character of the URL.
                if (url.indexOf("send_log=yes") > 0) {
                    UploadLogUtil util = new UploadLogUtil(null, null, ServerUris.debugLogUri().toString(), UploadLogType.UploadTypeLog);
                    // Text after the first "title=" becomes the upload title: for
                    // "...send_log=yes&title=My%20bug" it is Android_feedback_<version name>_My
                    // bug, and without that part "From BBS Log" is used.
                    String[] arr = url.split("title=");
                    String titlePrefix = "Android_feedback_" + VersionUtil.getVersionName(BBSWebPageActivity.this) + "_";
                    String attrTitle = "From BBS Log";
                    if (arr.length > 1 && arr[1] != null) {
                        attrTitle = URLDecoder.decode(arr[1]);
                    }

                    util.startZipLast2Logs(titlePrefix + attrTitle, true);

                }

                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error hides the whole WebView.
                webview.setVisibility(View.INVISIBLE);
            }
        });


        // Without a body the URL is loaded with GET; with one, the bytes are sent to it as a POST.
        if (data == null) {
            webview.loadUrl(url);
        } else {
            webview.postUrl(url, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity if the screen closes
        // while loading.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (webview != null) {
            // Forwards the pause so the WebView can pause its own processing while the screen is
            // hidden.
            webview.onPause();

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }


    }
}
