/*
 * Click handler that, for any click, passes the current user's id to the activity's AIDL service
 * through reportUserId.
 */
package com.valvirex.vulture.activity.youzan;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    final YouzanMallActivity activity;

    ReloadClickListener(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportUserId();
    }
}
