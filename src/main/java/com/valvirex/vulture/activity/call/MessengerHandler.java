package com.valvirex.vulture.activity.call;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.CallUrlInfoRestData;
import java.net.HttpURLConnection;

/**
 * Only what 4600 with arg1 200 is recognised here; all other messages are ignored.
 */
final class MessengerHandler extends SafeHandler<CallMediaController> {

    MessengerHandler(CallMediaController owner) {
        super(owner);
    }

    @Override
    public void handleMessage(CallMediaController owner, Message msg) {
        switch (msg.what) {
            case 4600:
                if (200 == msg.arg1) {
                    CallUrlInfoRestData mUrlData = (CallUrlInfoRestData) msg.obj;
                }
                break;
            default:
                break;
        }
    }
}
