/*
 * Blank activity that receives WeChat's callback intents. onCreate and onNewIntent pass each
 * intent to the WeChat API, which calls onReq or onResp. onResp reduces the response code to
 * success or failure, reports it to ShareCallbackHolder and finishes the activity. Incoming
 * requests get no handling.
 */
package com.valvirex.android.thirdparty.webchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * 负责应用微信分享的最后一步:打开(客户端)原应用.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    Logger logger = Logger.getLogger(WXEntryActivity.class.getSimpleName());
    private IWXAPI wxApi;

    @Override
    public void onReq(BaseReq request) {
    }

    @Override
    public void onResp(BaseResp response) {
        logger.info("error code " + response.errCode);

        boolean success = false;
        // Only code 0 sets success; every other code, listed or not, leaves it false.
        switch (response.errCode) {
            case 0:
                success = true;
                break;
            case -1000:
                break;
            case -5:

                break;
            case -4:
                break;
            case -3:

                break;
            case -2:
                break;
        }

        ShareCallbackHolder.getInstance().notifyResult(success);
        finish();
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webchat_share_empty);
        wxApi = WXAPIFactory.createWXAPI(this,
                "YOUR_WEIXIN_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * 处理传过来的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the one that started
        // the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


}
