/*
 * Blank activity that receives Weibo's share response. onCreate and onNewIntent both pass the
 * intent to the Weibo share API, which calls back onResponse. onResponse maps the error code to a
 * message resource for the log, reports success or failure to ShareCallbackHolder and finishes the
 * activity. The API instance created in onCreate is reused for every later intent.
 */
package com.valvirex.android.thirdparty.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class WBShareRespActivity extends Activity implements IWeiboHandler.Response {

    private static final Logger logger = Logger.getLogger(WBShareRespActivity.class.getSimpleName());

    /**
     * 微博Api接口，我们使用微博官方的SDK来完成微博的分享功能
     */
    private IWeiboShareAPI shareApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 由于这是一个中间过渡的空页面，因此使用一个空的布局.
        setContentView(R.layout.webchat_share_empty);

        // 这里获取到的shareApi实例，将贯穿整个分享过程
        shareApi = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.getWeiboAppKey());
        // 将应用注册到微博
        shareApi.registerApp();

        logger.info("onCreate");

        // 将Intent数据交由WeiboAPI解析
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.info("onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a response delivered while this activity already exists, reusing the shareApi
        // set up in onCreate.
        super.onNewIntent(intent);

        logger.info("onNewIntent");

        // 如果应用在整个生命过程中收到了新的Intent数据回调，需要重新交由Api接口解析

        // 解析Intent数据
        handleIntent(intent);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {

        // Every branch of the switch below overwrites this starting value.
        int code = 0x01;
        boolean isSuccess = false;

        // Only code 0 counts as success; 1 selects the cancel message, 2 the deny message, and any
        // other code the unknown message.
        switch (baseResp.errCode) {
            case 0:
                code = R.string.errcode_success;
                isSuccess = true;
                break;
            case 1:
                code = R.string.errcode_cancel;
                break;
            case 2:
                code = R.string.errcode_deny;
                break;
            default:
                code = R.string.errcode_unknown;
                break;
        }

        // 获取分享结果
        logger.info("onResponse: " + code);
        // Delivers the result to the waiting listener, if any, and clears it; the blank page then
        // closes.
        ShareCallbackHolder.getInstance().notifyResult(isSuccess);

        finish();
    }

    /**
     * 从Intent中解析出来额外的数据
     *
     * @param intent 微博回调中需要的解析数据
     */
    private void handleIntent(Intent intent) {
        logger.info("onIntent");
        // shareApi must already exist here, which holds because onCreate creates it before its
        // first handleIntent call.
        shareApi.handleWeiboResponse(intent, this);
    }
}
