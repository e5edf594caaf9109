/*
 * Click handler that packs the owner's call index, call mode, remote URI and peer type into a
 * Bundle. It reports that Bundle to the owner's listener with action code 202, then hides the
 * owner.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

final class AddOtherConferenceClickListener implements View.OnClickListener {
    final AddOtherConference owner;

    AddOtherConferenceClickListener(AddOtherConference owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Bundle data = new Bundle();
        data.putInt("key_callIdex", owner.callIndex);
        data.putParcelable("key_callmode", owner.callMode);
        data.putParcelable("key_remote_uri", owner.remoteUri);
        data.putParcelable("key_peer_type", owner.peerType);
        owner.notifyListener(202, data);
        owner.setShowing(false);
    }
}
