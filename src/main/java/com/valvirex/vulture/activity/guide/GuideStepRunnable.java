/*
 * Builds the guide layout and then starts the scripted process, in that order, when run.
 */
package com.valvirex.vulture.activity.guide;

final class GuideStepRunnable implements Runnable {
    final GuideActivity activity;

    GuideStepRunnable(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {
        activity.initGuideLayout();
        activity.startProcess();

    }
}
