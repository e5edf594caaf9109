/*
 * Keeps a list of client Messengers and relays each message that one client sends to all the other
 * clients. It also pings every client every five seconds on the main thread. A client whose
 * Messenger throws RemoteException during a ping or a relay is dropped from the list. The ping
 * loop stops once the list is empty and restarts on the next register.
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

public class MasterMsgBridge extends MsgSenderStub {
    private Logger logger = Logger.getLogger("MasterMsgBridgeImpl");
    /**
     * Copy-on-write, so each loop below walks a snapshot and removals made during or after it
     * never disturb the iteration.
     */
    List<Messenger> clients = new CopyOnWriteArrayList<Messenger>();
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            //发送ping检测所有的client的存活
            if (clients.size() > 0) {
                // The tag string matches the one SlaveMsgClient.onPong subscribes to, so each ping
                // rearms that client's timeout.
                Message message = MessageUtils.buildMessage("pong",
                        System.currentTimeMillis());
                for (Messenger messenger : clients) {
                    try {
                        messenger.send(message);
                    } catch (RemoteException e) {
                        logger.info("pong failed : " + e.getMessage() + " " + clients.size());
                        clients.remove(messenger);
                    }
                }
                // Rescheduling sits inside the size check, so the chain ends once no clients
                // remain.
                handler.postDelayed(pingTask, 5 * 1000);
            }

        }
    };

    @Override
    public void register(Messenger messenger) throws RemoteException {
        clients.add(messenger);
        // Cancelling first keeps a single ping chain alive; without it, every register would start
        // another one.
        handler.removeCallbacks(pingTask);
        handler.postDelayed(pingTask, 100);
    }

    @Override
    public void unregister(Messenger messenger) throws RemoteException {
        clients.remove(messenger);
    }

    @Override
    public void send(Messenger messenger, Message message) throws RemoteException {
        List<Messenger> invalidList = null;
        for (Messenger client : clients) {
            if (BusConfig.debug)
            logger.info("post message to " + client.equals(messenger));
            // The sender is skipped, so its own message is not echoed back to it.
            if (!client.equals(messenger)) {
                try {
                    // Each recipient gets its own copy made by Message.obtain.
                    client.send(Message.obtain(message));
                } catch (RemoteException e) {
                    logger.info("client is dead, remove it: " + e.getMessage());
                    if (invalidList == null)
                        invalidList = new ArrayList<Messenger>();
                    invalidList.add(client);
                }
            }
        }
        if (invalidList != null) {
            clients.removeAll(invalidList);
        }
    }
}
