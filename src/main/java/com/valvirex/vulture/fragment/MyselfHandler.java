package com.valvirex.vulture.fragment;

import android.os.Message;
import android.utils.SafeHandler;
import java.net.HttpURLConnection;

/**
 * Forwards service messages to MyselfFragment and ignores them while the fragment is not attached.
 */
final class MyselfHandler extends SafeHandler<MyselfFragment> {
    MyselfHandler(final MyselfFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(final MyselfFragment fragment, Message msg) {

        if (!fragment.attached) {
            return;
        }

        // The two profile codes trigger a refetch only when arg1 is 200. Other statuses leave the
        // view unchanged.
        if (msg.what == 4068 || msg.what == 4067) {
            int status = msg.arg1;
            if (status == HttpURLConnection.HTTP_OK) {
                fragment.userProfile = fragment.fetchUserProfile();
                fragment.updateProfileView();
            }
        }else if(4401 == msg.what
                || 4504 == msg.what){
            fragment.updateRedTipVisibility();
        }
    }
}
