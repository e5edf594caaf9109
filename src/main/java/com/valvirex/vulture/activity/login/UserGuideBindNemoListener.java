/*
 * Starts BindNemoActivity from the user guide, which stays underneath because it is not finished;
 * UserGuideActivity attaches this listener to the see_others_nemo view.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.BindNemoActivity;

final class UserGuideBindNemoListener implements View.OnClickListener {
    final UserGuideActivity activity;

    UserGuideBindNemoListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BindNemoActivity.class);
        activity.startActivity(intent);
    }
}
