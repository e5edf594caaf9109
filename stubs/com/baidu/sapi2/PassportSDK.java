/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;

/**
 * Passport pages (login, QR login, account centre). Their content is not shown here: each ends as
 * if the person had confirmed it there.
 */
public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    /** A login waiting for its page. */
    static final class Login {
        final WebAuthListener listener;
        final WebLoginDTO dto;

        Login(WebAuthListener listener, WebLoginDTO dto) {
            this.listener = listener;
            this.dto = dto;
        }
    }

    private Login pending;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the login page (PassportPageActivity), which signs in a fresh account; it becomes the
     * session before the listener hears of it.
     */
    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        synchronized (this) {
            pending = new Login(listener, dto);
        }
        Intent page = new Intent(context, PassportPageActivity.class);
        if (!(context instanceof android.app.Activity)) {
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(page);
    }

    /** The login that the page opened last is for; null when none waits. */
    synchronized Login takeLogin() {
        Login login = pending;
        pending = null;
        return login;
    }

    /** Confirms the QR login of another screen with the current session; without one it is refused. */
    public void loadQrLogin(QrLoginCallback callback, String qrCode) {
        QrLoginResult result = new QrLoginResult();
        if (SapiAccountManager.getInstance().isLogin()) {
            result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        } else {
            result.setResultCode(SapiResult.ERROR_CODE_BDUSS_EXPIRED);
        }
        callback.onFinish(result);
    }

    /** The account centre, closed again by the person with the account as it was. */
    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        AccountCenterResult result = new AccountCenterResult();
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        callback.onFinish(result);
    }
}
