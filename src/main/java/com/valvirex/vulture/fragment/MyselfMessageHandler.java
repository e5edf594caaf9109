/*
 * Routes service messages to the fragment by message code and drops all of them while the fragment
 * is detached. Profile and name-change responses, temp-key responses and instruction-version
 * queries act only when arg1 is HTTP 200. Promotion messages need a Promotion object, and a stop
 * message clears the promotion.
 */
package com.valvirex.vulture.fragment;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

final class MyselfMessageHandler extends SafeHandler<MyandExplorerFragment> {

    MyselfMessageHandler(MyandExplorerFragment myandExplorerFragment) {
        super(myandExplorerFragment);
    }

    @Override
    public void handleMessage(MyandExplorerFragment fragment, Message msg) {
        if (!fragment.attached) {
            return;
        }
        // The profile is re-fetched before refreshing so the view shows the new avatar or name.
        if (msg.what == Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE || msg.what == Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                fragment.userProfile = fragment.getUserProfile();
                fragment.refreshUserInfo();
            }
        } else if (Msg.Business.BS_CLIENT_HAS_NEW_VERSION == msg.what || Msg.Business.BS_UPDATE_NEW_FEATURE == msg.what) {
            fragment.updateUpgradeRedTip();
        } else if (Msg.Business.BS_PROMOTION_RESPONSE == msg.what || Msg.Business.BS_RECEIVE_NEW_PROMOTION == msg.what) {
            if (msg.obj instanceof Promotion) {
                fragment.promotion = (Promotion) msg.obj;
                fragment.updatePromotionView();
            }
        } else if (Msg.Business.BS_STOP_PROMOTION == msg.what) {
            fragment.promotion = null;
            fragment.updatePromotionView();
        } else if (Msg.Business.BS_QUERY_TMPKEY_RESPONSE == msg.what) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                if (msg.obj instanceof String) {
                    // The token opens the promotion page for this product variant and the forum
                    // otherwise; payloads that are not strings are ignored.
                    if (CommonConfig.isXiaoduProduct()) {
                        fragment.openPromotionUrl((String) msg.obj);
                    } else {
                        fragment.openForum((String) msg.obj);
                    }
                }
            }
        } else if (Msg.Business.BS_SAVE_RECORD_RESPONSE == msg.what) {
            fragment.loadCallRecordBadge();
        } else if (msg.what == Msg.Business.BS_QUERY_INSTRUCTION_VERSION) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                // These fields are stored before loadInstructionState reads them; missing keys
                // default to 0 and an empty string.
                fragment.instructionVersion = msg.getData().getInt("version_code", 0);
                fragment.versionCodeString = msg.getData().getString("version_code_string", "");
                fragment.loadInstructionState();
            }
        }
    }
}
