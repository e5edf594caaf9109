/*
 * Posted by WaitingFragment one second after its view is created, it shows the cancel button that
 * was hidden until then.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

final class ShowViewTask implements Runnable {
    final WaitingFragment fragment;

    ShowViewTask(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cancelButton.setVisibility(View.VISIBLE);
    }
}
