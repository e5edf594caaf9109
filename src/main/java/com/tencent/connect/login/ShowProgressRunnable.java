/*
 * Builds a ProgressListener for the "action_login" action from the app state's activity, URL,
 * listener and tencent object, then shows it.
 */
package com.tencent.connect.login;

class ShowProgressRunnable implements Runnable {
    final /* synthetic */ AppState state;

    ShowProgressRunnable(AppState appstate) {
        this.state = appstate;
    }

    @Override // java.lang.Runnable
    public void run() {
        ProgressListener progress = new ProgressListener(this.state.host.activity, "action_login", this.state.url, this.state.listener, this.state.host.tencent);
        // The dialog is shown only when the activity exists and is not finishing; otherwise the
        // built listener is simply dropped.
        if (this.state.host.activity != null && !this.state.host.activity.isFinishing()) {
            progress.show();
        }
    }
}
