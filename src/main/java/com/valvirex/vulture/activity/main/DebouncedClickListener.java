package com.valvirex.vulture.activity.main;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on one click and drops further clicks that come within
 * {@link #MIN_INTERVAL_MS} of it, so a double tap does not run an action twice.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    static final long MIN_INTERVAL_MS = 500;

    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
