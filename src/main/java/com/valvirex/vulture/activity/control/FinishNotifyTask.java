/*
 * Posted to the main looper by RemoteScreenController.notifyFinished, it calls the controller
 * listener's onFinished, and skips the call when no listener is set.
 */
package com.valvirex.vulture.activity.control;

final class FinishNotifyTask implements Runnable {

    final RemoteScreenController outer;


    FinishNotifyTask(
            RemoteScreenController outer
    ) {
        this.outer = outer;
    }


    @Override
    public void run() {
        if (outer.listener != null) {
            outer.listener.onFinished();
        }
    }
}
