/*
 * Handles a tap on the add-conference view. It passes the conference's callIndex, under the key
 * "key_callIdex", to the conference's listener with code 201, then hides the conference view.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

final class AddConferenceClickListener implements View.OnClickListener {
    final AddOtherConference conference;

    AddConferenceClickListener(AddOtherConference conference) {
        this.conference = conference;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_callIdex", conference.callIndex);
        conference.notifyListener(201, bundle);
        conference.setShowing(false);
    }
}
