package com.valvirex.android.thirdparty.webchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.a_2;
import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.c_2;
import com.tencent.mm.sdk.openapi.e_2;
import com.tencent.mm.sdk.openapi.j;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

/**
 * 负责应用微信分享的最后一步:打开(客户端)原应用.
 */
public class WXEntryActivity extends Activity implements a_2 {

    Logger logger = Logger.getLogger(WXEntryActivity.class.getSimpleName());
    private e_2 wxApi;

    /**
     * Left empty; only the response path below matters.
     */
    @Override
    public void a(c_2 request) {
    }

    @Override
    public void b(b_2 response) {
        logger.info("error code " + response.b);

        boolean success = false;
        // Only a value of 0 counts as success; every other value, listed or not, reports failure.
        switch (response.b) {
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

        // The holder drops its listener after this, so each share is reported once.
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
        wxApi = j.b(this,
                "YOUR_WEIXIN_APP_ID", false);
        wxApi.g(getIntent(), this);
    }

    /**
     * 处理传过来的intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent consistent with the intent being handled.
        setIntent(intent);
        wxApi.g(intent, this);
    }


}
