/*
 * Handles taps on the toolbar's audio-only button by flipping secondaryVideoHide, swapping the
 * camera and speaker controls, recording stats and reporting action 25 with the new flag to the
 * toolbar callback. Each accepted tap disables the button, so repeat taps are ignored until it is
 * enabled again. All state lives on the shared Toolbar.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.hwangjr.rxbus.RxBus;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class AudioOnlyClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    AudioOnlyClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        if (this.toolbar.audioOnlyBtnView.isEnabled()) {
            RtcStatSdk.statWithEvent("CallSwitchAudioOnly", 0);
            // Disabling here is what makes the isEnabled check above act as a guard against double
            // taps.
            this.toolbar.audioOnlyBtnView.setEnabled(false);
            // True means audio-only. For example, false becomes true and the first branch runs.
            this.toolbar.secondaryVideoHide = !toolbar.secondaryVideoHide;
            if (this.toolbar.secondaryVideoHide) {
                // When audioOnlyCalled is set, the stat is skipped once and the flag is cleared.
                if (!toolbar.audioOnlyCalled) {
                    RxBus.get().post(new StatEvent("talking_change_voice", new String[]{"audioOnly"}));
                } else {
                    toolbar.audioOnlyCalled = false;
                }
                this.toolbar.switchCameraLayout.setVisibility(View.GONE);
                this.toolbar.switchSpeakerLayout.setVisibility(View.VISIBLE);
            } else {
                RxBus.get().post(new StatEvent("talking_change_voice", new String[]{"audioVideo"}));
                toolbar.resetSpeakerState();
                this.toolbar.switchCameraLayout.setVisibility(View.VISIBLE);
                this.toolbar.switchSpeakerLayout.setVisibility(View.GONE);
                if (toolbar.videoGroupView != null) {
                    toolbar.videoGroupView.setVoiceAnswer(false);
                }
            }
            // This runs after both branches, so the video group, when present, always gets the new
            // state.
            if (toolbar.videoGroupView != null) {
                toolbar.videoGroupView.setIsSelfAudioOnlyClick(toolbar.secondaryVideoHide);
            }
            toolbar.setAudioOnlyState(toolbar.secondaryVideoHide);
            // The Bundle carries the new value under key_call_audio_only_flag, so the receiver
            // reads the state instead of toggling its own copy.
            Bundle data = new Bundle();
            data.putBoolean("key_call_audio_only_flag", toolbar.secondaryVideoHide);
            this.toolbar.callback.onUserAction(25, data);
        }

    }
}
