/*
 * Handles the delayed hide message that VolumeController posts: it resets the controller's
 * currentVolume to the Integer.MIN_VALUE marker so the next slide rereads the stream level, then
 * fades the overlay out if it is showing at full opacity.
 */
package com.valvirex.android.activity.base.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VolumeHideCallback implements Handler.Callback {
    final VolumeController controller;

    VolumeHideCallback(VolumeController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        controller.currentVolume = Integer.MIN_VALUE;
        if (controller.rootView.getVisibility() != View.GONE && controller.rootView.getAlpha() == 1) {
            controller.rootView.startAnimation(controller.fadeAnimation);
        }
        return false;
    }
    //end VolumeHideCallback
}
