/*
 * Runs GuideActivity.animateTalkText(false) to animate the talk text out.
 */
package com.valvirex.vulture.activity.guide;

final class HideHintRunnable implements Runnable {
    final GuideActivity activity;

    HideHintRunnable(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {
        activity.animateTalkText(false);
    }
}
