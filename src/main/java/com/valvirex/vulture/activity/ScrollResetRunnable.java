/*
 * Clears loadingMore on the activity held by the scroll runnable, which posts this after its
 * setSelection call.
 */
package com.valvirex.vulture.activity;

final class ScrollResetRunnable implements Runnable {
    final ScrollToPositionRunnable runnable;

    ScrollResetRunnable(ScrollToPositionRunnable scrolltopositionrunnable) {
        runnable = scrolltopositionrunnable;
    }

    public void run() {
        runnable.activity.loadingMore = false;
    }
}
