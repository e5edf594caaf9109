package com.valvirex.vulture.activity;

import com.valvirex.vulture.utils.UpgradeUtil;

/**
 * When the version check finds no new version, the location permissions are asked for; otherwise
 * the upgrade dialog goes first. Called on the worker thread, so it moves to the UI thread.
 */
final class MainUpgradeCheckListener implements UpgradeUtil.CheckVersionListener {
    final Main2Activity activity;

    MainUpgradeCheckListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedResult(boolean newVersionFound) {
        if (!newVersionFound) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.requestLocationPermissions();
                }
            });
        }
    }
}
