/*
 * Sets the voice fragment's enabled flag. Then, only if an activity is still attached, it stops
 * recording on the UI thread through RefreshRunnable.
 */
package com.valvirex.vulture.fragment;

/**
 * 标记：准备
 *
 */
final  class MarkReadyRunnable implements Runnable {
    final MessageSendVoiceFragment owner;

    MarkReadyRunnable(MessageSendVoiceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.enabled = true;
        if (owner.getActivity() == null) {
            return;
        }
        owner.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
