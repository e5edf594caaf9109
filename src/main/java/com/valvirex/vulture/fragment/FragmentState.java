/*
 * Process-wide singleton holding three flags: refreshing, visible and paused. Every getter and
 * setter locks on the single instance, and reset returns the flags to their starting values.
 */
package com.valvirex.vulture.fragment;

public class FragmentState {
    private volatile boolean refreshing = false;
    private volatile boolean visible = true;
    private volatile boolean paused = false;

    private FragmentState() {
    }

    /**
     * Eagerly created when the class loads, so getInstance needs no lock and never returns null.
     */
    private static FragmentState instance = new FragmentState();

    public static FragmentState getInstance() {
        return instance;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized boolean isRefreshing() {
        return refreshing;
    }

    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized boolean isVisible() {
        return visible;
    }

    /**
     * reset takes no lock of its own and each setter locks separately, so another thread can read
     * a mix of old and new flags between the three calls.
     */
    public void reset() {
        setRefreshing(false);
        setPaused(false);
        setVisible(true);
    }

    public synchronized void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public synchronized void setVisible(boolean visible) {
        this.visible = visible;
    }
}
