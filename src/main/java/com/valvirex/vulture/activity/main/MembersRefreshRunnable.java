package com.valvirex.vulture.activity.main;

/**
 * Runnable that refreshes the members list display.
 */
final class MembersRefreshRunnable implements Runnable {
    final MembersView owner;

    MembersRefreshRunnable(MembersView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        // Builds a new member list on each run and shows it.
        this.owner.showMembers(this.owner.buildMemberList());
    }
}
