/*
 * Has the same effect as LoginRegisterRunnable: running it calls showButtonsAnimation on the
 * stored LoginAndRegisterActivity and nothing more.
 */
package com.valvirex.vulture.activity.login;

final class LoginRegisterUpdateRunnable implements Runnable {

    final LoginAndRegisterActivity activity;

    LoginRegisterUpdateRunnable(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showButtonsAnimation();
    }
}
