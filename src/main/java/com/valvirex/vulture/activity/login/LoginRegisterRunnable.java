/*
 * When run, starts the button animation of its LoginAndRegisterActivity through
 * showButtonsAnimation; it holds no other state.
 */
package com.valvirex.vulture.activity.login;

final class LoginRegisterRunnable implements Runnable {

    final LoginAndRegisterActivity activity;

    LoginRegisterRunnable(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showButtonsAnimation();
    }
}
