/*
 * Binder contract for the hub. Clients register and unregister their Messenger, and send relays a
 * Message from a caller to the other registered clients.
 */
package com.valvirex.prxbus;

import android.os.IInterface;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public interface IMsgSender extends IInterface {

    public void register(Messenger client) throws RemoteException;

    public void unregister(Messenger client) throws RemoteException;

    public void send(Messenger caller, Message message) throws RemoteException;

}
