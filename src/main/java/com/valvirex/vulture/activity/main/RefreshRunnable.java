/*
 * A task that, when run, asks the owner fragment to refresh its settings.
 */
package com.valvirex.vulture.activity.main;

final class RefreshRunnable implements Runnable {

    final FamilyPageFragment owner;

    RefreshRunnable(FamilyPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshSettings();
    }

}
