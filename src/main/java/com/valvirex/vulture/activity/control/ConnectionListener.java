/*
 * Callbacks for a RemoteScreenController listener; onFinished arrives on the main thread through
 * FinishNotifyTask.
 */
package com.valvirex.vulture.activity.control;

import com.lanreza.libvncclient.VncBridgeJNI;

public interface ConnectionListener {

    void onFinished();

    void onConnectionError(VncBridgeJNI.ConnectionError connectionError);

    void onClosed();

}
