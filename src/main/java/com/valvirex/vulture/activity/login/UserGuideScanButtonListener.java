/*
 * Starts ScanQrCodeActivity from the user guide without finishing it; UserGuideActivity attaches
 * this listener to the ic_user_guide_nemo icon.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.view.View;

import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;

final class UserGuideScanButtonListener implements View.OnClickListener {

    final UserGuideActivity activity;

    UserGuideScanButtonListener(UserGuideActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ScanQrCodeActivity.class);
        activity.startActivity(intent);
    }
}
