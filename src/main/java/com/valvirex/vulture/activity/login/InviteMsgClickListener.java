/*
 * Passes each tap to InviteMsgActivity.submitInvitations; all of the work happens in the activity.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;

final class InviteMsgClickListener implements View.OnClickListener {

    final InviteMsgActivity activity;

    InviteMsgClickListener(InviteMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitInvitations();
    }
}
