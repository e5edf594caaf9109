/*
 * Starts the held AnimationDrawable when run; wrapping the call in a Runnable lets it be posted
 * and run later rather than at once.
 */
package com.valvirex.vulture.adapter;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStartRunnable implements Runnable {

    final VoiceHistoryAdapter adapter;
    final AnimationDrawable drawable;

    AnimationStartRunnable(VoiceHistoryAdapter adapter, AnimationDrawable drawable) {
        this.adapter = adapter;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
