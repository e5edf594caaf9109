/*
 * Hub side of the bus: it keeps the registered client Messengers and sends each Message to every
 * client except the caller. Clients whose send throws RemoteException are collected during the
 * loop and removed after it. Each registration restarts PingTask on the main looper, and PingTask
 * then pings all clients every 5 seconds.
 */
package com.valvirex.prxbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class MasterMsgBridgeImpl extends MsgSenderStub {

    Logger logger = Logger.getLogger("MasterMsgBridgeImpl");

    /**
     * Copy-on-write, so send and PingTask can iterate while clients are added or removed; register
     * does not check for duplicates.
     */
    List<Messenger> clients = new CopyOnWriteArrayList<Messenger>();

    Handler handler = new Handler(Looper.getMainLooper());

    Runnable pingTask = new PingTask(this);

    @Override
    public void send(Messenger caller, Message message) throws RemoteException {
        List<Messenger> allDeadClients = null;
        for (Messenger client : clients) {
            if (DebugFlags.enabled) {
                logger.info("post message to " + client.equals(caller));
            }
            if (client.equals(caller)) {
                continue;
            }
            try {
                // Message.obtain(message) makes a copy, so each client receives its own Message
                // instead of the caller's instance.
                client.send(Message.obtain(message));
            } catch (RemoteException e) {
                logger.info("client is dead, remove it: " + e.getMessage());
                if (allDeadClients == null) {
                    allDeadClients = new ArrayList<Messenger>();
                }
                allDeadClients.add(client);
            }
        }
        if (allDeadClients != null) {
            clients.removeAll(allDeadClients);
        }
    }

    @Override
    public void register(Messenger client) throws RemoteException {
        clients.add(client);
        // start ping task;
        handler.removeCallbacks(pingTask);
        // Removing the task first keeps only one ping pending, and the first ping goes out 100 ms
        // after each registration.
        handler.postDelayed(pingTask, 100);
    }

    @Override
    public void unregister(Messenger client) throws RemoteException {
        clients.remove(client);
    }

}
