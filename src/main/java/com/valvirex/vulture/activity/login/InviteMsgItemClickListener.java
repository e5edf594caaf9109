/*
 * Toggles whether an invite-list row is selected. The tapped position is looked up in the
 * activity's inviteAdapter, and the UserProfile found there is passed to toggleSelection.
 */
package com.valvirex.vulture.activity.login;

import android.view.View;
import android.widget.AdapterView;

import com.valvirex.android.rest.model.UserProfile;

final class InviteMsgItemClickListener implements AdapterView.OnItemClickListener {

    final InviteMsgActivity activity;

    InviteMsgItemClickListener(InviteMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            UserProfile profile = (UserProfile) activity.inviteAdapter.getItem(position);
            activity.toggleSelection(profile);
        }
    }
}
