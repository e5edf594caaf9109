/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * The passport login page that PassportSDK.startLogin opens. Nothing is shown on it: on creation
 * it signs in a fresh account, as if the person had confirmed the page, and hands itself to the
 * listener with the result. It closes itself when the login asked for that
 * (finishActivityAfterSuc); otherwise the app closes it through the result.
 */
public class PassportPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportSDK.Login login = PassportSDK.getInstance().takeLogin();
        if (login == null) {
            finish();
            return;
        }
        SapiAccount account = SapiAccount.fresh();
        SapiAccountManager.getInstance().setSession(account);
        WebAuthResult result = new WebAuthResult();
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        result.activity = this;
        if (login.listener != null) {
            login.listener.beforeSuccess(account);
            login.listener.onSuccess(result);
        }
        if (login.dto == null || login.dto.finishActivityAfterSuc) {
            finish();
        }
        if (login.listener != null) {
            login.listener.onFinish();
        }
    }
}
