/*
 * Bridges Android binding callbacks to a ServiceConnector. On connect it wraps the binder in a
 * Messenger, tells the listener, marks the connector bound, sends the connect message and flushes
 * queued messages. On loss it clears that state, tells the listener and schedules a rebind.
 */
package android.service.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class ServiceConnectionImpl implements ServiceConnection {

  final ServiceConnector owner;

  ServiceConnectionImpl(ServiceConnector owner) {
    this.owner = owner;
  }

  public void onServiceConnected( ComponentName className, IBinder service ) {
    // Set before the listener runs because ServiceProxy.onConnected reads it back through
    // getRemoteMessenger.
    owner.remoteMessenger = new Messenger(service);
    owner.info.getListener().onConnected();
    ServiceConnector.logger.info("Connected to " + owner.info.getName() );
    
    // indicate that the service is now available
    owner.bound = true;
    try {
      Message msg = Message.obtain(null, owner.info.getConnectWhat());
      msg.replyTo = owner.replyTo;
      owner.remoteMessenger.send(msg);

      // Iterating a synchronized list needs its lock held by hand; if a send throws
      // RemoteException the clear is skipped, so the queue is kept until the next
      // onServiceConnected.
      synchronized (owner.pendingMessages) {
        if(!owner.pendingMessages.isEmpty()) {
          // fire all pending events
          for(Message tmp : owner.pendingMessages) {
            owner.remoteMessenger.send(tmp);
          }
          owner.pendingMessages.clear();
        }
      }
    }
    catch (RemoteException e) {
      ServiceConnector.logger.warning(e.getMessage());
    }
  }

  public void onServiceDisconnected( ComponentName className ) {
    owner.remoteMessenger = null;
    owner.bound = false;
    owner.info.getListener().onDisconnected();
    
    ServiceConnector.logger.warning("Disconnected from " + owner.info.getName());
    owner.scheduleRebind();
  }

};
