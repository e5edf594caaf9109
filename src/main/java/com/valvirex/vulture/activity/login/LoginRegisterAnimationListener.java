/*
 * Keeps the login and register buttons hidden and unclickable while an animation runs. When it
 * starts, the button layout goes fully transparent and both click listeners are removed. When it
 * ends, the layout is opaque again and the activity itself becomes the listener of both buttons;
 * repeats change nothing.
 */
package com.valvirex.vulture.activity.login;

import android.view.animation.Animation;

final class LoginRegisterAnimationListener implements Animation.AnimationListener {

    final LoginAndRegisterActivity activity;

    LoginRegisterAnimationListener(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.buttonLayout.setAlpha(0.0f);
        // remove button's listeners, because animation
        activity.loginButton.setOnClickListener(null);
        activity.registerButton.setOnClickListener(null);

        LoginAndRegisterActivity.LOGGER.info("onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // set alpha back for button layout
        activity.buttonLayout.setAlpha(1.0f);
        // set listener back for buttons
        activity.loginButton.setOnClickListener(activity);
        activity.registerButton.setOnClickListener(activity);

        LoginAndRegisterActivity.LOGGER.info("onAnimationEnd ");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
