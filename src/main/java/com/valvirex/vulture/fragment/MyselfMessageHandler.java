package com.valvirex.vulture.fragment;

import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.utils.CommonConfig;
import java.net.HttpURLConnection;

/**
 * Delivers service messages to the settings fragment on the handler's thread.
 */
final class MyselfMessageHandler extends SafeHandler<MyandExplorerFragment> {

    MyselfMessageHandler(MyandExplorerFragment myselfFragment2) {
        super(myselfFragment2);
    }

    @Override
    public void handleMessage(MyandExplorerFragment fragment, Message msg) {
        // Messages arriving while the fragment is detached are dropped, because its views may not
        // be usable.
        if (!fragment.attached) {
            return;
        }
        // Each paired code takes the same path. The profile is re-fetched before refreshUserInfo
        // reads it.
        if (msg.what == 4068 || msg.what == 4067) {
            if (msg.arg1 == 200) {
                fragment.userProfile = fragment.getUserProfile();
                fragment.refreshUserInfo();
            }
        } else if (4401 == msg.what || 4504 == msg.what) {
            fragment.updateUpgradeRedTip();
        } else if (4211 == msg.what || 4212 == msg.what) {
            if (msg.obj instanceof Promotion) {
                fragment.promotion = (Promotion) msg.obj;
                fragment.updatePromotionView();
            }
        } else if (4214 == msg.what) {
            fragment.promotion = null;
            fragment.updatePromotionView();
        } else if (4904 == msg.what) {
            if (msg.arg1 == 200) {
                if (msg.obj instanceof String) {
                    // Product config decides whether the token opens the promotion page or the
                    // forum.
                    if (CommonConfig.isXiaoduProduct()) {
                        fragment.openPromotionUrl((String) msg.obj);
                    } else {
                        fragment.openForum((String) msg.obj);
                    }
                }
            }
        } else if (4078 == msg.what) {
            fragment.loadCallRecordBadge();
        } else if (msg.what == 4907) {
            if (msg.arg1 == 200) {
                // Missing bundle values default to 0 and "". A version of 0 never marks anything
                // unread.
                fragment.instructionVersion = msg.getData().getInt("version_code", 0);
                fragment.versionCodeString = msg.getData().getString("version_code_string", "");
                fragment.loadInstructionState();
            }
        }
    }
}
