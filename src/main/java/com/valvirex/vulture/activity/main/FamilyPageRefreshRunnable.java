/*
 * Redraws the notification tip by hiding it and then showing it again.
 */
package com.valvirex.vulture.activity.main;

/**
 * Runnable that refreshes the notification tip.
 */
final class FamilyPageRefreshRunnable implements Runnable {
    final FamilyPageFragment owner;

    FamilyPageRefreshRunnable(FamilyPageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.notificationTip.hide();
        this.owner.notificationTip.show();
    }
}
