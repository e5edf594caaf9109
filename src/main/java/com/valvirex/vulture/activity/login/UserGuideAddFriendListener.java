/*
 * Starts AddFriendActivity from the user guide without finishing it, so the guide stays in the
 * back stack; UserGuideActivity attaches this listener to the phone icon.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.actions.AddFriendActivity;

final class UserGuideAddFriendListener implements View.OnClickListener {
    final UserGuideActivity activity;

    UserGuideAddFriendListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddFriendActivity.class);
        activity.startActivity(intent);
    }
}
