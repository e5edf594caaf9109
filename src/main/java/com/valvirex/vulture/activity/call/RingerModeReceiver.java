/*
 * Keeps an incoming-call fragment's ringtone and vibration in step with the system ringer mode. On
 * each ringer-mode-changed broadcast, it reads the current mode from the fragment's AudioManager
 * and starts or stops the fragment's MediaPlayer and vibrator.
 */
package com.valvirex.vulture.activity.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.eldeza.xiaodu.R;

/**
 * 响铃模式变化时调整来电铃声和振动
 */
class RingerModeReceiver extends BroadcastReceiver {

    final CallIncomingFragment fragment;

    RingerModeReceiver(CallIncomingFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
            // The mode comes from the AudioManager, not from an intent extra.
            int ringerMode = fragment.audioManager.getRingerMode();
            L.i("CallIncomingFragment ringChange,mode:" + ringerMode);
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_NORMAL: {
                    // In normal mode, a player that is not playing, such as one stopped by an
                    // earlier vibrate or silent change, is released and replaced by a new ring_new
                    // player, because a stopped MediaPlayer cannot start again without being
                    // prepared.
                    if (fragment.mediaPlayer != null && !fragment.mediaPlayer.isPlaying()) {
                        fragment.mediaPlayer.release();
                        fragment.mediaPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.ring_new);
                        fragment.mediaPlayer.start();
                    }
                    if (fragment.ringVibrator != null) {
                        fragment.ringVibrator.vibrate();
                    }
                    break;
                }
                case AudioManager.RINGER_MODE_VIBRATE: {

                    // Vibrate mode stops the sound but keeps vibrating, while silent mode below
                    // stops both.
                    if (fragment.mediaPlayer != null) {
                        fragment.mediaPlayer.stop();
                    }
                    if (fragment.ringVibrator != null) {
                        fragment.ringVibrator.vibrate();
                    }
                    break;
                }
                case AudioManager.RINGER_MODE_SILENT: {
                    if (fragment.mediaPlayer != null) {
                        fragment.mediaPlayer.stop();
                    }
                    if (fragment.ringVibrator != null) {
                        fragment.ringVibrator.cancelVibration();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
