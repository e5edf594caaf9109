/*
 * Runs the owner's upload, then resets its scheduled flag under the uploadTask lock; if
 * uploadStats throws, the flag stays set.
 */
package com.valvirex.vulture.activityproxy;

final class StatsFlushTask implements Runnable {

    final com.valvirex.vulture.activityproxy.StatsModule owner;

    StatsFlushTask(com.valvirex.vulture.activityproxy.StatsModule owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.uploadStats();
        synchronized (owner.uploadTask) {
            owner.scheduled.set(false);
        }
    }


}
