package com.valvirex.vulture.activity;

import android.view.animation.Animation;

/**
 * Listens to the fade-in of the welcome page and reports the page as shown once it is fully
 * visible.
 */
final class AgreementClickListener implements Animation.AnimationListener {

    final SplashActivity activity;

    AgreementClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.reportWelcomeEvent("shown", activity.welcomeOperation.getOperationId());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
