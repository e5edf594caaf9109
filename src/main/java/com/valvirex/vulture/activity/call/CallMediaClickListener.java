/*
 * Click listener that forwards every tap to the controller's controlListener as user action 2 with
 * no data, ignoring which view was tapped.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class CallMediaClickListener implements View.OnClickListener {
    final CallMediaController controller;

    CallMediaClickListener(CallMediaController callMediaController) {
        this.controller = callMediaController;
    }

    @Override
    public void onClick(View view) {
        this.controller.controlListener.onUserAction(2, null);
    }
}
