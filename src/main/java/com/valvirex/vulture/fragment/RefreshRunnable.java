/*
 * Calls stopRecording on the voice fragment, reached through MarkReadyRunnable, which posts this
 * to the UI thread.
 */
package com.valvirex.vulture.fragment;

/**
 * 停止录音
 *
 */
final  class RefreshRunnable implements Runnable{
    final MarkReadyRunnable owner;


    RefreshRunnable(MarkReadyRunnable markReadyRunnable) {
        this.owner = markReadyRunnable;
    }

    @Override
    public void run() {
        owner.owner.stopRecording();
    }
}
