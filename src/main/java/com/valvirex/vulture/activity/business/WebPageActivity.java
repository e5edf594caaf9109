/*
 * Hosts a web page inside the app and connects it to native features. It starts from an intent
 * carrying a URL, an optional POST body and title and back-button options. It appends securityKey,
 * appVersion and platform query parameters, then loads the page. Navigation is intercepted:
 * valvirex-* links start calls, watching, sharing, the main screen, an external browser or stats
 * events, and other URLs load in place. A JavaScript bridge named "xiaoyu" lets the page set the
 * title, supply share data that feeds a share menu, read the app version and security key, and
 * open other screens. File choosers are routed through onActivityResult, and an RxBus subscription
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.utils.ConvertUtils;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.thirdparty.ShareHelper;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.ChildUserAgreementUtils;
import com.valvirex.json.Base642;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.valvirex.vulture.activity.business.album.AlbumContextMenu;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.FileDownloader;
import net.http.response.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebPageActivity extends BaseActivity {

    private static final Logger LOGGER = Logger.getLogger(WebPageActivity.class.getSimpleName());

    /**
     * Intent extra holding the toolbar title text, which is shown only when KEY_TITLE_IS_PERMANENT
     * is also true.
     */
    public static final String KEY_TITLE = "webpageactivity.key.title";

    /**
     * When true, the KEY_TITLE extra is shown and setWebViewTitle ignores every title the page
     * reports.
     */
    public static final String KEY_TITLE_IS_PERMANENT = "webpageactivity.key.title.is.permanent";

    public static final String KEY_URL = "webpageactivity.key.url";

    /**
     * When true, the image back button replaces the text close button; the image button walks
     * WebView history before finishing, while the text button always finishes at once.
     */
    public static final String KEY_ENABLE_BACK_IMAGE = "webpageactivity.key.key_enable_back_image";

    /**
     * Data posted with the URL to request when loaded.
     */
    public static final String KEY_DATA = "webpageactivity.key.data";

    /**
     * Open with hardware accelerated rendering in the WebVew.
     */
    public static final String ENABLE_HARDWARE_ACCELERATED = "enable_hardware_accelerated";

    public static final String KEY_FROM = "from";

    private static final String TAG = "WebVW";
    /**
     * Injected after each page load; it makes the page report document.title to
     * MyJavaScriptInterface.setWebViewTitle.
     */
    private static final String JS_CALLBACK_SETWEBVIEWTITLE = "javascript:window.xiaoyu.setWebViewTitle(document.title);";
    /**
     * Reads four page elements by id and passes their values to shareSNS; if any element is
     * missing, the script throws before that call and no share data is stored.
     */
    private static final String JS_CALLBACK_SHARESNS = "javascript:( function () { var shareTitle = document.getElementById(\"shareTitle\").value; var shareDescription = document.getElementById(\"shareDescription\").value; var shareUrl = document.getElementById(\"shareUrl\").value; var shareThumbnail = document.getElementById(\"shareThumbnail\").value; window.xiaoyu.shareSNS(shareTitle,shareDescription,shareUrl,shareThumbnail); } ) ()";

    private static final String SHARE_THUMBNAIL_OUTPAGE_FILE = Environment.getExternalStorageDirectory().getPath() + "/.nemo/share_thumbnail_file";
    private static final String SHARE_THUMBNAIL_INPAGE_FILE = Environment.getExternalStorageDirectory().getPath() + "/.nemo/share_thumbnail_inpage_file";

    /**
     * Query keys read by parseValueByKey; each includes its '=' so the value starts right after
     * the match.
     */
    private static final String URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER = "allowRingReminder=";
    private static final String URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL = "allowControlCamera=";
    private static final String URL_CONTENT_WEBVIEW_NEMO_NUMBER = "nemoNumber=";
    private static final String URL_CONTENT_WEBVIEW_NUMBER_OF_NEMO = "numberOfNemo=";
    private static final String URL_CONTENT_WEBVIEW_DEVICEID = "deviceId=";
    /**
     * Lower-case "deviceid=" is the key the watch link is read with, while call links use
     * "deviceId=" above; String.split is case-sensitive, so the two are not interchangeable.
     */
    private static final String URL_CONTENT_WEBVIEW_DEVICETYPE = "deviceid=";
    private static final String URL_CONTENT_WEBVIEW_SPLISH = "&";
    private static final String URL_CONTENT_WEBVIEW_SHARETYPE = "shareType=";
    private static final String URL_CONTENT_WEBVIEW_TITLE = "webviewTitle=";
    /**
     * Link prefixes checked in shouldOverrideUrlLoading against the lower-cased URL with
     * startsWith, so a prefix matches in any letter case; send_log=yes is instead found anywhere
     * after the first character.
     */
    private static final String KEY_EVENT_STRING_SHARE = "valvirex-share://";
    private static final String KEY_EVENT_STRING_CALL = "valvirex-call://";
    private static final String KEY_EVENT_STRING_WATCH = "valvirex-watch://";
    private static final String KEY_EVENT_STRING_OPENNEMOS = "valvirex-close";
    private static final String KEY_EVENT_STRING_SEND_LOG = "send_log=yes";
    private static final String KEY_EVENT_GOTO_BROWSER = "valvirex-gotobrowser://";
    private static final String KEY_EVENT_STRING_STATS = "valvirex-stats://";

    /**
     * Intent extra naming where the page was opened from; onDestroy reports the stay time only for
     * the values "Active" and "Automation".
     */
    public static final String URL_PAGE_RESOUCE = "page_resource";
    private String mResource;
    /**
     * Creation time in milliseconds; onDestroy subtracts it from the current time to get how long
     * the page stayed open.
     */
    private long mStartMill;

    /**
     * Launch URL after appendValvirexParamters. It is not updated on navigation, so getSecurityKey
     * and notifyNemoConfigChanged always compare against the page the activity was opened with.
     */
    private String url;
    private String urlKeyId;

    /**
     * Share data written by MyJavaScriptInterface.shareSNS and read by the toolbar share button;
     * shareTypeString comes from parseCommonUrl and is sent by sendShareEvent.
     */
    private String shareTypeString;
    private String shareTitleString;
    private String shareDescriptString;
    private String shareUriString;
    private String shareThumbnailString;
    /**
     * Values for the share menu being shown. The menu's click listener is created only once and
     * reads these fields, so onSelectShareWebview must refresh them before every show.
     */
    private String mMenuShareTitle;
    private String mMenuShareDescript;
    private String mMenuShareUri;
    private String mMenuShareThumbnail;
    private String mMenuThumbnailFile;
    /**
     * URL of the page being loaded. It is set in onPageStarted on the UI thread and read by
     * getSecurityKey on the bridge's thread, so it is volatile.
     */
    private volatile String mCurrentPageUrl;

    private View mContentView;
    private WebView webview;

    private TextView webviewTitle;
    private TextView webviewClose;
    private ImageView ivWebviewBack;
    private ImageView webviewShare;
    private AlbumContextMenu mContextMenu;
    private ProgressBar progressBar;

    private boolean isPermanentTitle;

    /**
     * Title passed from the bridge thread to changeTitleRunnable, which sets it on the main thread
     * where the activity, and so changeTitleHandler, are created.
     */
    private String webviewTileString;
    private Handler changeTitleHandler = new Handler();
    private Runnable changeTitleRunnable = new Runnable() {

        @Override
        public void run() {
            webviewTitle.setText(webviewTileString);
        }
    };

    /**
     * Downloads to storeFile plus ".tmp" and renames only after a successful response, so
     * storeFile is replaced only by a complete file. On an exception the partial temp file is
     * deleted, and a malformed URL is caught and only printed.
     */
    private void downloadShareThumbnail(final String thumbnailURL, final String storeFile) {
        try {
            final String tmpLocalFile = storeFile + ".tmp";
            FileDownloader.download(new URL(thumbnailURL), tmpLocalFile, new DownloadCallback() {

                @Override
                public void onException(Exception exception) {
                    deleteProfilePicture(tmpLocalFile);

                    exception.printStackTrace();

                }

                @Override
                public void onDone(HttpResponse response) {
                    if (response.isSuccess()) {
                        L.i("succeed to download share picture " + thumbnailURL);
                        renameProfilePicture(tmpLocalFile, storeFile);
                    } else {
                        L.i("failed to download share picture " + thumbnailURL);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the file if it exists; the result of delete is ignored.
     */
    private void deleteProfilePicture(String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Renames src to dest only when src exists; the result of renameTo is not checked.
     */
    private void renameProfilePicture(String src, String dest) {
        File f = new File(src);
        if (f.exists()) {
            f.renameTo(new File(dest));
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken first so the stay time reported in onDestroy covers the whole creation.
        mStartMill = System.currentTimeMillis();
        // A window feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe handler notifyNemoConfigChanged; onDestroy unregisters it to
        // balance this call.
        RxBus.get().register(this);
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_webview, null, false);
        setContentView(mContentView);
        webview = (WebView) findViewById(R.id.webview);
        webviewTitle = (TextView) findViewById(R.id.web_title);
        webviewClose = (TextView) findViewById(R.id.back_view);
        ivWebviewBack = (ImageView) findViewById(R.id.iv_back_view);
        webviewShare = (ImageView) findViewById(R.id.web_share_image);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Hardware acceleration is opt-in per launch through the ENABLE_HARDWARE_ACCELERATED
        // extra, which defaults to false.
        if (getIntent().getBooleanExtra(ENABLE_HARDWARE_ACCELERATED, false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        url = getIntent().getStringExtra(KEY_URL);
        // Chooses once, for the whole activity, which of the two back controls is visible.
        enableBackImage(getIntent().getBooleanExtra(KEY_ENABLE_BACK_IMAGE,false));
        byte[] data = getIntent().getByteArrayExtra(KEY_DATA);
        isPermanentTitle = getIntent().getBooleanExtra(KEY_TITLE_IS_PERMANENT, false);
        mResource = getIntent().getStringExtra(URL_PAGE_RESOUCE);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A title given without the permanent flag is ignored; the page's document.title then
        // fills the toolbar through the bridge.
        if (isPermanentTitle && title != null) {
            webviewTitle.setText(title);
        }

        // Parameters are appended before the first parseCommonUrl, so the share button reflects
        // the final URL. A null URL skips both steps, and nothing is loaded at the end of
        // onCreate.
        if (url != null) {
            appendValvirexParamters();
            //parse the url.
            parseCommonUrl(url);
        }

        // the security key is masked so that it does not end up in the log
        L.i(TAG, "url: " + ConvertUtils.toStringOr(url, "").replaceAll("securityKey=[^&]*", "securityKey=***"));

        // The text close button always leaves the activity, whatever the WebView history holds.
        webviewClose.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The image back button goes back one page while history exists and finishes only when
        // goBack returns false, the same rule as the hardware back key in onKeyUp.
        ivWebviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!goBack()){
                    finish();
                }

            }
        });

        // Shares whatever shareSNS stored last, using the OUTPAGE thumbnail file; if the page
        // never called shareSNS, these fields are still null.
        webviewShare.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSelectShareWebview(shareTitleString, shareDescriptString, shareUriString, shareThumbnailString, SHARE_THUMBNAIL_OUTPAGE_FILE);
            }
        });
        // JavaScript must be on for the bridge and the injected scripts. LOAD_NO_CACHE fetches
        // every resource from the network on each load.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);

        webview.requestFocus();

        // The bridge name "xiaoyu" must match the window.xiaoyu calls in the injected scripts and
        // in the pages themselves.
        MyJavaScriptInterface jsi = new MyJavaScriptInterface(VersionUtil.getVersionName(getApplicationContext()));
        webview.addJavascriptInterface(jsi, "xiaoyu");

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Downloads are not handled in the WebView: the URL is handed to any activity that can
        // view it, and a failure to start one is swallowed.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimeType,
                                        long contentLength) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                    startActivity(i);

                } catch (Exception e) {

                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Otherwise, values below 40 are raised to 40, so a report
                // of 15 shows 40 and the bar never looks empty while loading.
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

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>fileChooserParams>" + fileChooserParams.toString());
                mUploadMessages = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                startActivityForResult(chooserIntent, RESULT_CODE_BUILD5_ABOVE);
                return true;
            }

            // These overloads carry no @Override, so they run only if the WebView calls them by
            // name. Each one stores the single-value callback and uses RESULT_CODE_BUILD4_UNDER,
            // which onActivityResult routes to mUploadMessage.
            public void openFileChooser(ValueCallback valueCallback) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        RESULT_CODE_BUILD4_UNDER);
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>openFileChooser>For Android 3.0+");

            }

            // Unlike the other overloads, this one ignores acceptType and lets the user pick any
            // MIME type.
            public void openFileChooser(ValueCallback valueCallback, String acceptType){
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        RESULT_CODE_BUILD4_UNDER);
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>fileChooserParams>For Android 3.0+++");
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        RESULT_CODE_BUILD4_UNDER);
                Logger.getLogger("WebPageActivity").info("onShowFileChooser>>>fileChooserParams> For Android 4.1");
            }

        });


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The share script runs only when "shareType=" appears after position 0, because
                // only those pages are expected to carry the hidden share fields.
                if (url != null && (url.indexOf(URL_CONTENT_WEBVIEW_SHARETYPE) > 0)) {
                    webview.loadUrl(JS_CALLBACK_SHARESNS);
                }

                if (url != null) {
                    // Any loaded URL asks the page for its title; setWebViewTitle drops it when
                    // the title is permanent.
                    webview.loadUrl(JS_CALLBACK_SETWEBVIEWTITLE);
                }
                // check out if need share button.
                parseCommonUrl(url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at the start of each load, so getSecurityKey judges the page being
                // loaded now, not the launch URL.
                mCurrentPageUrl = url;
                // Re-shows the WebView, which onReceivedError hides, so a later successful load
                // becomes visible again.
                webview.setVisibility(View.VISIBLE);

                try {
                    // Shows a toast when the service reports an inactive network; loading still
                    // continues either way.
                    if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null &&
                            !StaticValueHolder.getValue().getNetworkState().isActive()) {
                            AlertUtil.showNoNetworkToast();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return;


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // hide the webview when load error url.
                webview.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                Logger.getLogger("WebPageActivity").info("WEBVIEWURL ");
                //check out if need share button.
                parseCommonUrl(url);

                // A send_log=yes link first zips and uploads the last logs, named with "title="
                // decoded when present. For example, ...send_log=yes&title=No%20video becomes
                // "Android_feedback_<version>_No video". The URL then still goes through the
                // prefix checks below.
                if (url.indexOf(KEY_EVENT_STRING_SEND_LOG) > 0) {
                    UploadLogUtil log = new UploadLogUtil(null, null, ServerUris.debugLogUri().toString(), UploadLogType.UploadTypeLog);
                    String[] sz = url.split("title=");
                    String feedback = "Android_feedback_" + VersionUtil.getVersionName(WebPageActivity.this) + "_";
                    if (sz.length > 1 && sz[1] != null) {
                        log.startZipLast2Logs(feedback + java.net.URLDecoder.decode(sz[1]), true);
                    } else {
                        log.startZipLast2Logs(feedback + "From BBS Log", true);
                    }
                }


                // Exactly one branch runs: the first prefix that matches wins, and any other
                // non-null URL is loaded in this same WebView.
                if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_OPENNEMOS)) {
                    Intent mIntent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_SHARE)) {
                    // Share links carry their data as URL-encoded query parameters, which
                    // getParamterValueFromURL decodes; a missing parameter yields "".
                    String shareTitle = getParamterValueFromURL(url, "shareTitle");
                    String shareDescription = getParamterValueFromURL(url, "shareDescription");
                    String shareUrl = getParamterValueFromURL(url, "shareUrl");
                    final String shareThumbnail = getParamterValueFromURL(url, "shareThumbnail");

                    try {
                        final String shareTmpThumbnail = shareThumbnail;
                        final String storeFile = SHARE_THUMBNAIL_INPAGE_FILE;
                        final String shareTitleText = shareTitle;
                        final String shareDescriptionText = shareDescription;
                        final String shareUrlText = shareUrl;
                        final String shareThumbnailText = shareThumbnail;
                        final String tmpLocalFile = storeFile + ".tmp";
                        // The menu opens only after the thumbnail is saved. onDone calls back on
                        // the downloader's thread, so the menu is posted to the UI thread, and a
                        // non-success response only logs, so no menu appears.
                        FileDownloader.download(new URL(shareTmpThumbnail), tmpLocalFile, new DownloadCallback() {

                            @Override
                            public void onException(Exception exception) {
                                deleteProfilePicture(tmpLocalFile);

                                exception.printStackTrace();

                            }

                            @Override
                            public void onDone(HttpResponse response) {
                                if (response.isSuccess()) {
                                    L.i("succeed to download inpage share picture " + shareTmpThumbnail);
                                    renameProfilePicture(tmpLocalFile, storeFile);
                                    runOnUiThread(new Runnable() { // FileDownloader calls back on its worker thread
                                        @Override
                                        public void run() {
                                            onSelectShareWebview(shareTitleText, shareDescriptionText, shareUrlText, shareThumbnailText, storeFile);
                                        }
                                    });
                                } else {
                                    L.i("failed to download share inpage picture " + shareTmpThumbnail);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // If the download cannot even start, for example because the thumbnail URL
                        // is malformed, the stale INPAGE file is removed and the menu opens
                        // without waiting.
                        e.printStackTrace();
                        deleteProfilePicture(SHARE_THUMBNAIL_INPAGE_FILE);
                        onSelectShareWebview(shareTitle, shareDescription, shareUrl, shareThumbnail, SHARE_THUMBNAIL_INPAGE_FILE);
                    }


                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_GOTO_BROWSER)) {
                    String browserLink = ConvertUtils.toStringOr(url.substring(KEY_EVENT_GOTO_BROWSER.length(), url.length()),"");
                    if(!browserLink.isEmpty()) {
                        Intent i = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(browserLink));
                        startActivity(i);
                    }
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_WATCH)) {
                    Boolean allowControlCamera = false;
                    Boolean allowRingReminder = false;
                    // A missing or non-numeric device id becomes 0 and is then consumed without
                    // starting a watch.
                    long deviceId = ConvertUtils.toLongOr(parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICETYPE), 0L);

                    if (deviceId <= 0) {

                        return true;
                    }
                    // Absent flags become false, because Boolean.parseBoolean returns false for
                    // null and for anything other than "true" in any case.
                    allowRingReminder = Boolean.parseBoolean(parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER));
                    allowControlCamera = Boolean.parseBoolean(parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL));

                    startWatch(deviceId, allowRingReminder, allowControlCamera);
                } else if (url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_CALL)) {
                    // Precedence: a non-empty numberOfNemo starts a call by number, then
                    // nemoNumber is used, and deviceId is used only when both are absent. A link
                    // with none of the three is consumed silently.
                    String deviceId = parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICEID);
                    String nemoNumber = parseValueByKey(url, URL_CONTENT_WEBVIEW_NEMO_NUMBER);
                    String numberOfNemo =  parseValueByKey(url, URL_CONTENT_WEBVIEW_NUMBER_OF_NEMO);
                    if(!TextUtils.isEmpty(numberOfNemo)){
                        startCallByNumberOfNemo(numberOfNemo);
                        return true;
                    }else if (deviceId == null && nemoNumber == null) {
                        return true;
                    }


                    // if the nemoNumber is not null ,call by the nemoNumber.
                    if (nemoNumber != null) {
                        startCallByNemoNumber(nemoNumber);
                    } else {
                        // A deviceId that is not a number is passed on as 0 through the toLongOr
                        // default.
                        long did = ConvertUtils.toLongOr(deviceId, 0L);
                        startCallByDeviceId(did);
                    }

                } else if(url != null && url.toLowerCase().startsWith(KEY_EVENT_STRING_STATS)) {
                    // The remainder after the prefix is Base64 text decoded by
                    // handleH5ToNativeStats.
                    String strStats = ConvertUtils.toStringOr(url.substring(KEY_EVENT_STRING_STATS.length(), url.length()),"");
                    handleH5ToNativeStats(strStats);
                } else if (url != null) {
                    // Ordinary links are loaded in this WebView, and returning true below stops
                    // the WebView from also loading them itself.
                    view.loadUrl(url);
                }
                return true;
            }


        });




        // A KEY_DATA body turns the first load into a POST to the URL; without it the URL is
        // loaded with a plain GET.
        if (data == null) {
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
     * Decodes Base64 to UTF-8 JSON and posts one RxBus stat object chosen by "type": 0 posts
     * StatIncrease, 1 posts StatEvent with the "values" array, and 2 posts StatStatus with
     * "value". An empty key or any other type posts nothing, and decode or parse errors are only
     * logged.
     */
    private void handleH5ToNativeStats(String strStats) {
        if (!strStats.isEmpty()) {
            byte[] data = Base642.decodeString(strStats, Base64.DEFAULT);

            String jsonString = null;

            // A null result from the Base64 decoder leaves jsonString null, and the JSON step
            // below is then skipped.
            if (data != null) {
                try {
                    jsonString = new String(data, "UTF-8");
                } catch (Exception e) {
                    L.e("valvirex-stats:// Base64 dec error", e);
                    jsonString = null;
                }
            }
            Logger.getLogger("WebPageActivity").info("handleH5ToNativeStats "+jsonString);
            if (jsonString != null && !jsonString.isEmpty()) {
                try{
                    JSONObject jsStats = new JSONObject(jsonString);
                    //{"type":0,"key":"TEST_COUNTER",}
                    //{"type":1,"key":"TEST_EVENT","values":["STRING_PARAM1","STRING_PARAM2"]}
                    //{"type":2,"key":"TEST_STATUS","value":"STATUS_STRING_VALUE"}
                    if (jsStats != null) {
                        // getInt and getString throw when "type" or "key" is missing; the catch
                        // below logs it and posts nothing.
                        int type = jsStats.getInt("type");
                        String key = jsStats.getString("key");
                        if (key != null && !key.isEmpty())
                        {
                            if (type == 0)
                            { //counter
                                RxBus.get().post(new StatIncrease(key));
                            } else if (type == 1)
                            { // event
                                JSONArray values = jsStats.getJSONArray("values");
                                long deviceId = 0;
                                // "deviceId" is optional for events and defaults to 0.
                                if (jsStats.has("deviceId")) {
                                    deviceId = jsStats.getLong("deviceId");
                                }
                                ArrayList<String> valuesStr = new ArrayList<>();
                                String[] valuesArr = new String[values.length()];
                                for(int i =0 ;i < values.length(); i++) {
                                    valuesStr.add(values.getString(i));
                                    valuesArr[i] = values.getString(i);
                                }
                                RxBus.get().post(new StatEvent(deviceId, key, valuesArr));

                            } else if (type == 2)
                            { //status
                                String value = jsStats.getString("value");
                                RxBus.get().post(new StatStatus(key, value));
                            }
                        }
                    }
                }catch (Exception e) {
                    L.e("valvirex-stats:// JSON parse error",e);
                }

            }
        }
    }

    /**
     * get paramter value.
     *
     * @param key
     * @return
     */
    private String parseValueByKey(String url, String key) {
        if (url == null) {
            return null;
        }
        if (url.indexOf(key) > 0) {
            String[] sz = url.split(key);
            if (sz[1] != null) {
                String[] sz2 = sz[1].split(URL_CONTENT_WEBVIEW_SPLISH);
                return sz2[0];
            }
        }
        return null;
    }

    /**
     * Shows the share button when "shareType=" appears after position 0 and stores its value, so
     * "…?shareType=weixin&x=1" sets shareTypeString to "weixin"; otherwise it hides the button.
     * The value is never cleared when the button hides.
     */
    private void parseCommonUrl(String paramsUrl) {
        if (paramsUrl == null) {
            return;
        }
        if (paramsUrl.indexOf(URL_CONTENT_WEBVIEW_SHARETYPE) > 0) {
            // change the share button visable
            webviewShare.setVisibility(View.VISIBLE);
            // get the sns name.
            String[] sz = paramsUrl.split(URL_CONTENT_WEBVIEW_SHARETYPE);
            if (sz[1] != null) {
                String[] sz2 = sz[1].split(URL_CONTENT_WEBVIEW_SPLISH);
                shareTypeString = sz2[0];
            }
        } else {
            webviewShare.setVisibility(View.INVISIBLE);
        }
    }

    private void appendValvirexParamters() {
        String paramterSK = String.format("securityKey=%s", ServerUris.getSecurityKey());
        if (! url.contains("securityKey=")) {
            if (url.contains("?")) {
                url += "&" + paramterSK;
            } else {
                url += "?" + paramterSK;
            }
        }



        String paramter = String.format("appVersion=%s", VersionUtil.getVersionName(this));
        if (!url.contains("appVersion=")) {
            if (url.contains("?")) {
                url += "&" + paramter;
            } else {
                url += "?" + paramter;
            }
        }

        if (!url.contains("platform=")) {
            if (url.contains("?")) {
                url += "&platform=android";
            } else {
                url += "?platform=android";
            }
        }

    }

    /**
     * Stores the five values for the menu listener, then builds the menu on first use, attached to
     * the activity's root view. The same instance is reused for every later share, with the three
     * share buttons enabled before each show.
     */
    private void onSelectShareWebview(final String shareTitle, final String shareDescription, final String shareUrl, final String shareThumbnail, final String shareThumbnailFile) {
        mMenuShareTitle = shareTitle;
        mMenuShareDescript = shareDescription;
        mMenuShareUri = shareUrl;
        mMenuShareThumbnail = shareThumbnail;
        mMenuThumbnailFile = shareThumbnailFile;
        if (mContextMenu == null) {
            mContextMenu = new AlbumContextMenu(getApplicationContext(), (ViewGroup) mContentView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mContextMenu.hideFloatMenu();

                    // The circle button and the friend button both go to shareToWeixin and differ
                    // only in this flag.
                    boolean toFridens = v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE;
                    if (v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIBO) {
                        mContextMenu.hideFloatMenu();
                        ShareHelper.shareToWeibo(WebPageActivity.this, mMenuShareTitle, mMenuShareDescript, mMenuShareUri, mMenuShareThumbnail, mMenuThumbnailFile);
                    } else
                        // share to weixin.
                        ShareHelper.shareToWeixin(WebPageActivity.this, R.drawable.ic_launcher_app_list, mMenuThumbnailFile, toFridens, mMenuShareUri, mMenuShareTitle, mMenuShareDescript);

                    // Runs after every menu click, whichever share target was chosen.
                    sendShareEvent();
                }
            });
        }
        List<Integer> menu = new ArrayList<Integer>();
        menu.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND);
        menu.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE);
        menu.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIBO);
        mContextMenu.enableButton(menu);
        mContextMenu.showFloatMenu();
    }


    /**
     * Sends the stored share type and share URL to the bound service's renameContact. Nothing is
     * sent when the service is not bound yet, and a remote failure is only printed.
     */
    private void sendShareEvent() {
        // call aidl service to send share event.

        INemoCallService mNemoCallService = this.getAIDLService();

        if (mNemoCallService != null) {
            try {
                mNemoCallService.renameContact(shareTypeString, shareUriString);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private class MyJavaScriptInterface {

        private String mAppVersion;

        MyJavaScriptInterface(String appVersion) {
            mAppVersion = appVersion;
        }

        @JavascriptInterface
        public String getAppVersion() {
            return mAppVersion;
        }

        /**
         * call by following JSBridge API.
         *
         * @param title: title displayed by TextView.
         */
        @JavascriptInterface
        public void setWebViewTitle(String title) {
            // A permanent title is never replaced, so the page's reported title is dropped here.
            if (isPermanentTitle) {
                return;
            }
            if (title != null && !title.isEmpty()) {
                webviewTileString = title;
            } else {
                webviewTileString = "";
            }
            // A null or empty title clears the toolbar text instead of leaving the previous page's
            // title.
            changeTitleHandler.post(changeTitleRunnable);
        }

        /**
         * call by following JSBridge API.
         *
         * @param title
         * @param description
         * @param shareUrl
         */
        @JavascriptInterface
        public void shareSNS(String title, String description, String shareUrl, String shareThumbnail) {
            // Only stores the data and starts the thumbnail download; the menu opens later, from
            // the toolbar share button.
            L.i("shareSNS called. ");
            //save share data.
            shareTitleString = title;
            shareDescriptString = description;
            shareUriString = shareUrl;
            shareThumbnailString = shareThumbnail;
            // With no thumbnail, nothing is downloaded and the OUTPAGE file keeps whatever a
            // previous share left there.
            if (shareThumbnailString != null) {
                downloadShareThumbnail(shareThumbnailString, SHARE_THUMBNAIL_OUTPAGE_FILE);
            }

        }

        @JavascriptInterface
        public String getSecurityKey() {
            Uri origin = Uri.parse(ConvertUtils.toStringOr(url, ""));
            Uri current = Uri.parse(ConvertUtils.toStringOr(mCurrentPageUrl, ""));
            if (origin.getHost() == null || !TextUtils.equals(origin.getHost(), current.getHost())
                    || !TextUtils.equals(origin.getScheme(), current.getScheme())) {
                return "";
            }
            return ServerUris.getSecurityKey();
        }

        /**
         * Opens the QR scanner on top of this page.
         */
        @JavascriptInterface
        public void goScan() {
            Intent intent = new Intent(WebPageActivity.this, ScanQrCodeActivity.class);
            startActivity(intent);
        }

        /**
         * Leaves the page through the base activity's goMainActivity.
         */
        @JavascriptInterface
        public void goMain() {
            goMainActivity();
        }


        /**
         * Opens the feedback screen on top of this page.
         */
        @JavascriptInterface
        public void toFeedback() {
            Intent intent = new Intent(WebPageActivity.this, FeedbackActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Scans the query after the first '?' for the first "&"-separated part that contains key
     * anywhere and URL-decodes the text after key plus '='. For example, "shareTitle=Hi%20there"
     * with key "shareTitle" gives "Hi there". No '?' or no match gives "".
     */
    private String getParamterValueFromURL(String url, String key) {
        if (url.contains("?")) {
            String content = url.substring(url.indexOf("?") + 1);
            String[] s = content.split("&");
            if (s != null) {
                for (int i = 0; i < s.length; i++) {
                    if (s[i].contains(key)) {
                        return ConvertUtils.urlDecode(s[i].substring(key.length() + "=".length()), "");
                    }
                }
            }
        }
        return "";
    }

    /**
     * Pending file-chooser callbacks, one per request code. Each is cleared after it delivers a
     * result, so a stale callback is never answered twice.
     */
    private ValueCallback mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessages;
    private final static int RESULT_CODE_BUILD4_UNDER = 1000;
    private final static int RESULT_CODE_BUILD5_ABOVE = 1001;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes decide which pending callback gets the result, and other codes go to the
        // base class. A missing callback means nothing is waiting, so the result is dropped.
        if(requestCode==RESULT_CODE_BUILD4_UNDER){
            if(null==mUploadMessage) {
                return;
            }
            // A cancelled pick or missing data delivers null, so the page's file input is released
            // instead of waiting forever.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }else if(requestCode==RESULT_CODE_BUILD5_ABOVE){
            if(null==mUploadMessages) {
                return;
            }
            // parseResult turns the chooser result into a Uri array, or null on cancel, for the
            // multi-file callback.
            mUploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadMessages = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Callback for the agreement dialog opened in notifyNemoConfigChanged; a positive answer
     * reloads the page so it reflects the new state.
     */
    private AlertDialogCallback alertDialogCallback = new AlertDialogCallback(){
        @Override
        public void customAlertDialogOnClick(CustomAlertDialog customAlertDialog, boolean result) {
            if(result){
                webview.reload();
            }
        }
    };




    @Override
    protected void onDestroy() {

        //need cleanup the webview,hold the webview instance will hold the activity's context
        //which leads to a memory leak.
        ViewParent parent = webview.getParent();
        // The WebView is detached from its parent before destroy(), so the layout holds no
        // reference to a destroyed view.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webview);
        }
        if (webview != null) {
            webview.destroy();
        }

        // The stay time in milliseconds goes into a StatEvent whose key depends on the
        // page_resource extra; other sources report nothing.
        long stayTime = System.currentTimeMillis() - mStartMill;
        if (TextUtils.equals(mResource, "Active")) {
            RxBus.get().post(new StatEvent("12462", new String[]{String.valueOf(stayTime)}));
        } else if (TextUtils.equals(mResource, "Automation")) {
            RxBus.get().post(new StatEvent("12464", new String[]{String.valueOf(stayTime)}));
        }
        // Unregisters the RxBus handler registered in onCreate, so it no longer receives config
        // events after this point.
        RxBus.get().unregister(this);

        super.onDestroy();
    }


    @Override
    protected void onViewAndServiceReady(INemoCallService nemoCallService) {

        if (getAIDLService() != null && urlKeyId != null) {
            try {
                getAIDLService().deleteMessage(urlKeyId);
            } catch (RemoteException e) {
                L.e("service getPushfullUrl error", e);
            }
        }
    }

    /**
     * The back key steps back through WebView history and finishes only when there is none left.
     * Returning false after that still hands every other key to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!goBack()) {
                finish();
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true when a history step was taken, so callers finish the activity only on false.
     */
    private boolean goBack() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    /**
     * Shows exactly one of the two back controls: the image button when enabled, the text close
     * button otherwise.
     */
    private void enableBackImage(boolean enable) {
        if(enable) {
            webviewClose.setVisibility(View.GONE);
            ivWebviewBack.setVisibility(View.VISIBLE);
        }else {
            webviewClose.setVisibility(View.VISIBLE);
            ivWebviewBack.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an outgoing audio-video call to a device of type 2, addressed by its id as a HARD
     * remote URI with source "app_contact".
     */
    private void startCallByDeviceId(long deviceId) {
        UserDevice nemoDevice = new UserDevice();
        nemoDevice.setId(deviceId);
        nemoDevice.setType(2);

        Intent intent = new Intent(this, CallActivity.class);
        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemoDevice, PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo, new RemoteUri(String.valueOf(deviceId), com.valvirex.shared.DeviceType.HARD), "", "app_contact");
        startActivity(intent);
    }

    /**
     * Passes the number and true to the bound service's setUserFlag; no screen is opened here, and
     * nothing happens when the service is not bound.
     */
    private void startCallByNemoNumber(String nemoNumber) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().setUserFlag(nemoNumber, true);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Calls by number: the device id is left at 0 and the number goes in the remote URI as a
     * NEMONO type.
     */
    private void startCallByNumberOfNemo(String nemoNumber) {
        UserDevice nemoDevice = new UserDevice();
        nemoDevice.setId(0L);
        nemoDevice.setType(2);
        Intent intent = new Intent(this, CallActivity.class);
        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemoDevice, PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo, new RemoteUri(nemoNumber, com.valvirex.shared.DeviceType.NEMONO), "", "app_contact");
        startActivity(intent);
    }

    /**
     * watch a device
     *
     * @param deviceId
     */
    private void startWatch(long deviceId,Boolean allowRingReminder,Boolean allowControlCamera) {
        // Opens CallActivity in observer mode on a public device, with the display name taken from
        // a string resource. The ring-reminder and camera-control flags are passed as extras under
        // "key_ring_reminder" and "key_control_camera".
        UserDevice nemoDevice = new UserDevice();
        nemoDevice.setId(deviceId);
        nemoDevice.setType(2);
        nemoDevice.setDisplayName(getResources().getString(R.string.featurenemo));
        nemoDevice.setPublicNemo(true);
        Intent intent = new Intent(this, CallActivity.class);

        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemoDevice, PeerType.PeerType_Peer,
                CallMode.CallMode_Observer, new RemoteUri(String.valueOf(deviceId),            com.valvirex.shared.DeviceType.HARD), "", "web");
        intent.putExtra("key_ring_reminder", allowRingReminder);
        intent.putExtra("key_control_camera", allowControlCamera);
        startActivity(intent);
    }

    @Override
    protected void onMessage(Message msg) {
        // Handles the reply to a query by number: HTTP 200 starts an audio-video call to the
        // returned device id, and HTTP 400 shows an invalid-number alert. Other statuses are
        // ignored.
        if (Msg.Business.BS_QUERY_NEMO_BY_NUMBER == msg.what) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                SimpleNemoInfo nemoInfo = (SimpleNemoInfo) msg.obj;
                Intent intent = new Intent(this, CallActivity.class);
                CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, null, PeerType.PeerType_Peer,
                        CallMode.CallMode_AudioVideo, new RemoteUri(String.valueOf(nemoInfo.getDeviceId()), com.valvirex.shared.DeviceType.HARD), "", "app_telephone");
                intent.putExtra("isSvcOrHard", true);
                startActivity(intent);
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                AlertUtil.showAlert(R.string.dial_error_invalid_nemo_number);
            }

        } else if (msg.what == Msg.Business.BS_GET_ADVERT_URL_RESPONSE) {
            int arg1 = msg.arg1;
        }
    }

    @Override
    protected void onPause() {
        // Pausing the WebView along with the activity stops its timers and media while the page is
        // not in view; onResume restarts them.
        if (webview != null)
            webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null)
            webview.onResume();
    }

    @Subscribe(tags = {
            @Tag("BS_CHANE_NEMO_CONFIG")
    })
    public void notifyNemoConfigChanged(Config config) {
        // Does nothing once the child-user agreement has been accepted.
        if(ChildUserAgreementUtils.isChildUserAgreement()){
            return;
        }
        String enableAutoRecord = config.getEnableAutoRecord();
        LOGGER.info("notifyNemoConfigChanged() ===>>> actual:" + enableAutoRecord);

            // Acts only when auto-record is set to the ONLY_CHILDREN type and the launch URL's
            // nemoId query value equals the config's id. Then the agreement dialog is shown. A
            // missing or non-numeric nemoId, or a parse failure, leaves the page as it is.
            if (!TextUtils.isEmpty(enableAutoRecord) && enableAutoRecord.equalsIgnoreCase(Config.EnableAutoRecordType.ONLY_CHILDREN.getType())) {
                try {
                    Uri uri = Uri.parse(url);
                    String nemoIdStr = uri.getQueryParameter("nemoId");
                    LOGGER.info("notifyNemoConfigChanged() ===>>> nemoId:" + nemoIdStr + "; config.getId:" + config.getId());
                    if (!TextUtils.isEmpty(nemoIdStr)) {
                        long nemoId = Long.parseLong(nemoIdStr);
                        if (config.getId() == nemoId) {
                            // The dialog is built only once and shown again on later matching
                            // events, so repeated config changes never stack several dialogs.
                            if (customAlertDialog == null) {
                                customAlertDialog = ChildUserAgreementUtils.showChildUserAgreementDialog(this, getAIDLService(), alertDialogCallback);
                            }
                            customAlertDialog.show();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }


    private CustomAlertDialog customAlertDialog=null;

}
