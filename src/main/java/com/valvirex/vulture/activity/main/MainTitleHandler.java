/*
 * Routes service messages to MainTitleFragment. Instruction version replies, new version or
 * feature notices, promotion arrivals and stops, and call record saves each trigger the matching
 * badge update. The SafeHandler base supplies the fragment to handleMessage.
 */
package com.valvirex.vulture.activity.main;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.Promotion;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

final class MainTitleHandler extends SafeHandler<MainTitleFragment> {
    MainTitleHandler(MainTitleFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(MainTitleFragment fragment, Message msg) {
        // messages are ignored while the fragment is detached
        if (!fragment.attached) {
            return;
        }
        if (Msg.Business.BS_QUERY_INSTRUCTION_VERSION == msg.what) {
            // Only an HTTP 200 reply updates the version. Missing keys give 0 and "", and 0 never
            // exceeds a stored value, so no badge appears.
            if(msg.arg1 == HttpURLConnection.HTTP_OK){
                fragment.instructionVersion = msg.getData().getInt("version_code", 0);
                fragment.instructionVersionString = msg.getData().getString("version_code_string", "");
                fragment.checkInstructionVersion();
            }

        } else if (Msg.Business.BS_CLIENT_HAS_NEW_VERSION == msg.what || Msg.Business.BS_UPDATE_NEW_FEATURE == msg.what) {
            fragment.updateBadge2();
        } else if (Msg.Business.BS_PROMOTION_RESPONSE == msg.what || Msg.Business.BS_RECEIVE_NEW_PROMOTION == msg.what) {
            // A non-Promotion object is ignored, and the earlier promotion and badge stay as they
            // were.
            if (msg.obj instanceof Promotion) {
                fragment.promotion = (Promotion) msg.obj;
                fragment.updateBadge3();
            }

        } else if (Msg.Business.BS_STOP_PROMOTION == msg.what) {
            // Clearing the promotion makes updateBadge3 remove tag "3".
            fragment.promotion = null;
            fragment.updateBadge3();
        } else if (Msg.Business.BS_SAVE_RECORD_RESPONSE == msg.what) {
            fragment.updateCallRecordBadge();
        }
    }
}
