/*
 * Hosts the Youzan mall web page in a YouzanBrowser and adds a title bar, a back control and
 * sharing of goods to WeChat or Weibo. onCreate wires the views and the helper listener classes,
 * subscribes the auth, title and share events and loads the mall page. A share runs in steps: the
 * share icon opens a menu, and a menu tap stores shareType and asks the browser to share.
 * YouzanShareEvent then picks WeChat or Weibo by shareType, and a background ImageDownloadTask
 * fetches the image before the matching ShareAction sends it. Auth replies come back through the
 * messenger to YouzanAuthHandler.
 */
package com.valvirex.vulture.activity.youzan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.album.AlbumContextMenu;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * 有赞商城
 */
public class YouzanMallActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared with the helper classes in this package, which log through it.
     */
    static final Logger logger = Logger.getLogger("YouzanMallActivity");

    // 商城首页
    private String mallUrl = "https://j.youzan.com/e-iCPY";

    private View rootView;

    private TextView testButton;

    private TextView backView;

    /**
     * True only from the end of onCreate until onDestroy; onBackPressed uses it to decide whether
     * the browser may handle back.
     */
    private boolean browserReady;

    TextView titleView;

    private ImageView shareImageView;

    AlbumContextMenu shareMenu;

    /**
     * Last share target picked in the menu, stored as an AlbumContextMenu button id;
     * YouzanShareEvent reads it when the browser delivers the share model.
     */
    int shareType;

    /**
     * Bitmap that ImageDownloadTask decodes on its thread, under the activity's monitor, and that
     * the share actions then read.
     */
    Bitmap shareImage;

    YouzanBrowser browser;

    @Override
    protected Messenger getMessenger() {
        // Each call creates a new handler and messenger bound to this activity, so replies reach
        // YouzanAuthHandler.
        return new Messenger(new YouzanAuthHandler(this));
    }

    /**
     * 将当前用户的用户id交给AIDL服务.
     */
    final void reportUserId() {
        // Any exception from the AIDL calls, including a null anywhere in the call chain, is
        // caught and only logged, so callers never see it.
        try {
            UserProfile userProfile = getAIDLService().getLastLogin().getUserProfile();
            // The numeric id becomes a string through concatenation; for example, id 42 is passed
            // as "42".
            getAIDLService().removeDevice("" + userProfile.getId());
        } catch (Exception e) {
            logger.info("=======>获取接口信息异常");
        }
    }

    @Override
    public void onBackPressed() {
        // While the browser is live, back first steps back in its page history, and the activity
        // closes only when pageGoBack returns false.
        if (browser != null && browserReady) {
            if (!browser.pageGoBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        logger.info("onClick");
        // The three branches differ only in the stored shareType; sharePage asks the browser for
        // the page's share data, which arrives in YouzanShareEvent.
        if (view.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND) {
            // shareType must be set before sharePage, because the share event reads it to choose
            // the target.
            shareType = AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND;
            browser.sharePage();
            shareMenu.hideFloatMenu();
        } else if (view.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE) {
            shareType = AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE;
            browser.sharePage();
            shareMenu.hideFloatMenu();
        } else if (view.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIBO) {
            shareType = AlbumContextMenu.BUTTON_SHARE_TO_WEIBO;
            browser.sharePage();
            shareMenu.hideFloatMenu();
        }
    }

    private static boolean isWeChatReady(IWXAPI api) {

        // WeChat counts as ready only if it is installed and reports a support API level above
        // zero.
        boolean installed = api.isWXAppInstalled();

        if (!installed) {
            return false;
        }

        boolean supported = api.getWXAppSupportAPI() > 0;
        if (!supported) {
            return false;
        }
        return true;
    }

    private static boolean isWeiboReady(IWeiboShareAPI api) {

        // Weibo counts as ready only if it is installed and reports API support.
        boolean installed = api.isWeiboAppInstalled();

        if (!installed) {
            return false;
        }

        boolean supported = api.isWeiboAppSupportAPI();
        if (!supported) {
            return false;
        }
        return true;
    }

    final void shareToWeibo(GoodsShareModel sharedModel) {
        IWeiboShareAPI shareAPI = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.getWeiboAppKey());
        shareAPI.registerApp();

        if (!isWeiboReady(shareAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weibo);
            return;
        }

        // The Weibo request is sent from the download thread only after the image has been fetched
        // and decoded.
        downloadImage(sharedModel.getImgUrl(), new WeiboShareAction(this, sharedModel, shareAPI));
    }

    final void shareToWeChat(boolean forCircle, GoodsShareModel sharedModel) {
        IWXAPI shareAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        shareAPI.registerApp("YOUR_WECHAT_APP_ID");

        if (!isWeChatReady(shareAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weixin);
            return;
        }

        downloadImage(sharedModel.getImgUrl(),
                new WeChatShareAction(this, sharedModel, forCircle, shareAPI));
        // Puts into the shared holder a listener that ignores the share result.
        ShareCallbackHolder.getInstance().setListener(new ShareResultCallback(this));
    }

    private void downloadImage(String imgUrl, ShareAction shareAction) {
        // Runs the download off the main thread; the ShareAction fires from that same thread once
        // the bitmap is stored.
        Thread thread = new Thread(new ImageDownloadTask(this, imgUrl, shareAction));
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here so that rootView can be passed to AlbumContextMenu as its
        // parent ViewGroup.
        rootView = LayoutInflater.from(this).inflate(R.layout.youzan_mall_activity, null, false);
        setContentView(rootView);
        testButton = (TextView) findViewById(R.id.test_youzan);
        backView = (TextView) findViewById(R.id.back_view);
        titleView = (TextView) findViewById(R.id.web_title);
        shareImageView = (ImageView) findViewById(R.id.web_share_image);

        testButton.setOnClickListener(new UserInfoClickListener(this));
        browser = (YouzanBrowser) findViewById(R.id.youzan_webview);
        browser.subscribe(new YouzanAuthEvent(this));

        browser.subscribe(new TitleStateEvent(this));
        shareMenu = new AlbumContextMenu(getApplicationContext(), (ViewGroup) rootView, this);
        shareImageView.setOnClickListener(new ShareMenuClickListener(this));

        browser.loadUrl(mallUrl);
        // From here on, onBackPressed routes back presses into the browser.
        browserReady = true;

        // A view holds one click listener, so this replaces the UserInfoClickListener set earlier;
        // both call reportUserId.
        testButton.setOnClickListener(new ReloadClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));

        browser.subscribe(new YouzanShareEvent(this));
    }

    @Override
    public void onDestroy() {
        if (browser != null) {
            browser.destroy();
            // Clearing the field makes the null check in onBackPressed fall through to the default
            // back behavior.
            browser = null;
        }
        browserReady = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The browser is paused after the activity and resumed before it.
        browser.onPause();
    }

    @Override
    public void onResume() {
        browser.onResume();
        super.onResume();
    }

}
