/*
 * TimerTask that forwards each timer tick to DeviceManager.onPollTimer on the Timer's own thread.
 */
package cn.com.broadlink.bridge;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
    final DeviceManager deviceManager;

    PollTimerTask(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public final void run() {
        this.deviceManager.onPollTimer();
    }
}
