/*
 * Opens a skill-store web page in a WebView after placing an authorization cookie for the device
 * id from the intent. onCreate builds the views, the animation and the id, then loadPage runs 1000
 * ms later. loadPage fetches the access token over the service interface, clears all cookies, sets
 * the cookie for the site root and the store URL, and loads the store. Links open in the same
 * WebView, and https links on the site or its subdomains get the cookie set again first. Cookies
 * are cleared again on finish and on destroy.
 */
package com.valvirex.vulture.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

import java.util.Locale;
import java.util.logging.Logger;

public class BaiduSkillStoreWebPageActivity extends BaseActivity {

    private Logger LOGGER = Logger.getLogger("BaiduSkillStoreWebPageActivity");
    /**
     * Store page loaded first; initCookie is called for it and for DUEROS_URL before loading.
     */
    private static final String URL = "https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/5";

    private static final String DUEROS_URL = "https://dueros.baidu.com/";

    private static final String COOKIE_AUTHORIZATION = "AUTHORIZATION=";
    /**
     * When this boolean extra is true, the window gets the hardware-accelerated flag.
     */
    public static final String ENABLE_HARDWARE_ACCELERATED = "enable_hardware_accelerated";

    /**
     * Long extra naming the device whose account supplies the token; -1 when absent.
     */
    public static final String KEY_DEVICE_ID = "BaiduSkillStoreWebPageActivity.key.device_id";

    private WebView mWebView;
    private ImageView mWebViewShare;
    private TextView mTitleView;
    private TextView mCloseView;
    private ProgressBar mProgressBar;
    private Animation mLoadingRotateAnimation;
    private long mDeviceId;
    /**
     * Filled by loadPage; empty when no valid account is found or the remote call fails.
     */
    private String mAccessToken;
    /**
     * Runs the delayed loadPage on the main thread; its callbacks are removed in onDestroy so a
     * pending load does not run after the activity is gone.
     */
    private Handler mHandler = new Handler();
    private void bindData() {
        //获取数据后加载到webview中

        mWebView.loadUrl(URL);
        LOGGER.info("bindData loadUrl " + URL);


    }
    private void initView(){

        mWebView = (WebView) findViewById(R.id.webview);
        mTitleView = (TextView) findViewById(R.id.web_title);
        mCloseView = (TextView) findViewById(R.id.web_close);
        mWebViewShare = (ImageView) findViewById(R.id.web_share_image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.web_close:
                        closeWebViewPage();
                        break;
                    default:
                        break;
                }

            }
        });

        // Settings and clients are installed here so they are in place before loadPage calls
        // loadUrl.
        initWebView();
    }


    private void initAnimation() {
        mLoadingRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate_animation);
        LinearInterpolator lir = new LinearInterpolator();
        mLoadingRotateAnimation.setInterpolator(lir);
    }

    private void initData() {
        mDeviceId = this.getIntent().getLongExtra(KEY_DEVICE_ID, -1);

    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.add_iot_skill_store);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_skill_store_web_page);
        if (getIntent().getBooleanExtra(ENABLE_HARDWARE_ACCELERATED, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        initView();
        initAnimation();
        initData();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage();
            }
        }, 1000);
    }

    private void initCookie(String endUrl) {
        // Logs only whether a token exists, not the token.
        LOGGER.info("initCookie accessToken set: " + (mAccessToken != null && !mAccessToken.isEmpty()));
        String domain = endUrl;
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Sets AUTHORIZATION=<token> for the given URL; CookieManager works out the domain from
        // it.
        cookieManager.setCookie(domain, COOKIE_AUTHORIZATION + mAccessToken);

        // Before Lollipop CookieSyncManager.sync persists the change; later versions use
        // CookieManager.flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    private String getBaiduAccessToken() {
        try {
            // Returns the token only for a non-null, valid account; a RemoteException is printed
            // and falls through to the empty result.
            BaiduAccount account = getAIDLService().getBaiduAccount(mDeviceId);
            if (account != null && account.isValid()) {
                return account.getAccessToken();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network, so pages are fetched with the cookie
        // just set.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Downloads are handed to another app through ACTION_VIEW; if starting it throws, the
        // exception is swallowed and nothing happens.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength) {
                //You can use WebView's url and start corresponding's manager here
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {

                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar hides; below that it is shown and held at 40 or more, so a report
                // of 10 draws as 40 and 65 draws as 65.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (progress < 40) {
                        progress = 40;
                    }
                    mProgressBar.setProgress(progress);
                }

                super.onProgressChanged(view, progress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    LOGGER.info("baiduduer shouldOverrideUrlLoading: " + url);
                    // Only https URLs on the store host or its subdomains get the cookie set again
                    // before loading.
                    if (isDuerosUrl(url)) {
                        initCookie(url);
                    }
                    view.loadUrl(url);
                }
                // Returning true after loadUrl keeps every link in this WebView instead of letting
                // the system handle it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void closeWebViewPage() {
        finish();

    }

    private boolean isDuerosUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String duerosHost = Uri.parse(DUEROS_URL).getHost();
        // A missing host or a scheme other than https rejects the URL outright.
        if (host == null || duerosHost == null || !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        duerosHost = duerosHost.toLowerCase(Locale.US);
        // The dot prefix lets a subdomain of the store host match, while a host that only ends
        // with the same letters without the dot does not.
        return host.equals(duerosHost) || host.endsWith("." + duerosHost);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearCookieCache();
    }

    /**
     * The token is fetched and old cookies are wiped before the cookie is set for both URLs, and
     * bindData loads the page last so the first request carries it.
     */
    private void loadPage() {
        LOGGER.info("SkillStore loadPage");
        mAccessToken = getBaiduAccessToken();
        LOGGER.info("getBaiduAccessToken set: " + (mAccessToken != null && !mAccessToken.isEmpty()));
        clearCookieCache();
        // 需要在加载url之前填充cookie
        initCookie(DUEROS_URL);
        initCookie(URL);
        bindData();
    }

    private void clearCookieCache() {
        CookieSyncManager.createInstance(BaiduSkillStoreWebPageActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removes every cookie in the WebView cookie store, not only this site's.
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void finish() {
        // Clearing here as well as in onDestroy drops the cookie as soon as the page is left.
        clearCookieCache();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the screen only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
