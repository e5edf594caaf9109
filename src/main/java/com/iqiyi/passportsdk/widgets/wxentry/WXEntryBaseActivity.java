/*
 * Activity that WeChat returns to; it hands its intent to the WeChat SDK, which calls back onReq
 * or onResp. onCreate routes the launching intent through onNewIntent, which creates an IWXAPI
 * with the configured app id, registers it and dispatches the intent; an intent the SDK does not
 * handle, or one that throws, finishes the activity. Authorization responses reach the subclass
 * through onAuthResult, and every other response and every request finishes the activity.
 */
package com.iqiyi.passportsdk.widgets.wxentry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.iqiyi.passportsdk.manager.PassportFacade;
import com.iqiyi.passportsdk.util.Logger2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WXEntryBaseActivity extends FragmentActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivityAbstract: ";

    public WXEntryBaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a first launch and a relaunch into an existing instance share one path.
        this.onNewIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String weiXinId = PassportFacade.INSTANCE.configs().getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, weiXinId, true);
        api.registerApp(weiXinId);

        try {
            if (!api.handleIntent(intent, this)) {
                this.finish();
            }
        } catch (Exception e) {
            this.finish();
        }

    }

    public void onReq(BaseReq baseReq) {
        switch(baseReq.getType()) {
            // Case 4 has no break, so after handleShowMessage control falls into default and the
            // activity finishes for this type as well.
            case 4:
                this.handleShowMessage((ShowMessageFromWX.Req)baseReq);
            default:
                this.finish();
        }
    }

    public void onResp(BaseResp baseResp) {
        // Only responses of type 1 are treated as SendAuth.Resp; every other non-null response
        // just finishes the activity.
        if (baseResp.getType() != 1) {
            this.handleOtherResponse(baseResp);
        } else {
            this.handleAuthResponse(baseResp);
        }

    }

    private void handleShowMessage(ShowMessageFromWX.Req showMessageReq) {
        WXMediaMessage message = showMessageReq.message;
    }

    private void handleAuthResponse(BaseResp baseResp) {
        if (baseResp != null) {
            SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
            Logger2.logDebugTagged("WXEntryActivityAbstract: ", String.format("[errCode] = %s , [errStr] = %s , [state] = %s , [code] = %s , [openId] = %s,  [transaction] = %s , [type] = %s", authResp.errCode, authResp.errStr, authResp.state, authResp.code, authResp.openId, authResp.transaction, authResp.getType()));
            // On failure the error text is passed instead of the auth code
            if (authResp.errCode != 0) {
                this.onAuthResult(authResp.errCode, authResp.errStr);
            } else {
                this.onAuthResult(authResp.errCode, authResp.code);
            }

        }
    }

    private void handleOtherResponse(BaseResp baseResp) {
        if (baseResp != null) {
            this.finish();
        }
    }

    /**
     * Receives errCode 0 with the auth code, or a nonzero errCode with errStr. The activity is not
     * finished here for an auth result, so the implementation must finish it.
     */
    protected abstract void onAuthResult(int errCode, String result);
}
