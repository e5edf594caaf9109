package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.RemoteException;

/**
 * Sends the registration request once sharing is enabled, reposting itself every 5000 ms until
 * then.
 */
final class DelayedSendTask implements Runnable {

    final boolean resend;

    final Handler handler;

    DelayedSendTask(boolean resend, Handler handler) {
        this.resend = resend;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A RemoteException ends the retries; a missing service or disabled sharing reposts.
        try {
            if (AutoTestManager.callService == null) {
                // service not connected, try again in 5 seconds
                handler.postDelayed(this, 5000);
            } else if (AutoTestManager.callService.isSharingEnabled()) {
                String regMsg = AutoTestManager.buildRequest(resend, AutoTestManager.settings.getAutotestRoomId());
                AutoTestManager.callService.clearCacheFor(regMsg);
            } else {
                // not ready yet, try again in 5 seconds
                handler.postDelayed(this, 5000);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

}
