/*
 * Handler for MyselfFragment messages. After a profile picture upload or a display name change
 * returns HTTP 200, it reloads the profile and redraws it. A new-version or new-feature message
 * recomputes the red dot.
 */
package com.valvirex.vulture.fragment;

import android.os.Message;
import android.utils.SafeHandler;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

final class MyselfHandler extends SafeHandler<MyselfFragment> {
    MyselfHandler(final MyselfFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(final MyselfFragment fragment, Message msg) {

        // Messages that arrive while the fragment is detached are dropped, not replayed.
        if (!fragment.attached) {
            return;
        }

        if (msg.what == Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE || msg.what == Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE) {
            int status = msg.arg1;
            // arg1 carries the HTTP status. Any status other than 200 leaves the shown profile
            // unchanged.
            if (status == HttpURLConnection.HTTP_OK) {
                fragment.userProfile = fragment.fetchUserProfile();
                fragment.updateProfileView();
            }
        }else if(Msg.Business.BS_CLIENT_HAS_NEW_VERSION == msg.what
                || Msg.Business.BS_UPDATE_NEW_FEATURE == msg.what){
            fragment.updateRedTipVisibility();
        }
    }
}
