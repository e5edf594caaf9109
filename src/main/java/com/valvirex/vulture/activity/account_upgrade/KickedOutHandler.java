package com.valvirex.vulture.activity.account_upgrade;

import android.os.Message;
import android.utils.SafeHandler;

public final class KickedOutHandler extends SafeHandler<LoginKickedActivity>{

    public KickedOutHandler(LoginKickedActivity weakReferenceT) {
        super(weakReferenceT);
    }

    @Override
    public void handleMessage(LoginKickedActivity realActivity, Message msg) {
        // A copy is passed because the original message is recycled once handling returns. On
        // 1006, arg1 is the alert's string resource id.
        realActivity.onServiceMessage(Message.obtain(msg));

        if (1006 == msg.what)
            realActivity.showKickedOutAlert(msg.arg1);
    }
}
