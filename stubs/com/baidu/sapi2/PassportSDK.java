/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

/** Passport pages (login, QR login, account centre); none can be shown, so each reports that it failed or ended. */
public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        WebAuthResult result = new WebAuthResult();
        result.setResultCode(SapiResult.ERROR_CODE_NETWORK_UNAVAILABLE);
        result.setResultMsg("Passport service unavailable");
        listener.onFailure(result);
        listener.onFinish();
    }

    public void loadQrLogin(QrLoginCallback callback, String qrCode) {
        QrLoginResult result = new QrLoginResult();
        result.setResultCode(SapiResult.ERROR_CODE_NETWORK_UNAVAILABLE);
        callback.onFinish(result);
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        callback.onFinish(new AccountCenterResult());
    }
}
