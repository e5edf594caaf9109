/*
 * Dispatches messages to the BaseActivity held through SafeHandler. Every message is first
 * forwarded to onMessage as a copy made by Message.obtain. Kick-out, no-network and must-update
 * codes then each trigger their own alert, and the no-network toast appears only when the activity
 * allows it.
 */
package com.valvirex.vulture.activity;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.Msg;

public final class MainActivityHandler extends SafeHandler<BaseActivity> {

    public MainActivityHandler(BaseActivity ref) {
        super(ref);
    }

    @Override
    public void handleMessage(BaseActivity target, Message msg) {
        target.onMessage(Message.obtain(msg));
        if (Msg.Push.WS_KICKED_OUT == msg.what) {
            target.alertKickedOut(msg.arg1);
        }

        if (Msg.Network.NW_NO_NETWORK == msg.what) {
            if (target.autoShowNoNetworkToast()) {
                AlertUtil.showNoNetworkToast();
            }
        }

        if (Msg.Push.WS_MUST_UPDATE == msg.what) {
            target.alartMustUpdate();
        }
    }
}
