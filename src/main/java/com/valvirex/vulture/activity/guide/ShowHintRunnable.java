/*
 * Runs GuideActivity.animateTalkText(true) to animate the talk text in.
 */
package com.valvirex.vulture.activity.guide;

final class ShowHintRunnable implements Runnable {
    final GuideActivity activity;

    ShowHintRunnable(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {
        activity.animateTalkText(true);
    }
}
