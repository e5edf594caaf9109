/*
 * Click handler that calls reportUserId on the activity; onCreate sets it on the test view and
 * later replaces it there with ReloadClickListener.
 */
package com.valvirex.vulture.activity.youzan;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {

    final YouzanMallActivity activity;

    UserInfoClickListener(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reportUserId();
    }
}
