/*
 * Receives the messages sent through the Messenger that CallMediaController.getMessenger builds,
 * with the owning fragment passed to each handleMessage call. Only the query-number response code
 * is matched, and every other what falls to default.
 */
package com.valvirex.vulture.activity.call;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

/**
 * Only what BS_QUERY_NUMBER_RESPONSE with arg1 200 is recognised here; all other messages are
 * ignored.
 */
final class MessengerHandler extends SafeHandler<CallMediaController> {

    MessengerHandler(CallMediaController owner) {
        super(owner);
    }

    @Override
    public void handleMessage(CallMediaController owner, Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_QUERY_NUMBER_RESPONSE:
                if (HttpURLConnection.HTTP_OK == msg.arg1) {
                    CallUrlInfoRestData mUrlData = (CallUrlInfoRestData) msg.obj;
                }
                break;
            default:
                break;
        }
    }
}
