/*
 * Base activity for kicked-out handling. Its messenger wraps a KickedOutHandler, which passes
 * every message to onServiceMessage and calls showKickedOutAlert for WS_KICKED_OUT.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;

public class LoginKickedActivity extends BaseViewServiceActivity {
    protected void onServiceMessage(Message message) {

    }

    @Override
    protected Messenger getMessenger() {
        return new Messenger(new KickedOutHandler(this));
    }

    protected void showKickedOutAlert(int code) {
        String msg = getResources().getString(code);
        try {
            getAIDLService().stopService();
        } catch (RemoteException e) {
            // ignored
        }
        // The login screen opens in a cleared task only when this screen is visible, but the
        // activity finishes in either case.
        if (isVisibility()) {
            Intent loginIntent = new Intent("com.eldeza.xiaodu.intent.nemo.login.UpgradeLoginActivity");
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginIntent.putExtra("kicked_out_alert", msg);
            startActivity(loginIntent);
        }
        finish();
    }
}
