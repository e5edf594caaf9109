/*
 * Records agreement to the privacy terms in the default shared preferences, then enters the app.
 */
package com.valvirex.vulture.activity;

import android.preference.PreferenceManager;
import android.view.View;

final class PrivacyAgreeListener implements View.OnClickListener {
    final PrivacyActivity activity;

    PrivacyAgreeListener(PrivacyActivity privacyactivity) {
        activity = privacyactivity;
    }

    public void onClick(View view) {
        // apply writes to disk in the background, so enterApp runs without waiting for the write.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_privacy_agreed", true).apply();
        activity.enterApp();
    }
}
