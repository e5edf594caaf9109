package com.valvirex.vulture.activity.account_upgrade;

import android.os.Message;
import android.utils.SafeHandler;
import com.valvirex.shared.Msg;

public final class KickedOutHandler extends SafeHandler<LoginKickedActivity>{

    public KickedOutHandler(LoginKickedActivity weakReferenceT) {
        super(weakReferenceT);
    }

    @Override
    public void handleMessage(LoginKickedActivity realActivity, Message msg) {
        // A copy is passed because the original message is recycled once handling returns. On
        // WS_KICKED_OUT, arg1 is the alert's string resource id.
        realActivity.onServiceMessage(Message.obtain(msg));

        if (Msg.Push.WS_KICKED_OUT == msg.what)
            realActivity.showKickedOutAlert(msg.arg1);
    }
}
