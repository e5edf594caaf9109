/*
 * Handles the accept button of an incoming-call dialog. It reads the peer type and remote URI from
 * the activity's launching intent and passes them, with the stored dialog index, to setCallOptions
 * in audio-and-video mode, then closes the dialog.
 */
package com.valvirex.vulture.activity.call;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.StaticValueHolder;

/*
 * 接听来电
 */
final class AcceptCallClickListener implements DialogInterface.OnClickListener {

    final CallActivity activity;
    /**
     * Index of the incoming call, used both as the setCallOptions argument and as the key removed
     * from incomingDialogs.
     */
    final int index;

    AcceptCallClickListener(CallActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Log.i("called_accept","btn_click: " + System.currentTimeMillis());
            Intent intent = activity.getIntent();
            PeerType peerType = CallIntent.getPeerType(intent);
            RemoteUri remoteId = CallIntent.getRemoteUri(intent);
            StaticValueHolder.getValue().setCallOptions(false, index, remoteId, peerType,
                    CallMode.CallMode_AudioVideo, false);
        } catch (RemoteException e) {
            Log.e("called_accept", "Failed to accept incoming call at index " + index, e);
        }
        // Dismissal and removal from incomingDialogs still run when setCallOptions throws
        // RemoteException, so a failed accept also clears the dialog and its entry.
        dialog.dismiss();
        activity.incomingDialogs.delete(index);
    }

}
