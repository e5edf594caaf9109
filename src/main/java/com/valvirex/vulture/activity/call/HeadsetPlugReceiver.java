package com.valvirex.vulture.activity.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the ring between speaker and wired headset as the headset is plugged in or out, the same
 * choice beginToRing makes when the ring starts.
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
    final CallIncomingFragment fragment;

    HeadsetPlugReceiver(CallIncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && fragment.audioManager != null) {
            fragment.audioManager.setSpeakerphoneOn(intent.getIntExtra("state", 0) == 0);
        }
    }
}
