/*
 * Shows a web page in a WebView and links it to native features. The URL comes from the intent and
 * gets securityKey, appVersion and platform query parameters appended before it loads, by GET or,
 * when byte data is supplied, by POST. Each navigation passes through shouldOverrideUrlLoading,
 * which turns the custom scheme prefixes into native actions (returning to the main screen, share
 * menu, external browser, watch or call screens, stats posts) and loads every other URL itself.
 * Share data moves from the URL's shareType parameter and an injected script into the JavaScript
 * bridge's shareSNS, then to the toolbar share button and the share menu, and finally to the
 * service through sendShareEvent. File-chooser callbacks are held in fields from the moment the
 * page asks for a file until onActivityResult delivers the picked content.
 */
package com.valvirex.vulture.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.utils.StringUtil;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.thirdparty.ShareUtils;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.codec.Base64Util;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.AidlServiceHolder;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.valvirex.vulture.activity.business.album.AlbumContextMenu;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import api.IServiceAidl;
import com.valvirex.shared.Msg;
import http.client.FileDownloader;
import http.client.HttpClient;
import http.client.response.HttpResponse;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebPageActivity extends BaseActivity {

    /**
     * Custom scheme prefixes matched in shouldOverrideUrlLoading by a lower-cased startsWith, so a
     * page can use any letter case for the scheme.
     */
    private static final String KEY_EVENT_STRING_OPENNEMOS = "valvirex-close";
    private static final String KEY_EVENT_STRING_SHARE = "valvirex-share://";
    private static final String KEY_EVENT_STRING_WATCH = "valvirex-watch://";
    private static final String KEY_EVENT_GOTO_BROWSER = "valvirex-gotobrowser://";
    private static final String KEY_EVENT_STRING_CALL = "valvirex-call://";
    private static final String KEY_EVENT_STRING_STATS = "valvirex-stats://";

    /**
     * Script loaded after each page finishes; it passes document.title back through the bridge
     * registered in onCreate, which updates the toolbar unless the title is permanent.
     */
    private static final String JS_CALLBACK_SETWEBVIEWTITLE = "javascript:window.xiaoyu.setWebViewTitle(document.title);";
    /**
     * Reads the values of four page elements with fixed ids and hands them to the bridge's
     * shareSNS; it is injected only into pages whose URL contains shareType=, so those pages are
     * expected to carry these elements.
     */
    private static final String JS_CALLBACK_SHARESNS =
            "javascript:( function () { var shareTitle = document.getElementById(\"shareTitle\").value; " +
            "var shareDescription = document.getElementById(\"shareDescription\").value; " +
            "var shareUrl = document.getElementById(\"shareUrl\").value; " +
            "var shareThumbnail = document.getElementById(\"shareThumbnail\").value; " +
            "window.xiaoyu.shareSNS(shareTitle,shareDescription,shareUrl,shareThumbnail); } ) ()";

    /**
     * Any navigation whose URL contains this text after position 0 also zips and uploads the
     * recent logs, whatever scheme the URL has.
     */
    private static final String KEY_EVENT_STRING_SEND_LOG = "send_log=yes";

    public static final String KEY_FROM = "from";
    public static final String KEY_TITLE = "webpageactivity.key.title";
    public static final String KEY_TITLE_IS_PERMANENT = "webpageactivity.key.title.is.permanent";  // default is false
    public static final String KEY_URL = "webpageactivity.key.url";
    public static final String KEY_DATA = "webpageactivity.key.data";
    public static final String KEY_ENABLE_BACK_IMAGE = "webpageactivity.key.key_enable_back_image";

    /**
     * Request codes that tell onActivityResult which pending chooser callback to complete: the
     * single-Uri callback from the older chooser hooks, or the Uri-array callback from
     * onShowFileChooser.
     */
    private static final int RESULT_CODE_BUILD4_UNDER = 1000;
    private static final int RESULT_CODE_BUILD5_ABOVE = 1001;

    public static final String ENABLE_HARDWARE_ACCELERATED ="enable_hardware_accelerated";

    private static final String TAG = "WebVW";
    public static final String URL_PAGE_RESOUCE = "page_resource";

    /**
     * Two separate thumbnail paths, so the thumbnail for the toolbar share and the one for an
     * in-page share link never overwrite each other.
     */
    private static final String SHARE_THUMBNAIL_OUTPAGE_FILE = Environment.getExternalStorageDirectory().getPath() + "/.nemo/share_thumbnail_file";
    private static final String SHARE_THUMBNAIL_INPAGE_FILE = Environment.getExternalStorageDirectory().getPath() + "/.nemo/share_thumbnail_inpage_file";

    /**
     * Query keys found by plain substring search; parseValueByKey and parseCommonUrl take the text
     * after the key up to the next separator.
     */
    private static final String URL_CONTENT_WEBVIEW_SHARETYPE = "shareType=";
    private static final String URL_CONTENT_WEBVIEW_TITLE = "webviewTitle=";
    private static final String URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER = "allowRingReminder=";
    private static final String URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL = "allowControlCamera=";
    private static final String URL_CONTENT_WEBVIEW_SPLISH = "&";
    private static final String URL_CONTENT_WEBVIEW_DEVICEID = "deviceId=";
    private static final String URL_CONTENT_WEBVIEW_NEMO_NUMBER = "nemoNumber=";
    /**
     * The watch branch reads its device id from this lower-case key, while the call branch reads
     * the camel-case URL_CONTENT_WEBVIEW_DEVICEID.
     */
    private static final String URL_CONTENT_WEBVIEW_DEVICETYPE = "deviceid=";
    private static final String URL_CONTENT_WEBVIEW_NUMBER_OF_NEMO = "numberOfNemo=";
    private WebView webview;

    private View mContentView;
    private String url;
    private String urlKeyId;
    private boolean isPermanentTitle;
    private String mResource;
    private String webviewTileString;
    /**
     * Built on the thread that creates the activity, so the title Runnable posted from the bridge
     * runs on the main thread.
     */
    private Handler changeTitleHandler = new Handler();
    private TextView webviewTitle;
    private TextView webviewClose;
    private ImageView ivWebviewBack;
    private ImageView webviewShare;
    private AlbumContextMenu mContextMenu;
    /**
     * Only one callback of each kind is pending at a time; a new chooser request replaces the
     * stored one, and onActivityResult clears it after delivery.
     */
    private ValueCallback mUploadMessage; //for android5.0以下
    private ValueCallback<Uri[]> mUploadMessages;//for android 5.0以上

    private String shareTypeString;

    private String shareTitleString;
    private String shareDescriptString;
    private String shareUriString;
    private String shareThumbnailString;
    private String mMenuShareTitle;
    private String mMenuShareDescript;
    private String mMenuShareUri;
    private String mMenuShareThumbnail;
    private String mMenuThumbnailFile;
    /**
     * Written by onPageStarted on the main thread and read by getSecurityKey on the bridge thread,
     * hence volatile.
     */
    private volatile String mCurrentPageUrl;
    private long mStartMill;
    private ProgressBar progressBar;
    /**
     * Need a runnable to set webview title in main thread.
     */
    private Runnable changeTitleRunnable = new Runnable() {
        @Override
        public void run() {
            webviewTitle.setText(webviewTileString);
        }
    };

    /**
     * Does nothing when the file is absent; the delete result is ignored.
     */
    private void deleteProfilePicture(String localProfileName) {
        File f = new File(localProfileName);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Moves a finished download from its .tmp name to the final path, so the final file changes
     * only after a download succeeds; a missing source is skipped.
     */
    private void renameProfilePicture(String fromProfile, String toProfile) {
        File fromFile = new File(fromProfile);
        if (fromFile.exists()) {
            fromFile.renameTo(new File(toProfile));
        }
    }

    /**
     * Sets up views, settings, bridge and clients, then loads the URL last so every handler is in
     * place before the first navigation event.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mStartMill = System.currentTimeMillis();
        // Must precede setContentView; the activity draws its own title bar from the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_webview, null, false);
        setContentView(mContentView);
        webview = (WebView) findViewById(R.id.webview);
        webviewTitle = (TextView) findViewById(R.id.web_title);
        webviewClose = (TextView) findViewById(R.id.back_view);
        ivWebviewBack = (ImageView)findViewById(R.id.iv_back_view);
        webviewShare = (ImageView)findViewById(R.id.web_share_image);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Only android 3.0+ has this method
        boolean isUseHardwareAccel = getIntent().getBooleanExtra(ENABLE_HARDWARE_ACCELERATED, false);
        // Hardware acceleration is opt-in per launch through the intent flag and is off by
        // default.
        if (isUseHardwareAccel) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // A null URL still builds the screen but loads nothing and skips parameter appending and
        // share parsing.
        this.url = getIntent().getStringExtra(KEY_URL);
        enableBackImage(getIntent().getBooleanExtra(KEY_ENABLE_BACK_IMAGE, false));
        byte[] data = getIntent().getByteArrayExtra(KEY_DATA);
        this.isPermanentTitle = getIntent().getBooleanExtra(KEY_TITLE_IS_PERMANENT, false);
        this.mResource = getIntent().getStringExtra(URL_PAGE_RESOUCE);
        String originalTitle = getIntent().getStringExtra(KEY_TITLE);
        // A permanent title is shown only when the caller also supplies one; setWebViewTitle never
        // overwrites it.
        if (isPermanentTitle && originalTitle != null) {
            webviewTitle.setText(originalTitle);
        }

        // Parameters are appended before the first parseCommonUrl and load, so the loaded URL and
        // the origin later checked by getSecurityKey both carry them.
        if (url != null) {
            appendValvirexParamters();
            parseCommonUrl(url);
        }

        L.i(TAG, "url: " + StringUtil.toStringOrDefault(url, ""));

        webviewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivWebviewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBack()){
                    finish();
                }
            }
        });

        // Shares whatever shareSNS last stored, using the out-page thumbnail file that
        // downloadShareThumbnail fills.
        webviewShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectShareWebview(shareTitleString, shareDescriptString, shareUriString, shareThumbnailString,
                        SHARE_THUMBNAIL_OUTPAGE_FILE);
            }
        });

        // Caching is turned off, so each load fetches fresh content; file, content and DOM storage
        // access are on for page scripts.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webview.requestFocus();

        // The bridge is built with the app version once and stays attached for the activity's
        // lifetime; its methods run on a WebView thread, not the main thread.
        webview.addJavascriptInterface(new MyJavaScriptInterface(VersionUtil.getVersionName(getApplicationContext())), "xiaoyu");
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Downloads are handed to any app that handles ACTION_VIEW for the URL; if none can start,
        // the exception is swallowed and nothing happens.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebPageActivity.this.startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
        });


        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that any value under 40 is raised to 40, so a report
                // of 15 shows 40 while 70 shows 70, and a new load makes the bar visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if (newProgress < 40) {
                        newProgress = 40;
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These three openFileChooser overloads are matched by signature rather than by
            // override, so they carry no annotation; all store the single-Uri callback and use
            // request code 1000.
            public void openFileChooser(ValueCallback uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), RESULT_CODE_BUILD4_UNDER);
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>openFileChooser>For Android 3.0+");
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), RESULT_CODE_BUILD4_UNDER);
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>fileChooserParams>For Android 3.0+++");
            }

            //For Android > 4.1
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), RESULT_CODE_BUILD4_UNDER);
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>fileChooserParams> For Android 4.1");
            }

            // Path used by newer WebViews; it limits picks to images, stores the Uri-array
            // callback, returns true to take charge of the request and completes it in
            // onActivityResult with code 1001.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //For Android > 5.0
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>fileChooserParams>" + fileChooserParams.toString());

                mUploadMessages = filePathCallback;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                startActivityForResult(chooserIntent, RESULT_CODE_BUILD5_ABOVE);
                return true;
            }
        });


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true on every path, so the WebView never navigates on its own; ordinary
                // URLs are loaded explicitly in the final else branch.
                Logger.getLogger("WebPageActivity").info("WEBVIEWURL ");
                parseCommonUrl(url);
                // For a URL that ends in send_log=yes&title=Crash%20A, the text after the first
                // "title=" is URL-decoded, giving the name Android_feedback_ followed by the
                // version, an underscore and Crash A; without a title part, From BBS Log is used
                // instead.
                if (url.indexOf(KEY_EVENT_STRING_SEND_LOG)>0){
                    UploadLogUtil uploadLogUtil = new UploadLogUtil(null,null, ServerUris.getDebugLogUploadUri().toString(),
                            UploadLogUtil.UploadType.UploadTypeLog);
                    String[] splitString = url.split("title=");
                    String logName = "Android_feedback_"+ VersionUtil.getVersionName(WebPageActivity.this) +"_";
                    if (splitString.length > 1 && splitString[1] != null) {
                        logName += URLDecoder.decode(splitString[1]);
                    }else {
                        logName += "From BBS Log";
                    }
                    uploadLogUtil.startZipLast2Logs(logName,true);
                }

                // Starts the main activity in a fresh task with the old task cleared, which leaves
                // this screen behind.
                if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_OPENNEMOS)) {
                    Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_SHARE)) {
                    // Each value is the first query item containing the key, decoded, or empty
                    // when absent.
                    final String _shareTitle = getParamterValueFromURL(url, "shareTitle");
                    final String _shareDescription = getParamterValueFromURL(url, "shareDescription");
                    final String _shareUrl = getParamterValueFromURL(url, "shareUrl");
                    final String _shareThumbnail = getParamterValueFromURL(url, "shareThumbnail");
                    try {
                        final String tmpLocalFile = SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
                        // The menu opens only after the thumbnail downloads successfully; a
                        // non-success response just logs, and an exception deletes the temporary
                        // file.
                        FileDownloader.download(new URL(_shareThumbnail), tmpLocalFile, new HttpClient
                                .ResponseCallback() {
                            @Override
                            public void onDone(HttpResponse response) {
                                if (response.isSuccessful()) {
                                    L.i("succeed to download inpage share picture " + _shareThumbnail);
                                    renameProfilePicture(tmpLocalFile, SHARE_THUMBNAIL_INPAGE_FILE);
                                    onSelectShareWebview(_shareTitle, _shareDescription, _shareUrl, _shareThumbnail,
                                            SHARE_THUMBNAIL_INPAGE_FILE);
                                } else {
                                    L.i("failed to download share inpage picture " + _shareThumbnail);
                                }
                            }

                            @Override
                            public void onException(Exception exception) {
                                deleteProfilePicture(tmpLocalFile);
                                exception.printStackTrace();
                            }
                        });
                    } catch (Exception exx) {
                        // Reached when URL creation fails, for example when shareThumbnail is
                        // missing and the empty string is passed to new URL; the in-page file is
                        // deleted and the menu opens without a fresh thumbnail.
                        exx.printStackTrace();
                        deleteProfilePicture(SHARE_THUMBNAIL_INPAGE_FILE);
                        onSelectShareWebview(_shareTitle, _shareDescription, _shareUrl, _shareThumbnail,
                                SHARE_THUMBNAIL_INPAGE_FILE);
                    }
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_GOTO_BROWSER)) {
                    // Everything after the prefix is the target, so a link made of the gotobrowser
                    // prefix followed by a full web address opens that address externally; an
                    // empty remainder is ignored.
                    String targetUrl = StringUtil.toStringOrDefault(url.substring(KEY_EVENT_GOTO_BROWSER.length(), url.length()), "");
                    if (!targetUrl.isEmpty()) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                        WebPageActivity.this.startActivity(browserIntent);
                    }
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_WATCH)) {
                    Boolean allowRingReminder = false;
                    Boolean allowControlCamera = false;
                    // A missing or non-numeric deviceid= value yields 0, and the watch screen
                    // opens only for ids above 0; each flag is true only when its value reads
                    // true, so a missing flag means false.
                    long deviceId = StringUtil.parseLongOrDefault(parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICETYPE), 0L);
                    if (deviceId > 0) {
                        allowRingReminder = Boolean.parseBoolean(parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER));
                        allowControlCamera = Boolean.parseBoolean(parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL));
                        startWatch(deviceId, allowRingReminder, allowControlCamera);
                    }
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_CALL)) {
                    // Precedence is numberOfNemo, then nemoNumber, then deviceId; with none of
                    // them the link is consumed and nothing happens, and a non-numeric deviceId is
                    // dialed as 0.
                    String deviceId = parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICEID);
                    String nemoNumber = parseValueByKey(url, URL_CONTENT_WEBVIEW_NEMO_NUMBER);
                    String numberOfNemo = parseValueByKey(url, URL_CONTENT_WEBVIEW_NUMBER_OF_NEMO);
                    if (!TextUtils.isEmpty(numberOfNemo)) {
                        startCallByNumberOfNemo(numberOfNemo);
                    } else if ( null == deviceId && null == nemoNumber) { //not device id and neno number, just return.
                        return true;
                    } else if (null != nemoNumber) {
                        startCallByNemoNumber(nemoNumber);
                    } else {
                        long deviceIdLongValue = StringUtil.parseLongOrDefault(deviceId, 0L);
                        startCallByDeviceId(deviceIdLongValue);
                    }
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_STATS)) {
                    // The text after the prefix is taken as Base64 JSON; an empty remainder is
                    // ignored inside handleH5ToNativeStats.
                    String base64Data = StringUtil.toStringOrDefault(
                            url.substring(KEY_EVENT_STRING_STATS.length(), url.length()), "");
                    handleH5ToNativeStats(base64Data);
                } else {
                    // Every URL that is not a custom scheme loads in this same WebView, and
                    // parseCommonUrl above has already refreshed the share icon for it.
                    if (url != null) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at the start of each load so getSecurityKey can compare the page being
                // shown with the launch URL.
                mCurrentPageUrl = url;
                webview.setVisibility(View.VISIBLE);
                try {
                    // The toast appears only when the service and its call session both exist and
                    // the session reports itself inactive; a missing service or session shows
                    // nothing.
                    if (AidlServiceHolder.getAidlService() != null
                            && AidlServiceHolder.getAidlService().getCallSession() != null
                            && !AidlServiceHolder.getAidlService().getCallSession().isActive()) {
                        AlertUtil.showNoNetworkToast();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only pages with shareType= after the first character get the share script, which
                // in turn calls shareSNS.
                if (url != null && url.indexOf(URL_CONTENT_WEBVIEW_SHARETYPE) > 0) {
                    //- inject javascript to assemble parameters
                    webview.loadUrl(JS_CALLBACK_SHARESNS);
                }
                if (url != null) {
                    webview.loadUrl(JS_CALLBACK_SETWEBVIEWTITLE);
                }
                parseCommonUrl(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error hides the page; the next onPageStarted makes it visible again.
                webview.setVisibility(View.INVISIBLE);
            }
        });//webview.setWebViewClient

        // POST data comes from KEY_DATA; without it the URL loads by GET.
        if (null == data) {
            if (url != null) {
                webview.loadUrl(url);
            }
        } else {
            if (url != null) {
                webview.postUrl(url, data);
            }
        }
    }

    /**
     * Shows either the text close control, which always finishes, or the back arrow, which steps
     * back through history first.
     */
    private void enableBackImage(boolean isEnable) {
        if (isEnable) {
            webviewClose.setVisibility(View.GONE);
            ivWebviewBack.setVisibility(View.VISIBLE);
        } else {
            webviewClose.setVisibility(View.VISIBLE);
            ivWebviewBack.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the result by request code; each pending callback receives its value and is then
     * cleared, so a later result cannot reach a stale callback.
     */
    @Override
    @RequiresApi(api = 21)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE_BUILD4_UNDER) {
            if (null != mUploadMessage) {
                // A cancelled pick or a missing intent delivers null, which tells the page that no
                // file was chosen.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == RESULT_CODE_BUILD5_ABOVE) {
            if (null != mUploadMessages) {
                // parseResult turns the result code and intent into the Uri array the page
                // expects, or null on cancel.
                mUploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mUploadMessages = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }


    @Override
    protected void onViewAndServiceReady(IServiceAidl service) {
        if (getAIDLService() != null && urlKeyId != null) {
            try {
                getAIDLService().requestPushFullUrl(urlKeyId);
            } catch (RemoteException e) {
                L.e("service getPushfullUrl error", e);
            }
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // A 200 reply opens an audio-video call to the device id in the returned info, marked as a
        // hard device; a 400 shows the invalid-number toast; other codes are ignored.
        if (Msg.Business.BS_QUERY_NEMO_BY_NUMBER == msg.what) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                SimpleNemoInfo simpleNemoInfo = (SimpleNemoInfo) msg.obj;
                Intent intent = new Intent(this, CallActivity.class);
                CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, null,
                        PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                        new RemoteUri(String.valueOf(simpleNemoInfo.getDeviceId()), DeviceType.HARD), "",
                        "app_telephone");
                intent.putExtra("isSvcOrHard", true);
                startActivity(intent);
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                AlertUtil.showToast(R.string.dial_error_invalid_nemo_number);
            }
        } else if (Msg.Business.BS_GET_ADVERT_URL_RESPONSE == msg.what) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {

            }
        }
    }

    /**
     * Notify the service about the shared page.
     */
    private void sendShareEvent() {
        // Reports the share type from parseCommonUrl and the URL from shareSNS; nothing is sent
        // while the service is unavailable.
        IServiceAidl aidlService = getAIDLService();
        if (aidlService != null) {
            try {
                aidlService.shareNotify(shareTypeString, shareUriString);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the share icon only for URLs containing shareType= after position 0 and hides it
     * otherwise; a null URL leaves the icon as it is.
     */
    private void parseCommonUrl(String url) {
        if (url != null) {
            if (url.indexOf(URL_CONTENT_WEBVIEW_SHARETYPE) > 0) {
                webviewShare.setVisibility(View.VISIBLE);
                // For a query like ?a=1&shareType=photo&b=2 the split gives "photo&b=2", and the
                // first piece before & gives shareType photo.
                String[] splitString = url.split(URL_CONTENT_WEBVIEW_SHARETYPE);
                if (splitString[1] != null) {
                    shareTypeString = splitString[1].split(URL_CONTENT_WEBVIEW_SPLISH)[0];
                }
            } else {
                webviewShare.setVisibility(View.INVISIBLE);
            }
        }

    }

    private String parseValueByKey(String url, String contentKey) {
        // Returns the text between the key and the next &, or the rest of the URL, and null when
        // the key is missing or sits at position 0; the same key text inside a longer key also
        // matches.
        String resultString = null;
        if (null != url && url.indexOf(contentKey) > 0) {
            String[] splitString = url.split(contentKey);
            if (splitString[1] != null) {
                resultString = splitString[1].split(URL_CONTENT_WEBVIEW_SPLISH)[0];
            }
        }
        return resultString;
    }

    private String getParamterValueFromURL(String url, String parameterKey) {
        String urlParameters = "";
        // Scans the query items after the first ? in order and returns the first one that contains
        // the key, skipping the key length plus one for the = sign; with no ? or no match it
        // returns an empty string.
        if (url.contains("?")) {
            urlParameters = url.substring(url.indexOf("?") + 1);
            String[] sharePItems = urlParameters.split("&");
            if (null != sharePItems) {
                for (int i = 0; i < sharePItems.length; i++) {
                    if (sharePItems[i].contains(parameterKey)) {
                        return StringUtil.decodeOrDefault(sharePItems[i].substring(parameterKey.length() + "=".length()), "");
                    }
                }
            }
        }
        return "";
    }

    private void onSelectShareWebview(final String _shareTitleString, final String _shareDescriptString,
                                                final String _shareUriString, final String _shareThumbnailString,
                                                final String thumbnail) {

        // The menu listener is created once and reads these fields at click time, so each call
        // must store its values here for the next tap to share the latest page data.
        mMenuShareTitle = _shareTitleString;
        mMenuShareDescript = _shareDescriptString;
        mMenuShareUri = _shareUriString;
        mMenuShareThumbnail = _shareThumbnailString;
        mMenuThumbnailFile = thumbnail;
        // The menu is attached to the root content view on first use and reused afterwards.
        if (mContextMenu == null) {
            mContextMenu = new AlbumContextMenu(getApplicationContext(), (ViewGroup) mContentView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContextMenu.hideFloatMenu();
                    // The circle flag distinguishes the two shareWeixin buttons; the third button
                    // goes to shareWeb instead, and any tap reports the share through
                    // sendShareEvent.
                    boolean isShareToWeixinCircle = v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE;
                    if (v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIBO) {
                        mContextMenu.hideFloatMenu();
                        ShareUtils.shareWeb(WebPageActivity.this, mMenuShareTitle, mMenuShareDescript, mMenuShareUri,
                                mMenuShareThumbnail, mMenuThumbnailFile);
                    } else {
                        ShareUtils.shareWeixin(WebPageActivity.this, R.drawable.ic_launcher_app_list,
                                mMenuThumbnailFile, isShareToWeixinCircle, mMenuShareUri, mMenuShareTitle, mMenuShareDescript);
                    }
                    sendShareEvent();
                }
            });
        }
        // All three share targets are enabled each time before the menu is shown.
        List<Integer> buttons = new ArrayList<>();
        buttons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND);
        buttons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE);
        buttons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIBO);
        mContextMenu.enableButton(buttons);

        mContextMenu.showFloatMenu();
    }

    /**
     * Opens the call screen in observer mode for the device, passing the ring-reminder and
     * camera-control flags as extras for that screen to read.
     */
    private void startWatch(long deviceId, Boolean allowRingReminder, Boolean allowControlCamera) {
        UserDevice nemo = new UserDevice();
        nemo.setId(deviceId);
        nemo.setType(2);
        nemo.setDisplayName(getResources().getString(R.string.featurenemo));
        nemo.setPublicNemo(true);
        Intent intent = new Intent(this, CallActivity.class);
        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemo,
                PeerType.PeerType_Peer, CallMode.CallMode_Observer,
                new RemoteUri(String.valueOf(deviceId), DeviceType.HARD), "", "web");
        intent.putExtra("key_ring_reminder", allowRingReminder);
        intent.putExtra("key_control_camera", allowControlCamera);
        startActivity(intent);
    }

    /**
     * Starts an outgoing audio-video call to the numeric device id as a hard-device remote URI.
     */
    private void startCallByDeviceId(long deviceId) {
        UserDevice nemo = new UserDevice();
        nemo.setId(deviceId);
        nemo.setType(2);
        Intent intent = new Intent(this, CallActivity.class);
        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemo,
                PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo, new RemoteUri(String.valueOf(deviceId), DeviceType.HARD), "", "app_contact");
        startActivity(intent);
    }

    /**
     * Uses the raw number string as the remote URI with the NEMONO device type, and id 0 on the
     * device object.
     */
    private void startCallByNumberOfNemo(String numberOfNemo) {
        UserDevice nemo = new UserDevice();
        nemo.setId(0L);
        nemo.setType(2);
        Intent intent = new Intent(this, CallActivity.class);
        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemo,
                PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo, new RemoteUri(numberOfNemo, DeviceType.NEMONO), "", "app_contact");
        startActivity(intent);
    }

    /**
     * Dialing goes through the service; without a service the request is dropped, and a
     * RemoteException is only logged.
     */
    private void startCallByNemoNumber(String nemoNumber) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().dialNemoNumber(nemoNumber, true);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    private void handleH5ToNativeStats(String base64Data) {
        // Expects Base64 of UTF-8 JSON such as {"type":0,"key":"k"}; a decode that returns null or
        // fails leaves jsonString null and nothing is posted.
        if (!base64Data.isEmpty()) {
            String jsonString = null;
            byte[] dataDec = Base64Util.decode(base64Data, 0);
            if (dataDec != null) {
                try {
                    jsonString = new String(dataDec, "UTF-8");
                } catch (Exception e) {
                    L.e("valvirex-stats:// Base64 dec error", e);
                }
            }
            Logger.getLogger("WebPageActivity").info("handleH5ToNativeStats " + jsonString);
            // A missing type or key, or malformed JSON, throws inside this block and is logged; an
            // empty key posts nothing.
            if (jsonString != null && !jsonString.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if (jsonObject != null) {
                        int type = jsonObject.getInt("type");
                        String key = jsonObject.getString("key");
                        //ignore events without a key
                        if (key != null && !key.isEmpty()) {
                            // Type 0 posts a counter increase, type 1 an event with a values
                            // array, type 2 a status with a single value; other types are ignored.
                            if (type == 0) {
                                RxBus.get().post(new StatIncrease(key));
                            } else if (type == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("values");
                                // deviceId is optional and defaults to 0; values must be a JSON
                                // array, and each element is read as a string.
                                long deviceId = jsonObject.has("deviceId") ? jsonObject.getLong("deviceId") : 0;
                                List<String> values = new ArrayList<>();
                                String[] arrayValues = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    values.add(jsonArray.getString(i));
                                    arrayValues[i] = jsonArray.getString(i);
                                }
                                RxBus.get().post(new StatEvent(deviceId, key, arrayValues));
                            } else if (type == 2) {
                                String values = jsonObject.getString("value");
                                RxBus.get().post(new StatStatus(key, values));
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e("valvirex-stats:// JSON parse error", e);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Forwards the lifecycle so the page's own processing pauses while the activity is hidden
        // and resumes with it.
        if (null != webview) {
            webview.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webview) {
            webview.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // remove webview from window before destroying it
        ViewParent parent = webview.getParent();
        // The WebView is removed from its parent before destroy so it is no longer attached to the
        // window when torn down.
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(webview);
        }

        if (null != webview) {
            webview.destroy();
        }

        // Time on screen is measured from the start of onCreate; it is posted only when the launch
        // resource is Active or Automation, each with its own event key.
        long duration = System.currentTimeMillis() - mStartMill;
        if (TextUtils.equals(mResource, "Active")) {
            RxBus.get().post(new StatEvent("12462",
                    new String[]{String.valueOf(duration)}));
        } else if (TextUtils.equals(mResource, "Automation")) {
            RxBus.get().post(new StatEvent("12464",
                    new String[]{String.valueOf(duration)}));
        }
        super.onDestroy();
    }

    // true : webview goBack
    // false : webview no goBack capability
    private boolean goBack(){
        // Shared by the back arrow and the back key; when history is empty they finish the
        // activity instead.
        if (webview.canGoBack()){
            webview.goBack();
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release; returning false after it leaves the event to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!goBack()){
                finish();
            }
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void appendValvirexParamters() {
        // Each parameter is added only if its key text is not already in the URL, using ? for the
        // first and & afterwards, so a URL with no query becomes one ending in
        // ?securityKey=K&appVersion=V&platform=android.
        String kvPair = String.format("securityKey=%s", ServerUris.getSecurityKey());
        if (!url.contains("securityKey=")) {
            if (url.contains("?")) {
                url = url + "&" + kvPair;
            } else {
                url = url + "?" + kvPair;
            }
        }

        kvPair = String.format("appVersion=%s", VersionUtil.getVersionName(this));
        if (!url.contains("appVersion=")) {
            if (url.contains("?")) {
                url = url + "&" + kvPair;
            } else {
                url = url + "?" + kvPair;
            }
        }

        kvPair = "platform=android";
        if (!url.contains("platform=")) {
            if (url.contains("?")) {
                url = url + "&" + kvPair;
            } else {
                url = url + "?" + kvPair;
            }
        }
    }

    /**
     * Same temp-then-rename download as the in-page share, but nothing opens afterwards; the
     * toolbar share button later reads the file.
     */
    private void downloadShareThumbnail(String thumbnailURL, final String thumbnailLocalFile) {
        try {
            final String shareThumbnailUrl = thumbnailURL;
            final String shareThumnailFile = thumbnailLocalFile;
            // The final file keeps its previous content until a successful download replaces it.
            final String tmpLocalFile = shareThumnailFile + ".tmp";
            FileDownloader.download(new URL(shareThumbnailUrl), tmpLocalFile, new HttpClient
                    .ResponseCallback() {
                @Override
                public void onDone(HttpResponse response) {
                    if (response.isSuccessful()) {
                        L.i("succeed to download share picture " + shareThumbnailUrl);
                        renameProfilePicture(tmpLocalFile, shareThumnailFile);
                    } else {
                        L.i("failed to download share picture " + shareThumbnailUrl);
                    }
                }

                @Override
                public void onException(Exception exception) {
                    deleteProfilePicture(tmpLocalFile);
                    exception.printStackTrace();
                }
            });
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * Methods of this bridge are callable from page JavaScript under the name given in onCreate;
     * they run on a WebView thread, so UI changes go through the handler.
     */
    private class MyJavaScriptInterface {

        private String mAppVersion;

        MyJavaScriptInterface(String appVersion) {
            mAppVersion = appVersion;
        }

        @JavascriptInterface
        public void shareSNS(String shareTitle, String shareDescription,
                             String shareUrl, String shareThumbnail) {
            L.i("shareSNS called. ");
            // Stores the values read for the toolbar share button; a non-null thumbnail URL is
            // downloaded to the out-page file in the background.
            shareTitleString = shareTitle;
            shareDescriptString = shareDescription;
            shareUriString = shareUrl;
            shareThumbnailString = shareThumbnail;
            if (shareThumbnailString != null) {
                downloadShareThumbnail(shareThumbnailString, SHARE_THUMBNAIL_OUTPAGE_FILE);
            }
        }

        @JavascriptInterface
        public void setWebViewTitle(String title) {
            // Ignored when the title is permanent; a null or empty page title blanks the toolbar
            // title.
            if (!isPermanentTitle) {
                if (title != null && !title.isEmpty()) {
                    webviewTileString = title;
                } else {
                    webviewTileString = "";
                }

                // Posting to the main-thread handler is needed because this call arrives off the
                // main thread.
                changeTitleHandler.post(changeTitleRunnable);
            }
        }

        @JavascriptInterface
        public void goScan() {
            // Opens the QR scanning screen; no result is returned to the page.
            Intent intent = new Intent(WebPageActivity.this, ScanQrCodeActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goMain() {
            goMainActivity();
        }

        @JavascriptInterface
        public String getSecurityKey() {
            // Releases the key only when the launch URL and the current page share host and
            // scheme, so a same-host page over a different scheme gets an empty string, and so
            // does any page when the launch URL has no host.
            Uri origin = Uri.parse(StringUtil.toStringOrDefault(url, ""));
            Uri current = Uri.parse(StringUtil.toStringOrDefault(mCurrentPageUrl, ""));
            if (origin.getHost() == null || !TextUtils.equals(origin.getHost(), current.getHost())
                    || !TextUtils.equals(origin.getScheme(), current.getScheme())) {
                return "";
            }
            return ServerUris.getSecurityKey();
        }

        @JavascriptInterface
        public String getAppVersion() {
            // Returns the version captured when the bridge was built in onCreate.
            return mAppVersion;
        }

        @JavascriptInterface
        public void toFeedback() {
            Intent intent = new Intent(WebPageActivity.this, FeedbackActivity.class);
            startActivity(intent);
        }
    }

}
