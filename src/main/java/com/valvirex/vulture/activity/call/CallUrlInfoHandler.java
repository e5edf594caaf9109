/*
 * Handler bound to a CallIncomingFragment that reacts to number-query responses. On an HTTP 200
 * result it updates the fragment's avatar and call record from the CallUrlInfoRestData in
 * message.obj. Other message codes and non-200 results are ignored.
 */
package com.valvirex.vulture.activity.call;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

final class CallUrlInfoHandler extends SafeHandler<CallIncomingFragment> {
    CallUrlInfoHandler(CallIncomingFragment callIncomingFragment) {
        super(callIncomingFragment);
    }

    @Override
    public void handleMessage(CallIncomingFragment fragment, Message message) {
        // message BS_QUERY_NUMBER_RESPONSE carries the CallUrlInfoRestData result
        if (Msg.Business.BS_QUERY_NUMBER_RESPONSE == message.what) {
            // arg1 holds the HTTP status of the query.
            if (message.arg1 == HttpURLConnection.HTTP_OK) {
                CallUrlInfoRestData mdata = (CallUrlInfoRestData) message.obj;
                String avatarUrl = mdata.getAvatar();
                // An admin-owned avatar on a NEMO-type number becomes an empty URL. getNumberType
                // must not be null here, because equalsIgnoreCase is called on it.
                if ("ADMIN".equals(mdata.getAvatarOwner()) && mdata.getNumberType().equalsIgnoreCase("NEMO")) {
                    avatarUrl = "";
                }

                fragment.updateAvatar(avatarUrl);
                fragment.queryOrUpdateCallRecord(mdata.getDialNumber(), mdata);
            }

        }
    }
}
