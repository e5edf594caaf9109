/*
 * A Runnable that clears the CanvasView's touchEnabled flag, which ScrollTask and SingleTapTask
 * check before sending input.
 */
package com.valvirex.vulture.activity.control;

final class ClearUntouchTask implements Runnable {
    final CanvasView view;

    ClearUntouchTask(CanvasView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.touchEnabled = false;
    }
}
