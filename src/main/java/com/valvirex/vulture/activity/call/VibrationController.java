/*
 * Wraps a Vibrator to start a repeating vibration pattern and to stop it.
 */
package com.valvirex.vulture.activity.call;

import android.os.Vibrator;

class VibrationController {

    private Vibrator vibrator;

    public VibrationController(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    /**
     * 振动
     */

    public void vibrate() {
        // On a device without a vibrator nothing happens.
        if (vibrator.hasVibrator()) {
            // ON, OFF循环的单位是ms
            long[] pattern = {1000, 2000, 1000, 2000, 1000, 2000}; // OFF/ON/OFF/ON...
            // Repeat index 1 loops from the pattern's second element, so the leading 1000 ms delay
            // is played only once.
            vibrator.vibrate(pattern, 1);
        }

    }

    /**
     * Stops the vibration that vibrate() started.
     */
    public void cancelVibration() {
        vibrator.cancel();
    }
}
