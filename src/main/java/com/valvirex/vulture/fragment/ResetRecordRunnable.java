/*
 * Calls updateAmplitude on the voice fragment each time it runs.
 */
package com.valvirex.vulture.fragment;

/**
 * 更新振幅
 *
 */
final class ResetRecordRunnable implements Runnable {
    final MessageSendVoiceFragment owner;

    ResetRecordRunnable(MessageSendVoiceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.updateAmplitude();
    }
}
