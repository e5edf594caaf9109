/*
 * Carries the parameters of a call as intent extras under fixed string keys, and reads them back.
 * The constructor and the static putExtra write the same seven extras, and each getter reads one
 * of them by the same key. The keys equal values in CallParamKey, so writers and readers elsewhere
 * stay in step only while those literals match.
 */
package com.valvirex.android.intent;

import android.content.Intent;
import android.os.Parcelable;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;

public class CallIntent extends Intent {

    public CallIntent(final String action, final UserProfile contact, final UserDevice device, final PeerType peerType, final CallMode
            callMode, final RemoteUri remoteUri, final String remotePhone,
                      final String callLocalType) {
        super(action);
        // The casts pick the Parcelable overload of putExtra, so each model type must implement
        // Parcelable or the cast throws ClassCastException.
        this.putExtra("key_contact", (Parcelable) contact);
        this.putExtra("key_device", (Parcelable) device);
        this.putExtra("key_peer_type", (Parcelable) peerType);
        this.putExtra("key_callmode", (Parcelable) callMode);
        this.putExtra("key_remote_uri", (Parcelable) remoteUri);
        this.putExtra("key_remote_phone", remotePhone);
        this.putExtra("key_call_localtype", callLocalType);
    }

    /**
     * Fills an already built Intent instead of making a new one, replacing its action and any
     * values held under these keys.
     */
    public static void putExtra(Intent i, String action, UserProfile contact, UserDevice device, PeerType peerType, CallMode
            callMode, RemoteUri remoteUri, String remotePhone, String callLocalType) {
        i.setAction(action);
        i.putExtra("key_contact", (Parcelable) contact);
        i.putExtra("key_device", (Parcelable) device);
        i.putExtra("key_peer_type", (Parcelable) peerType);
        i.putExtra("key_callmode", (Parcelable) callMode);
        i.putExtra("key_remote_uri", (Parcelable) remoteUri);
        i.putExtra("key_remote_phone", remotePhone);
        i.putExtra("key_call_localtype", callLocalType);
    }

    public static int getCallIndex(Intent intent){
        // Reads the key callIndex, which neither writer here sets, and returns 0 when that extra
        // is absent.
        return intent.getIntExtra("callIndex",0);
    }

    public static UserProfile getContact(Intent intent){
        // Each Parcelable getter casts the stored extra back to its model type and returns null
        // when the key is missing.
        return (UserProfile) intent.getParcelableExtra("key_contact");
    }

    public static UserDevice getDevice(Intent intent){
        return (UserDevice) intent.getParcelableExtra("key_device");
    }

    public static PeerType getPeerType(Intent intent){
        return (PeerType) intent.getParcelableExtra("key_peer_type");
    }

    public static CallMode getCallMode(Intent intent){
        return (CallMode) intent.getParcelableExtra("key_callmode");
    }

    public static RemoteUri getRemoteUri(Intent intent){
        return (RemoteUri) intent.getParcelableExtra("key_remote_uri");
    }

    public static String getRemotePhone(Intent intent){
        // The String getters return null when the extra was never put.
        return intent.getStringExtra("key_remote_phone");
    }

    public static String getLocalType(Intent intent){
        return intent.getStringExtra("key_call_localtype");
    }
}
