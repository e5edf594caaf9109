package com.valvirex.vulture.activity.main;

/**
 * Posted when {@link VideoEventView} is attached: loads the device's key events and shows them.
 */
final class VideoEventShowTask implements Runnable {
    final VideoEventView owner;

    VideoEventShowTask(VideoEventView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadEvents();
    }
}
