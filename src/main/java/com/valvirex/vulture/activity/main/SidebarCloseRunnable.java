/*
 * Hides the home view's device manager. It reaches it through the menu click listener's owning
 * title bar fragment.
 */
package com.valvirex.vulture.activity.main;

/**
 * Runnable to close the sidebar after delay.
 */
final class SidebarCloseRunnable implements Runnable {
    final SidebarMenuClickListener owner;

    SidebarCloseRunnable(SidebarMenuClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.owner.homeView.hideDeviceManager();
    }
}
